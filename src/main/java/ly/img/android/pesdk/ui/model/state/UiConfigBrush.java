/*
 * Holds the brush tool's UI settings: a color palette, an optional default brush color, hardness
 * and size bounds, and two lists of tool bar items. Each value lives in an ImglySettings property
 * delegate, which an instance initializer creates with its default value. Each getter reads its
 * delegate by passing the matching KProperty from the static delegatedProperties array. Instances
 * come either from the no-argument constructor or from a Parcel through CREATOR, and both routes
 * run super(source) before the initializers install the delegates. resolveDefaultBrushColor
 * derives a default color from the palette on first use and stores it back, so later calls read it
 * directly.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ly.img.android.asset.model.ColorAsset;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.ui.panels.items.OptionItem2;
import ly.img.android.pesdk.ui.panels.items.ColorItem;
import ly.img.android.pesdk.ui.panels.items.OptionItem;
import ly.img.android.pesdk.ui.panels.items.PipetteColorOption;
import ly.img.android.pesdk.ui.panels.items.QuickOptionItem;
import ly.img.android.pesdk.ui.panels.items.RatioSpaceItem;
import ly.img.android.pesdk.ui.panels.items.ColorOptionItem;
import ly.img.android.pesdk.ui.panels.items.SpaceItem;
import ly.img.android.pesdk.ui.panels.items.SwitchItem;
import ly.img.android.pesdk.ui.resources.DrawableRes;
import ly.img.android.pesdk.ui.resources.StringRes;
import ly.img.android.pesdk.utils.DataSourceArrayList;

public class UiConfigBrush extends ImglySettings {
    /**
     * One KProperty per delegated setting, in slots 0 to 7 in the order the static block fills
     * them. Every getter and setter passes a fixed slot to its delegate, so reordering this array
     * without updating those indices would hand a delegate the wrong property.
     */
    static final KProperty[] delegatedProperties;
    public static final Parcelable.Creator<UiConfigBrush> CREATOR;

    static {
        KProperty[] properties = new KProperty[8];
        // Slots 0 to 5 use mutable property references, while the two tool bar lists in slots 6
        // and 7 use read-only PropertyReference1Impl.
        MutablePropertyReference1Impl colorListProperty = new MutablePropertyReference1Impl(UiConfigBrush.class, "colorList",
                "getColorList()Lly/img/android/pesdk/utils/DataSourceArrayList;", 0);
        Reflection.mutableProperty1(colorListProperty);
        properties[0] = colorListProperty;
        MutablePropertyReference1Impl defaultBrushColorProperty = new MutablePropertyReference1Impl(UiConfigBrush.class,
                "defaultBrushColor", "getDefaultBrushColor()Ljava/lang/Integer;", 0);
        Reflection.mutableProperty1(defaultBrushColorProperty);
        properties[1] = defaultBrushColorProperty;
        MutablePropertyReference1Impl maximumHardnessProperty = new MutablePropertyReference1Impl(UiConfigBrush.class,
                "maximumHardness", "getMaximumHardness()F", 0);
        Reflection.mutableProperty1(maximumHardnessProperty);
        properties[2] = maximumHardnessProperty;
        MutablePropertyReference1Impl minimumHardnessProperty = new MutablePropertyReference1Impl(UiConfigBrush.class,
                "minimumHardness", "getMinimumHardness()F", 0);
        Reflection.mutableProperty1(minimumHardnessProperty);
        properties[3] = minimumHardnessProperty;
        MutablePropertyReference1Impl maximumSizeProperty = new MutablePropertyReference1Impl(UiConfigBrush.class,
                "maximumSize", "getMaximumSize()F", 0);
        Reflection.mutableProperty1(maximumSizeProperty);
        properties[4] = maximumSizeProperty;
        MutablePropertyReference1Impl minimumSizeProperty = new MutablePropertyReference1Impl(UiConfigBrush.class,
                "minimumSize", "getMinimumSize()F", 0);
        Reflection.mutableProperty1(minimumSizeProperty);
        properties[5] = minimumSizeProperty;
        PropertyReference1Impl quickOptionListProperty = new PropertyReference1Impl(UiConfigBrush.class, "quickOptionList",
                "getQuickOptionList()Lly/img/android/pesdk/utils/DataSourceArrayList;", 0);
        Reflection.property1(quickOptionListProperty);
        properties[6] = quickOptionListProperty;
        PropertyReference1Impl optionListProperty = new PropertyReference1Impl(UiConfigBrush.class, "optionList",
                "getOptionList()Lly/img/android/pesdk/utils/DataSourceArrayList;", 0);
        Reflection.property1(optionListProperty);
        properties[7] = optionListProperty;
        delegatedProperties = properties;
        new Companion(null);
        // Recreation from a Parcel goes through the UiConfigBrush(Parcel) constructor, so restored
        // instances get their delegates from the same initializers as new ones.
        CREATOR = new Parcelable.Creator<UiConfigBrush>() {
            @Override
            public UiConfigBrush createFromParcel(Parcel source) {
                return new UiConfigBrush(source);
            }

            @Override
            public UiConfigBrush[] newArray(int size) {
                return new UiConfigBrush[size];
            }
        };
    }

    public UiConfigBrush() {
        // A fresh instance is made by handing a null parcel to the Parcel constructor, which
        // passes it on to super.
        this(null);
    }

    {
        /** The colors that will be displayed in the brush menu. */
        DataSourceArrayList<ColorItem> colors = new DataSourceArrayList<>();
        // The pipette entry sits first. resolveDefaultBrushColor skips pipette entries when it
        // picks a fallback, so with this list the white entry at index 1 becomes the derived
        // default.
        colors.add(new PipetteColorOption(StringRes.pesdk_common_title_pipettableColor));
        colors.add(new ColorItem(StringRes.pesdk_common_title_whiteColor, new ColorAsset(0xffffffff)));
        colors.add(new ColorItem(StringRes.pesdk_common_title_grayColor, new ColorAsset(0xff7d7d7d)));
        colors.add(new ColorItem(StringRes.pesdk_common_title_blackColor, new ColorAsset(0xff000000)));
        colors.add(new ColorItem(StringRes.pesdk_common_title_lightBlueColor, new ColorAsset(0xff66ccff)));
        colors.add(new ColorItem(StringRes.pesdk_common_title_blueColor, new ColorAsset(0xff6686ff)));
        colors.add(new ColorItem(StringRes.pesdk_common_title_purpleColor, new ColorAsset(0xff8666ff)));
        colors.add(new ColorItem(StringRes.pesdk_common_title_orchidColor, new ColorAsset(0xffbd67e3)));
        colors.add(new ColorItem(StringRes.pesdk_common_title_pinkColor, new ColorAsset(0xffff65cb)));
        colors.add(new ColorItem(StringRes.pesdk_common_title_redColor, new ColorAsset(0xffe75050)));
        colors.add(new ColorItem(StringRes.pesdk_common_title_orangeColor, new ColorAsset(0xfff28855)));
        colors.add(new ColorItem(StringRes.pesdk_common_title_goldColor, new ColorAsset(0xfffecc66)));
        colors.add(new ColorItem(StringRes.pesdk_common_title_yellowColor, new ColorAsset(0xfffff763)));
        colors.add(new ColorItem(StringRes.pesdk_common_title_oliveColor, new ColorAsset(0xffcbff65)));
        colors.add(new ColorItem(StringRes.pesdk_common_title_greenColor, new ColorAsset(0xff9cef96)));
        colors.add(new ColorItem(StringRes.pesdk_common_title_aquamarinColor, new ColorAsset(0xff54ffea)));
        // The built palette is this delegate's default value. getColorList and
        // resolveDefaultBrushColor read it back through slot 0.
        this.colorList = new ImglySettings.TypedSettingDelegate<>(colors, DataSourceArrayList.class, RevertStrategy.PRIMITIVE, true,
                new String[0], null, null, null, null, null);
    }

    {
        // The default is null, which means no explicit color has been chosen.
        // resolveDefaultBrushColor treats null as the signal to derive a color from the palette.
        this.defaultBrushColor = new ImglySettings.TypedSettingDelegate<>(null, Integer.class, RevertStrategy.PRIMITIVE, true,
                new String[0], null, null, null, null, null);
    }

    {
        // Hardness bounds default to 0.01 through 1 and are read by getMinimumHardness and
        // getMaximumHardness. The two bounds are stored in separate delegates.
        this.maximumHardness = new ImglySettings.TypedSettingDelegate<>(1f, Float.class, RevertStrategy.PRIMITIVE, true,
                new String[0], null, null, null, null, null);
    }

    {
        this.minimumHardness = new ImglySettings.TypedSettingDelegate<>(0.01f, Float.class, RevertStrategy.PRIMITIVE, true,
                new String[0], null, null, null, null, null);
    }

    {
        // Size bounds default to 0 through 0.125. Like the hardness bounds, each is stored in its
        // own delegate.
        this.maximumSize = new ImglySettings.TypedSettingDelegate<>(0.125f, Float.class, RevertStrategy.PRIMITIVE, true,
                new String[0], null, null, null, null, null);
    }

    {
        this.minimumSize = new ImglySettings.TypedSettingDelegate<>(0f, Float.class, RevertStrategy.PRIMITIVE, true,
                new String[0], null, null, null, null, null);
    }

    {
        // Quick action row, in order: a delete item, a fixed SpaceItem of 48, a ratio spacer, a
        // bring-to-front option, another ratio spacer, then undo and redo switches, both created
        // with false.
        DataSourceArrayList<OptionItem2> quickOptionList = new DataSourceArrayList<>();
        quickOptionList.add(
                new QuickOptionItem(
                        7,
                        StringRes.pesdk_brush_button_delete,
                        ImageSource.create(DrawableRes.imgly_icon_delete)));
        quickOptionList.add(new SpaceItem(48));
        quickOptionList.add(new RatioSpaceItem(1));

        quickOptionList.add(
                new OptionItem(
                        6,
                        StringRes.pesdk_brush_button_bringToFront,
                        ImageSource.create(DrawableRes.imgly_icon_to_front)));
        quickOptionList.add(new RatioSpaceItem(1));

        quickOptionList.add(new SwitchItem(3, DrawableRes.imgly_icon_undo, false));
        quickOptionList.add(new SwitchItem(2, DrawableRes.imgly_icon_redo, false));

        this.quickOptionList = new ImglySettings.TypedSettingDelegate<>(quickOptionList, DataSourceArrayList.class,
                RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);
    }

    {
        DataSourceArrayList<OptionItem2> optionList = new DataSourceArrayList<>();
        // The plain ColorOptionItem comes before the size and hardness options in the tool
        // bar.
        optionList.add(new ColorOptionItem(4, 0));
        optionList.add(new OptionItem2(1,
                StringRes.pesdk_brush_button_size,
                ImageSource.create(DrawableRes.imgly_icon_option_align_resize)));
        optionList.add(new OptionItem2(5,
                StringRes.pesdk_brush_button_hardness,
                ImageSource.create(DrawableRes.imgly_icon_option_hardness)));
        // The list becomes the delegate's default and is read back through slot 7 by
        // getOptionList.
        this.optionList = new ImglySettings.TypedSettingDelegate<>(optionList, DataSourceArrayList.class,
                RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);
    }
    /**
     * Each delegate is assigned once in the initializer blocks above, which run after
     * super(source) returns.
     */
    private final ImglySettings.PropertyDelegate colorList;
    private final ImglySettings.PropertyDelegate defaultBrushColor;
    private final ImglySettings.PropertyDelegate maximumHardness;
    private final ImglySettings.PropertyDelegate minimumHardness;
    private final ImglySettings.PropertyDelegate maximumSize;
    private final ImglySettings.PropertyDelegate minimumSize;
    private final ImglySettings.PropertyDelegate quickOptionList;
    private final ImglySettings.PropertyDelegate optionList;

    public UiConfigBrush(Parcel source) {
        super(source);
    }

    /**
     * If bit 0 of defaultsMask is set, source is replaced with null, so a mask of 1 behaves like
     * the no-argument constructor. The marker argument is never read.
     */
    public UiConfigBrush(Parcel source, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? null : source);
    }

    /**
     * The colors that will be displayed in the brush menu.
     *
     * @return The Value or if not found the default Value
     */
    public final ArrayList<ColorItem> getColorList() {
        // Returns the palette that the slot-0 delegate holds, typed as ArrayList.
        return getColorListSource();
    }

    /**
     * This private setter is called only by resolveDefaultBrushColor, to remember a derived color
     * in slot 1.
     */
    private final void setDefaultBrushColor(Integer color) {this.defaultBrushColor.setValue(this, delegatedProperties[1], color);}

    /**
     * @return the DataSourceArrayList of the ColorItem objects
     */
    @SuppressWarnings("unchecked")
    private final DataSourceArrayList<ColorItem> getColorListSource() {return (DataSourceArrayList<ColorItem>) this.colorList.getValue(this, delegatedProperties[0]);}

    private final Integer getDefaultBrushColor() {return (Integer) this.defaultBrushColor.getValue(this, delegatedProperties[1]);}

    /**
     * Float settings are read as Number and converted with floatValue, so any Number the delegate
     * holds yields a float.
     */
    public final float getMaximumHardness() {return ((Number) this.maximumHardness.getValue(this, delegatedProperties[2])).floatValue();}

    /**
     * Slot 4 holds maximumSize and slot 3 holds minimumHardness. These follow the static array
     * order, not the order in which the getters are written.
     */
    public final float getMaximumSize() {return ((Number) this.maximumSize.getValue(this, delegatedProperties[4])).floatValue();}

    public final float getMinimumHardness() {return ((Number) this.minimumHardness.getValue(this, delegatedProperties[3])).floatValue();}

    public final float getMinimumSize() {return ((Number) this.minimumSize.getValue(this, delegatedProperties[5])).floatValue();}

    /**
     * @return The Value or if not found the default Value
     * @see UiConfigBrush#optionList
     */
    @SuppressWarnings("unchecked")
    public final DataSourceArrayList<OptionItem2> getOptionList() {
        return (DataSourceArrayList<OptionItem2>) this.optionList.getValue(this, delegatedProperties[7]);
    }

    /**
     * A list of actions for quick use. Like
     * undo, redo, delete, bring to front...
     *
     * @return The Value or if not found the default Value
     * @see UiConfigBrush#quickOptionList
     */
    @SuppressWarnings("unchecked")
    public final DataSourceArrayList<OptionItem2> getQuickOptionList() {
        return (DataSourceArrayList<OptionItem2>) this.quickOptionList.getValue(this, delegatedProperties[6]);
    }

    /**
     * Returns the explicit default color if one is set. Otherwise it scans the palette for the
     * first non-pipette entry, stores that entry's color as the default and returns it. With the
     * stock palette, the pipette at index 0 is skipped and the white entry's color is returned and
     * cached, so a second call returns it without scanning.
     */
    public final int resolveDefaultBrushColor() {
        Integer defaultColor = getDefaultBrushColor();
        if (defaultColor == null) {
            ArrayList<ColorItem> colorList = this.getColorListSource();
            // A non-empty palette is required unless a default color was set. An empty list throws
            // a RuntimeException instead of returning a value.
            if (colorList.size() > 0) {
                // The first entry that is not the pipette provides the fallback color.
                ColorItem firstColorItem = null;
                for (ColorItem colorItem : colorList) {
                    if (!(colorItem instanceof PipetteColorOption)) {
                        firstColorItem = colorItem;
                        break;
                    }
                }
                // firstColorItem is still null here when every palette entry is a pipette.
                ColorAsset asset = firstColorItem != null ? firstColorItem.getData() : null;
                if (asset != null) {
                    defaultColor = asset.getColor();
                    setDefaultBrushColor(defaultColor);
                } else {
                    // The fallback -1 (all bits set) is returned but not stored, so the next call
                    // scans the palette again.
                    defaultColor = -1;
                }
            } else {
                throw new RuntimeException("The UiConfigBrush.colorList is empty, please provide at minimum"
                        + " one item or set UiConfigBrush.setDefaultBrushColor(String id)");
            }
        }

        return defaultColor;
    }

    @Override
    public boolean hasChanges() {
        // Always reports no changes, whatever values the delegates hold.
        return false;
    }

    /**
     * Holds no state. The public constructor only forwards to the private one and takes a marker,
     * which lets the static block construct it.
     */
    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
