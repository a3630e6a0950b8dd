/*
 * Holds the default UI configuration for the frame tool: an empty frame item list, three option
 * buttons (replace, width, opacity) and a quick-options bar with a bring-to-front option between
 * two ratio spacers. Each list lives in a TypedSettingDelegate and is read back through getValue
 * with the matching entry of the static properties array. Index 0, 1 and 2 of that array must stay
 * paired with frameList, optionList and quickOptionsList.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.ui.collections.PanelItemList;
import ly.img.android.pesdk.ui.panels.items.FrameItem;
import ly.img.android.pesdk.ui.panels.items.OptionItem;
import ly.img.android.pesdk.ui.panels.items.OptionItem2;
import ly.img.android.pesdk.ui.panels.items.RatioSpaceItem;
import ly.img.android.pesdk.ui.panels.items.StaticThumbnailItem;
import ly.img.android.pesdk.ui.frame.DrawableResources;
import ly.img.android.pesdk.ui.frame.StringResources;
import ly.img.android.pesdk.utils.DataSourceArrayList;

public class UiConfigFrame extends ImglySettings {

    /**
     * Delegate holding the frame item list, read through getFrameListValue with properties[0]; the
     * other two delegates use properties[1] and properties[2].
     */
    private final PropertyDelegate frameList;
    private final PropertyDelegate optionList;
    private final PropertyDelegate quickOptionsList;

    /**
     * Unparcelling goes through the parcel constructor, so the delegates and their default lists
     * are created for restored instances too.
     */
    static public final Parcelable.Creator<UiConfigFrame> CREATOR = new Parcelable.Creator<UiConfigFrame>() {
        @Override
        public UiConfigFrame createFromParcel(Parcel source) {
            return new UiConfigFrame(source);
        }

        @Override
        public UiConfigFrame[] newArray(int size) {
            return new UiConfigFrame[size];
        }
    };

    /**
     * Always reports no changes, whatever the three lists hold.
     */
    @Override
    public boolean hasChanges() {
        return false;
    }

    /**
     * Passes a null parcel to the main constructor, so default and unparcelled instances share one
     * setup path.
     */
    public UiConfigFrame() {
        this(null);
    }

    public UiConfigFrame(Parcel parcel) {
        super(parcel);
        // The frame list starts empty; items come from setFrameList or from edits to the list that
        // getFrameList returns.
        PanelItemList<FrameItem> frameItems = new PanelItemList<>();

        frameList = new TypedSettingDelegate<>(frameItems, PanelItemList.class, RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);

        // Three option buttons in list order (replace, width, opacity), built with 5, 3 and 4 as
        // their first constructor argument.
        DataSourceArrayList<OptionItem2> items = new DataSourceArrayList<>();
        items.add(new StaticThumbnailItem(
                5,
                StringResources.pesdk_frame_button_replace,
                ImageSource.create(DrawableResources.imgly_icon_replace)));
        items.add(new StaticThumbnailItem(
                3,
                StringResources.pesdk_frame_button_width,
                ImageSource.create(DrawableResources.imgly_icon_option_align_resize)));
        items.add(new StaticThumbnailItem(
                4,
                StringResources.pesdk_frame_button_opacity,
                ImageSource.create(DrawableResources.imgly_icon_option_opacity)));

        optionList = new TypedSettingDelegate<>(items, DataSourceArrayList.class, RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);


        // The single bring-to-front option sits between two RatioSpaceItem entries that both take
        // the argument 1.
        DataSourceArrayList<OptionItem2> quick = new DataSourceArrayList<>();
        quick.add(new RatioSpaceItem(1));
        quick.add(new OptionItem(
                0,
                StringResources.pesdk_frame_button_bringToFront,
                ImageSource.create(DrawableResources.imgly_icon_to_front)));
        quick.add(new RatioSpaceItem(1));

        quickOptionsList = new TypedSettingDelegate<>(quick, DataSourceArrayList.class, RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);
    }


    /**
     * Private getter named by the frameListValue property reference in the static block; the
     * public getFrameList goes through it.
     */
    private PanelItemList<FrameItem> getFrameListValue() {
        return (PanelItemList<FrameItem>) frameList.getValue(this, properties[0]);
    }

    public final PanelItemList<FrameItem> getFrameList() {
        return getFrameListValue();
    }

    /**
     * Hands the items to setData on the list the delegate already holds, so no new list object is
     * stored in the delegate.
     */
    public final void setFrameList(List<? extends FrameItem> frameList) {
        getFrameList().setData(frameList);
    }

    public final DataSourceArrayList<OptionItem2> getOptionList() {
        return (DataSourceArrayList<OptionItem2>) optionList.getValue(this, properties[1]);
    }

    public final DataSourceArrayList<OptionItem2> getQuickOptionsList() {
        return (DataSourceArrayList<OptionItem2>) quickOptionsList.getValue(this, properties[2]);
    }

    // Property references handed to the settings delegates
    static final KProperty[] properties;

    static {
        // Array order fixes which KProperty each getter passes to its delegate: 0 frame list, 1
        // option list, 2 quick options. Reordering it would pair a delegate with the wrong
        // property.
        KProperty[] props = new KProperty[3];
        PropertyReference1Impl frameListProperty = new PropertyReference1Impl(UiConfigFrame.class, "frameListValue",
                "getFrameListValue()Lly/img/android/pesdk/ui/utils/DataSourceIdItemList;", 0);
        Reflection.property1(frameListProperty);
        props[0] = frameListProperty;
        MutablePropertyReference1Impl optionListProperty = new MutablePropertyReference1Impl(UiConfigFrame.class, "optionList",
                "getOptionList()Lly/img/android/pesdk/utils/DataSourceArrayList;", 0);
        Reflection.mutableProperty1(optionListProperty);
        props[1] = optionListProperty;
        MutablePropertyReference1Impl quickOptionsListProperty = new MutablePropertyReference1Impl(UiConfigFrame.class, "quickOptionsList",
                "getQuickOptionsList()Lly/img/android/pesdk/utils/DataSourceArrayList;", 0);
        Reflection.mutableProperty1(quickOptionsListProperty);
        props[2] = quickOptionsListProperty;
        properties = props;
    }
}
