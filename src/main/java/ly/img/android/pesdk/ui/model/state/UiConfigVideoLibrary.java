/*
 * Holds one setting, the video clip item list, which starts as an empty PanelItemList. It is
 * stored in a delegate addressed by DELEGATED_PROPERTIES[0]. setVideoClipLists replaces the
 * contents of that same list object rather than the stored value, so a list fetched earlier
 * through getVideoClipLists sees the new items. Whether this configuration is allowed depends on
 * the VIDEO_LIBRARY feature, and it always reports no changes and no non-default values.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import ly.img.android.Feature;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.ui.panels.items.ConfigurableItem;
import ly.img.android.pesdk.ui.collections.PanelItemList;

/**
 * Configuration of the video clip lists of the video library.<br>
 * {@link #getVideoClipLists()} returns the live {@link PanelItemList} of the items.
 */
public class UiConfigVideoLibrary extends ImglySettings {

    /**
     * Its single entry is the handle the private getter passes to the delegate; the index 0 used
     * there must match.
     */
    static final KProperty[] DELEGATED_PROPERTIES;

    static {
        KProperty[] properties = new KProperty[1];
        MutablePropertyReference1Impl videoClipListsProperty = new MutablePropertyReference1Impl(
                UiConfigVideoLibrary.class, "videoClipListsValue",
                "getVideoClipListsValue()Lly/img/android/pesdk/ui/utils/DataSourceIdItemList;", 0);
        Reflection.mutableProperty1(videoClipListsProperty);
        properties[0] = videoClipListsProperty;
        DELEGATED_PROPERTIES = properties;
        // initializes the companion object
        new Companion();
    }

    public static final Parcelable.Creator<UiConfigVideoLibrary> CREATOR = new Parcelable.Creator<UiConfigVideoLibrary>() {
        @Override
        public UiConfigVideoLibrary createFromParcel(Parcel in) {
            return new UiConfigVideoLibrary(in);
        }

        @Override
        public UiConfigVideoLibrary[] newArray(int size) {
            return new UiConfigVideoLibrary[size];
        }
    };

    private final ImglySettings.PropertyDelegate videoClipLists;

    {
        // The default is a fresh empty list for each instance, so one instance's clips are never
        // shared with another's.
        this.videoClipLists = new ImglySettings.TypedSettingDelegate<>(new PanelItemList<>(),
                PanelItemList.class, RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null,
                null);
    }

    private PanelItemList<ConfigurableItem> getVideoClipListsValue() {
        return (PanelItemList<ConfigurableItem>) this.videoClipLists.getValue(this, DELEGATED_PROPERTIES[0]);
    }

    /**
     * @return The live list of the video clip items.
     * @see #setVideoClipLists(ConfigurableItem...)
     */
    public final PanelItemList<ConfigurableItem> getVideoClipLists() {
        return getVideoClipListsValue();
    }

    /**
     * This sets the given items as the new content of {@link #getVideoClipLists}.
     *
     * @param value the new items
     * @see #getVideoClipLists()
     */
    public final void setVideoClipLists(ConfigurableItem... value) {
        // Copies the varargs array into an immutable list and hands it to setData on the live
        // list. Calling it with no arguments empties the list, and passing a null array throws a
        // NullPointerException at value.length.
        getVideoClipLists().setData(CollectionsKt.listOf((ConfigurableItem[]) Arrays.copyOf
                (value, value.length)));
    }


    @Override
    protected final boolean isAllowedWithLicensed() {
        // Ties use of this configuration to whether the VIDEO_LIBRARY feature is present.
        return hasFeature(Feature.VIDEO_LIBRARY);
    }

    @Override
    public boolean hasNonDefaults() {
        return false;
    }

    public UiConfigVideoLibrary() {
        // Routes through the Parcel constructor with null, so the default empty list is created
        // the same way on both paths.
        this(null);
    }

    public UiConfigVideoLibrary(Parcel parcel) {
        super(parcel);
    }

    @Override
    public boolean hasChanges() {
        return false;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
