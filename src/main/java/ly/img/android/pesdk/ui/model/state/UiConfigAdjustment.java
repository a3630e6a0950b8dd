/*
 * Settings object holding the two item lists of the adjustment editing view. The first list holds
 * the tool buttons, each with an id, a label string and an icon. The second holds the bottom-bar
 * actions: a ratio spacer followed by undo and redo switches. The constructor fills both lists
 * with defaults, and the getters return the live lists, so callers customise the view by editing
 * them in place. Both lists go into a Parcel after the base settings, and the object never reports
 * changes or non-default values.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.adjustment.AdjustmentResourceIds;
import ly.img.android.pesdk.ui.adjustment.AdjustmentStringIds;
import ly.img.android.pesdk.ui.panels.items.AdjustmentOptionItem;
import ly.img.android.pesdk.ui.panels.items.OptionItem2;
import ly.img.android.pesdk.ui.panels.items.RatioSpaceItem;
import ly.img.android.pesdk.ui.panels.items.SwitchItem;
import ly.img.android.pesdk.utils.DataSourceArrayList;

/**
 * This holds all things which will be shown inside the adjustment editing view.
 * <p>
 * To customize that view you may add or remove item in this class from the {@link #getToolItems()} or
 * {@link #getActionItems()}
 *
 * @see AdjustmentResourceIds
 */
public class UiConfigAdjustment extends Settings<UiConfigAdjustment.AdjustmentConfigChange> implements Parcelable {
  /**
   * Adjustment buttons, kept in the order they were added rather than in the order of their
   * numeric ids.
   */
  private DataSourceArrayList<AdjustmentOptionItem> toolItems;
  /**
   * Bottom-bar action items, kept separate from the tool buttons.
   */
  private DataSourceArrayList<OptionItem2> actionItems;

  public UiConfigAdjustment() {
    super(AdjustmentConfigChange.class);
    toolItems = new DataSourceArrayList<>();
    // The first argument of each item is its id. The ids here are distinct and run from 3 to 15 in
    // no sorted order, so moving an entry means keeping its id as it is.
    toolItems.add(new AdjustmentOptionItem(14, AdjustmentStringIds.pesdk_adjustments_button_reset,
        ImageSource.create(AdjustmentResourceIds.imgly_icon_reset)));

    toolItems.add(new AdjustmentOptionItem(7, AdjustmentStringIds.pesdk_adjustments_button_brightnessTool,
        ImageSource.create(AdjustmentResourceIds.imgly_icon_option_brightness)));
    toolItems.add(new AdjustmentOptionItem(5, AdjustmentStringIds.pesdk_adjustments_button_contrastTool,
        ImageSource.create(AdjustmentResourceIds.imgly_icon_option_contrast)));
    toolItems.add(new AdjustmentOptionItem(6, AdjustmentStringIds.pesdk_adjustments_button_saturationTool,
        ImageSource.create(AdjustmentResourceIds.imgly_icon_option_saturation)));

    toolItems.add(new AdjustmentOptionItem(4, AdjustmentStringIds.pesdk_adjustments_button_clarityTool,
        ImageSource.create(AdjustmentResourceIds.imgly_icon_option_clarity)));
    toolItems.add(new AdjustmentOptionItem(11, AdjustmentStringIds.pesdk_adjustments_button_shadowTool,
        ImageSource.create(AdjustmentResourceIds.imgly_icon_option_shadow)));
    toolItems.add(new AdjustmentOptionItem(9, AdjustmentStringIds.pesdk_adjustments_button_highlightTool,
        ImageSource.create(AdjustmentResourceIds.imgly_icon_option_highlight)));
    toolItems.add(new AdjustmentOptionItem(10, AdjustmentStringIds.pesdk_adjustments_button_exposureTool,
        ImageSource.create(AdjustmentResourceIds.imgly_icon_option_exposure)));
    toolItems.add(new AdjustmentOptionItem(3, AdjustmentStringIds.pesdk_adjustments_button_gammaTool,
        ImageSource.create(AdjustmentResourceIds.imgly_icon_option_gamma)));
    toolItems.add(new AdjustmentOptionItem(12, AdjustmentStringIds.pesdk_adjustments_button_blacksTool,
        ImageSource.create(AdjustmentResourceIds.imgly_icon_option_blacks)));
    toolItems.add(new AdjustmentOptionItem(13, AdjustmentStringIds.pesdk_adjustments_button_whitesTool,
        ImageSource.create(AdjustmentResourceIds.imgly_icon_option_whites)));
    toolItems.add(new AdjustmentOptionItem(8, AdjustmentStringIds.pesdk_adjustments_button_temperatureTool,
        ImageSource.create(AdjustmentResourceIds.imgly_icon_option_tempature)));


    toolItems.add(new AdjustmentOptionItem(15, AdjustmentStringIds.pesdk_adjustments_button_sharpnessTool,
        ImageSource.create(AdjustmentResourceIds.imgly_icon_option_sharpness)));


    // Adjust the space between the two groups of the bottom bar
    actionItems = new DataSourceArrayList<>();
    // The ratio spacer is added first so that it comes before the undo and redo switches.
    actionItems.add(new RatioSpaceItem(1));
    // Undo uses id 0 and redo uses id 1; both pass false as their third argument.
    actionItems.add(new SwitchItem(0, AdjustmentResourceIds.imgly_icon_undo, false));
    actionItems.add(new SwitchItem(1, AdjustmentResourceIds.imgly_icon_redo, false));
  }

  protected UiConfigAdjustment(Parcel in) {
    super(in);
    // Reads in the order writeToParcel writes: base settings, then tool items, then action items,
    // each list using its item class's class loader.
    toolItems = DataSourceArrayList.readFromParcel(in, AdjustmentOptionItem.class.getClassLoader());
    actionItems = DataSourceArrayList.readFromParcel(in, OptionItem2.class.getClassLoader());
  }

  /**
   * Returns the live list, so changes made through it alter this configuration.
   */
  public DataSourceArrayList<AdjustmentOptionItem> getToolItems() {
    return toolItems;
  }

  public DataSourceArrayList<OptionItem2> getActionItems() {
    return actionItems;
  }


  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeList(toolItems);
    dest.writeList(actionItems);
  }

  @Override
  public boolean hasChanges() {
    // Always false: this configuration reports no change, whatever the lists hold.
    return false;
  }

  @Override
  public boolean hasNonDefaults() {
    return false;
  }

  /**
   * The only change event type, passed to the base Settings constructor.
   */
  enum AdjustmentConfigChange {
    CONFIG_DIRTY
  }

  /**
   * Rebuilds an instance through the protected Parcel constructor.
   */
  public static final Creator<UiConfigAdjustment> CREATOR = new Creator<UiConfigAdjustment>() {
    @Override
    public UiConfigAdjustment createFromParcel(Parcel source) {
      return new UiConfigAdjustment(source);
    }

    @Override
    public UiConfigAdjustment[] newArray(int size) {
      return new UiConfigAdjustment[size];
    }
  };
}
