package ly.img.android.pesdk.ui.adapter;

import android.os.Parcelable;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

/**
 * On this interface are all need methods to display a configurable item in a list
 */
public interface OptionItem extends Parcelable {

  /**
   * @return True if the option is selectable, False if not
   */
  boolean isSelectable();

  /**
   * Set isDirty flag of the current object
   *
   * @param state to set on the object isDirty flag
   */
  void setDirtyFlag(boolean state);

  /**
   * Check the isDirty flag
   *
   * @return the isDirty flag of the current object
   */
  boolean isDirty();

  /**
   * Call that the {@link OptionItem} bind to a view
   *
   * @param view the view this item is bound to
   */
  void onBind(@NonNull View view);

  /**
   * Retrieves the used layout id for this item
   *
   * @param prefsValue that can be used to request layout id.
   * @return a resource layout id
   */
  @LayoutRes
  int getLayout(String prefsValue);

  /**
   * @return The view holder class to use for this item.
   */
  Class<? extends ItemAdapter.ListItemViewHolder> getViewHolderClass();
}
