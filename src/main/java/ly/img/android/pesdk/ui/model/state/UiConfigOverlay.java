/*
 * Keeps the overlay tool's UI lists, the overlay items and the blend modes offered, and writes
 * both to a parcel. The no-argument constructor starts with an empty overlay list and nine blend
 * modes. The parcel constructor instead takes both lists from the parcel, reading them in the
 * order writeToParcel writes them.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.model.constant.BlendMode;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.collections.PanelItemList;
import ly.img.android.pesdk.ui.overlay.OverlayStrings;
import ly.img.android.pesdk.ui.panels.items.BlendModeItem;
import ly.img.android.pesdk.ui.panels.items.OverlayItem;

public class UiConfigOverlay extends Settings<UiConfigOverlay.ConfigKey> implements Parcelable {
    /**
     * Both lists are created at declaration, so an instance from the no-argument constructor
     * starts with two empty lists before the blend modes are added.
     */
    private PanelItemList<OverlayItem> overlayList = new PanelItemList<OverlayItem>();
    private PanelItemList<BlendModeItem> blendModeList = new PanelItemList<BlendModeItem>();

    public UiConfigOverlay() {
        super(ConfigKey.class);
        // Adding order is the order of the blend mode list: NORMAL first, COLOR_BURN last, nine
        // entries in all.
        blendModeList.add(new BlendModeItem(OverlayStrings.pesdk_overlay_button_blendModeNormal, BlendMode.NORMAL));
        blendModeList.add(new BlendModeItem(OverlayStrings.pesdk_overlay_button_blendModeMultiply, BlendMode.MULTIPLY));
        blendModeList.add(new BlendModeItem(OverlayStrings.pesdk_overlay_button_blendModeOverlay, BlendMode.OVERLAY));
        blendModeList.add(new BlendModeItem(OverlayStrings.pesdk_overlay_button_blendModeScreen, BlendMode.SCREEN));

        blendModeList.add(new BlendModeItem(OverlayStrings.pesdk_overlay_button_blendModeLighten, BlendMode.LIGHTEN));
        blendModeList.add(new BlendModeItem(OverlayStrings.pesdk_overlay_button_blendModeSoftLight, BlendMode.SOFT_LIGHT));
        blendModeList.add(new BlendModeItem(OverlayStrings.pesdk_overlay_button_blendModeHardLight, BlendMode.HARD_LIGHT));

        blendModeList.add(new BlendModeItem(OverlayStrings.pesdk_overlay_button_blendModeDarken, BlendMode.DARKEN));
        blendModeList.add(new BlendModeItem(OverlayStrings.pesdk_overlay_button_blendModeColorBurn, BlendMode.COLOR_BURN));
    }

    protected UiConfigOverlay(Parcel parcel) {
        super(parcel);
        // Read order must match writeToParcel: superclass data first, then the overlay list, then
        // the blend modes. The default blend modes are not added on this path.
        overlayList = PanelItemList.fromParcel(parcel, OverlayItem.class.getClassLoader());
        blendModeList = PanelItemList.fromParcel(parcel, BlendModeItem.class.getClassLoader());
    }

    public PanelItemList<BlendModeItem> getBlendModeList() {
        return blendModeList;
    }

    /**
     * Replaces contents through setData on the existing list, so getOverlayList keeps returning
     * the same object.
     */
    public void setOverlayList(ArrayList<OverlayItem> overlayList) {
        this.overlayList.setData(overlayList);
    }

    public PanelItemList<OverlayItem> getOverlayList() {
        return overlayList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the superclass data and in the order the parcel constructor reads the
        // lists back.
        dest.writeList(overlayList);
        dest.writeList(blendModeList);
    }

    /**
     * Always false, as is hasNonDefaults below, whatever the lists contain.
     */
    @Override
    public boolean hasChanges() {
        return false;
    }

    @Override
    public boolean hasNonDefaults() {
        return false;
    }

    /**
     * Single key type handed to the Settings superclass in the no-argument constructor.
     */
    enum ConfigKey {
        CONFIG_DIRTY
    }

    public static final Creator<UiConfigOverlay> CREATOR = new Creator<UiConfigOverlay>() {
        public UiConfigOverlay createFromParcel(Parcel source) {
            return new UiConfigOverlay(source);
        }

        public UiConfigOverlay[] newArray(int size) {
            return new UiConfigOverlay[size];
        }
    };
}
