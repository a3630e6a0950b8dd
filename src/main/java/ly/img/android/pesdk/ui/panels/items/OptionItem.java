/*
 * Adds two flags, enabled and toggled, to a quick option and pushes them onto the bound view in
 * onBind; both are parceled after the superclass fields. Setting a flag only changes the field, so
 * the view shows the change on its next bind.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * Quick option that can be disabled, as undo when there is nothing to undo, and toggled, as
 * play/pause while playing. Both states are shown on the item view.
 */
public class OptionItem extends QuickOptionItem {

  public static final Parcelable.Creator<OptionItem> CREATOR = new Parcelable.Creator<OptionItem>() {
    public OptionItem createFromParcel(Parcel source) {
      return new OptionItem(source);
    }

    public OptionItem[] newArray(int size) {
      return new OptionItem[size];
    }
  };

  private boolean enabled = true;
  /**
   * Protected so subclasses can read it, as ToggleItem does to pick its icon.
   */
  protected boolean toggled = false;

  public OptionItem(int identifier, int titleResId, ImageSource icon) {
    super(identifier, titleResId, icon);
  }

  /**
   * An option with an icon and no title.
   */
  public OptionItem(int identifier, int iconResId, boolean enabled) {
    // The cast chooses the String title overload for the null title.
    super(identifier, (String) null, ImageSource.create(iconResId));
    this.enabled = enabled;
  }

  protected OptionItem(Parcel parcel) {
    super(parcel);
    enabled = parcel.readByte() != 0;
    // Same order as writeToParcel: enabled, then toggled.
    toggled = parcel.readByte() != 0;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void setToggled(boolean toggled) {
    this.toggled = toggled;
  }

  /**
   * A disabled item view takes no clicks; a toggled one is shown activated.
   */
  @Override
  public void onBind(View view) {
    view.setEnabled(enabled);
    // The toggle is carried by the activated state, so state-list drawables react to it through
    // state_activated.
    view.setActivated(toggled);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeByte((byte) (enabled ? 1 : 0));
    dest.writeByte((byte) (toggled ? 1 : 0));
  }
}
