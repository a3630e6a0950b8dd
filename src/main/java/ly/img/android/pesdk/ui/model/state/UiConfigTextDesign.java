/*
 * Holds the text design tool's UI settings: the quick option items, the offered text designs, the
 * text colors, and lazily chosen defaults for text color and design id. Each value lives in an
 * ImglySettings.PropertyDelegate and is read or written through a KProperty taken from
 * DELEGATED_PROPERTIES by a fixed index. The lists start filled with built-in items and are
 * returned as the same stored objects, so callers edit them in place. Both default getters compute
 * a fallback from the first suitable list item when no default is stored, then store it so later
 * calls return the same value.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.text_design.font.BlocksTextDesign;
import ly.img.android.pesdk.backend.text_design.font.CelebrateDesign;
import ly.img.android.pesdk.backend.text_design.font.ComicSpeechBubbleDesign;
import ly.img.android.pesdk.backend.text_design.font.CondensedTextDesign;
import ly.img.android.pesdk.backend.text_design.font.EqualWidthFatDesign;
import ly.img.android.pesdk.backend.text_design.font.EqualWidthTextDesign;
import ly.img.android.pesdk.backend.text_design.font.LightTextDesign;
import ly.img.android.pesdk.backend.text_design.font.MaskedBadgeDesign;
import ly.img.android.pesdk.backend.text_design.font.MaskedSpeechBubbleDesign;
import ly.img.android.pesdk.backend.text_design.font.MaskedTextDesign;
import ly.img.android.pesdk.backend.text_design.font.MultilineTextDesign;
import ly.img.android.pesdk.backend.text_design.font.ParticleDesign;
import ly.img.android.pesdk.backend.text_design.font.RotatedTextDesign;
import ly.img.android.pesdk.backend.text_design.font.SimpleCelebrateDesign;
import ly.img.android.pesdk.backend.text_design.font.SunshineTextDesign;
import ly.img.android.pesdk.backend.text_design.font.WatercolorDesign;
import ly.img.android.pesdk.ui.panels.items.OptionItem2;
import ly.img.android.pesdk.ui.panels.items.ColorItem;
import ly.img.android.pesdk.ui.panels.items.NamedColorItem;
import ly.img.android.pesdk.ui.panels.items.OptionItem;
import ly.img.android.pesdk.ui.panels.items.PipetteColorOption;
import ly.img.android.pesdk.ui.panels.items.RatioSpaceItem;
import ly.img.android.pesdk.ui.panels.items.QuickOptionItem;
import ly.img.android.pesdk.ui.panels.items.StyleItem;
import ly.img.android.pesdk.ui.panels.items.SwitchItem;
import ly.img.android.pesdk.ui.panels.items.ToggleItem;
import ly.img.android.pesdk.ui.text_design.ResourceIds;
import ly.img.android.pesdk.ui.text_design.StringResources;
import ly.img.android.pesdk.ui.collections.PanelItemList;
import ly.img.android.pesdk.utils.DataSourceArrayList;
import ly.img.android.asset.model.ColorAsset;

public class UiConfigTextDesign extends ImglySettings {

    /**
     * KProperty handles given to each delegate's getValue and setValue. The indices are fixed: 0
     * quick options, 1 text designs, 2 colors, 3 default text color, 4 default layout id. The
     * private accessors hard-code these indices, so reordering this array means changing every
     * accessor with it.
     */
    static final KProperty[] DELEGATED_PROPERTIES;

    static {
        KProperty[] properties = new KProperty[5];
        MutablePropertyReference1Impl quickOptionListProperty = new MutablePropertyReference1Impl(
          UiConfigTextDesign.class, "quickOptionList",
          "getQuickOptionList()Lly/img/android/pesdk/utils/DataSourceArrayList;", 0);
        // Entries 0, 3 and 4 are built as mutable property references and entries 1 and 2 as
        // read-only ones; each is passed through Kotlin's Reflection factory before it is stored.
        Reflection.mutableProperty1(quickOptionListProperty);
        properties[0] = quickOptionListProperty;
        PropertyReference1Impl textDesignListProperty = new PropertyReference1Impl(UiConfigTextDesign.class,
          "textDesignList", "getTextDesignList()Lly/img/android/pesdk/ui/utils/DataSourceIdItemList;", 0);
        Reflection.property1(textDesignListProperty);
        properties[1] = textDesignListProperty;
        PropertyReference1Impl colorListValueProperty = new PropertyReference1Impl(UiConfigTextDesign.class,
          "colorListValue", "getColorListValue()Lly/img/android/pesdk/utils/DataSourceArrayList;", 0);
        Reflection.property1(colorListValueProperty);
        properties[2] = colorListValueProperty;
        MutablePropertyReference1Impl defaultTextColorValueProperty = new MutablePropertyReference1Impl(
          UiConfigTextDesign.class, "defaultTextColorValue", "getDefaultTextColorValue()Ljava/lang/Integer;", 0);
        Reflection.mutableProperty1(defaultTextColorValueProperty);
        properties[3] = defaultTextColorValueProperty;
        MutablePropertyReference1Impl defaultLayoutIdValueProperty = new MutablePropertyReference1Impl(
          UiConfigTextDesign.class, "defaultLayoutIdValue", "getDefaultLayoutIdValue()Ljava/lang/String;", 0);
        Reflection.mutableProperty1(defaultLayoutIdValueProperty);
        properties[4] = defaultLayoutIdValueProperty;
        DELEGATED_PROPERTIES = properties;
        // initializes the companion object
        new Companion();
    }

    /**
     * Rebuilds instances through the Parcel constructor. By Java initialization order the instance
     * initializer that creates the delegates runs only after super(parcel) has returned.
     */
    public static final Parcelable.Creator<UiConfigTextDesign> CREATOR = new Parcelable.Creator<UiConfigTextDesign>() {
        @Override
        public UiConfigTextDesign createFromParcel(Parcel source) {
            return new UiConfigTextDesign(source);
        }

        @Override
        public UiConfigTextDesign[] newArray(int size) {
            return new UiConfigTextDesign[size];
        }
    };

    /**
     * Each delegate holds one setting with its default value; the private getters and setters
     * reach it by passing this object and the KProperty at the matching index.
     */
    private final ImglySettings.PropertyDelegate quickOptionList;
    private final ImglySettings.PropertyDelegate textDesignList;
    private final ImglySettings.PropertyDelegate colorListValue;
    private final ImglySettings.PropertyDelegate defaultTextColorValue;
    private final ImglySettings.PropertyDelegate defaultLayoutIdValue;

    {
        {
            // Default quick options, in order: edit and delete quick items, a spacer, a toggle, a
            // bring-to-front option, a second spacer, then undo and redo switches created with
            // false. The leading int of each item is its id and is kept as given.
            DataSourceArrayList<OptionItem2> quickOptionList = new DataSourceArrayList<>();

            quickOptionList.add(new QuickOptionItem(5, (String) null, ImageSource.create(ResourceIds.imgly_icon_edit)));
            quickOptionList.add(new QuickOptionItem(2, (String) null, ImageSource.create(ResourceIds.imgly_icon_delete)));
            quickOptionList.add(new RatioSpaceItem(1));

            quickOptionList.add(new ToggleItem(0));
            quickOptionList.add(new OptionItem(1,
              StringResources.pesdk_textDesign_button_bringToFront,
              ImageSource.create(ResourceIds.imgly_icon_to_front)));
            quickOptionList.add(new RatioSpaceItem(1));
            quickOptionList.add(new SwitchItem(3, ResourceIds.imgly_icon_undo, false));
            quickOptionList.add(new SwitchItem(4, ResourceIds.imgly_icon_redo, false));

            // The filled list becomes the delegate's default value, and getQuickOptionList returns
            // this same object.
            this.quickOptionList = new ImglySettings.TypedSettingDelegate<>(quickOptionList,
              DataSourceArrayList.class, RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);
        }
        {
            // Sixteen StyleItems, each pairing a design identifier with a title string and an
            // icon. The first entry, the blocks design, is what getDefaultLayoutId falls back to,
            // so moving items changes the default design.
            PanelItemList<StyleItem> textDesignList = new PanelItemList<>();

            textDesignList.add(new StyleItem(BlocksTextDesign.IDENTIFIER,
              StringResources.pesdk_textDesign_asset_blocks,
              ImageSource.create(ResourceIds.imgly_icon_text_design_blocks)));
            textDesignList.add(new StyleItem(RotatedTextDesign.IDENTIFIER,
              StringResources.pesdk_textDesign_asset_rotated,
              ImageSource.create(ResourceIds.imgly_icon_text_design_rotated)));
            textDesignList.add(new StyleItem(LightTextDesign.IDENTIFIER,
              StringResources.pesdk_textDesign_asset_blocksLight,
              ImageSource.create(ResourceIds.imgly_icon_text_design_blocks_light)));
            textDesignList.add(new StyleItem(EqualWidthTextDesign.IDENTIFIER,
              StringResources.pesdk_textDesign_asset_equalWidth,
              ImageSource.create(ResourceIds.imgly_icon_text_design_equal_width)));
            textDesignList.add(new StyleItem(MaskedTextDesign.IDENTIFIER,
              StringResources.pesdk_textDesign_asset_masked,
              ImageSource.create(ResourceIds.imgly_icon_text_design_masked)));
            textDesignList.add(new StyleItem(CelebrateDesign.IDENTIFIER,
              StringResources.pesdk_textDesign_asset_celebrate,
              ImageSource.create(ResourceIds.imgly_icon_text_design_celebrate)));
            textDesignList.add(new StyleItem(SunshineTextDesign.IDENTIFIER,
              StringResources.pesdk_textDesign_asset_sunshine,
              ImageSource.create(ResourceIds.imgly_icon_text_design_sunshine)));
            textDesignList.add(new StyleItem(MaskedBadgeDesign.IDENTIFIER,
              StringResources.pesdk_textDesign_asset_maskedBadge,
              ImageSource.create(ResourceIds.imgly_icon_text_design_masked_badge)));
            textDesignList.add(new StyleItem(CondensedTextDesign.IDENTIFIER,
              StringResources.pesdk_textDesign_asset_blocksCondensed,
              ImageSource.create(ResourceIds.imgly_icon_text_design_blocks_condensed)));
            textDesignList.add(new StyleItem(SimpleCelebrateDesign.IDENTIFIER,
              StringResources.pesdk_textDesign_asset_celebrateSimple,
              ImageSource.create(ResourceIds.imgly_icon_text_design_celebrate_simple)));
            textDesignList.add(new StyleItem(EqualWidthFatDesign.IDENTIFIER,
              StringResources.pesdk_textDesign_asset_equalWidthFat,
              ImageSource.create(ResourceIds.imgly_icon_text_design_equal_width_fat)));
            textDesignList.add(new StyleItem(WatercolorDesign.IDENTIFIER,
              StringResources.pesdk_textDesign_asset_watercolor,
              ImageSource.create(ResourceIds.imgly_icon_text_design_watercolor)));
            textDesignList.add(new StyleItem(ParticleDesign.IDENTIFIER,
              StringResources.pesdk_textDesign_asset_particles,
              ImageSource.create(ResourceIds.imgly_icon_text_design_particles)));
            textDesignList.add(new StyleItem(MaskedSpeechBubbleDesign.IDENTIFIER,
              StringResources.pesdk_textDesign_asset_maskedSpeechBubble,
              ImageSource.create(ResourceIds.imgly_icon_text_design_masked_speech_bubble)));
            textDesignList.add(new StyleItem(ComicSpeechBubbleDesign.IDENTIFIER,
              StringResources.pesdk_textDesign_asset_maskedSpeechBubbleComic,
              ImageSource.create(ResourceIds.imgly_icon_text_design_masked_speech_bubble_comic)));
            textDesignList.add(new StyleItem(MultilineTextDesign.MULTILINE_IDENTIFIER,
              StringResources.pesdk_textDesign_asset_multiline,
              ImageSource.create(ResourceIds.imgly_icon_text_design_multiline)));

            this.textDesignList = new ImglySettings.TypedSettingDelegate<>(textDesignList,
              PanelItemList.class, RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);
        }
        {
            // Fifteen named colors built from fixed ints. Their order matters because
            // getDefaultTextColor takes the first item that is not a PipetteColorOption when no
            // default is stored.
            DataSourceArrayList<ColorItem> colorList = new DataSourceArrayList<>();

            colorList.add(new NamedColorItem(StringResources.pesdk_common_title_whiteColor, new ColorAsset(0xffffffff)));
            colorList.add(new NamedColorItem(StringResources.pesdk_common_title_grayColor, new ColorAsset(0xff7d7d7d)));
            colorList.add(new NamedColorItem(StringResources.pesdk_common_title_blackColor, new ColorAsset(0xff000000)));

            colorList.add(new NamedColorItem(StringResources.pesdk_common_title_lightBlueColor, new ColorAsset(0xff66ccff)));
            colorList.add(new NamedColorItem(StringResources.pesdk_common_title_blueColor, new ColorAsset(0xff6686ff)));
            colorList.add(new NamedColorItem(StringResources.pesdk_common_title_purpleColor, new ColorAsset(0xff8666ff)));
            colorList.add(new NamedColorItem(StringResources.pesdk_common_title_orchidColor, new ColorAsset(0xffbd67e3)));

            colorList.add(new NamedColorItem(StringResources.pesdk_common_title_pinkColor, new ColorAsset(0xffff65cb)));
            colorList.add(new NamedColorItem(StringResources.pesdk_common_title_redColor, new ColorAsset(0xffe75050)));
            colorList.add(new NamedColorItem(StringResources.pesdk_common_title_orangeColor, new ColorAsset(0xfff28855)));
            colorList.add(new NamedColorItem(StringResources.pesdk_common_title_goldColor, new ColorAsset(0xfffecc66)));

            colorList.add(new NamedColorItem(StringResources.pesdk_common_title_yellowColor, new ColorAsset(0xfffff763)));
            colorList.add(new NamedColorItem(StringResources.pesdk_common_title_oliveColor, new ColorAsset(0xffcbff65)));
            colorList.add(new NamedColorItem(StringResources.pesdk_common_title_greenColor, new ColorAsset(0xff9cef96)));
            colorList.add(new NamedColorItem(StringResources.pesdk_common_title_aquamarinColor, new ColorAsset(0xff54ffea)));

            this.colorListValue = new ImglySettings.TypedSettingDelegate<>(colorList, DataSourceArrayList.class,
              RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);
        }

        // A null default means no text color has been chosen yet; getDefaultTextColor fills it in
        // on its first call.
        this.defaultTextColorValue = new ImglySettings.TypedSettingDelegate<>(null, Integer.class,
          RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);
        // Null means no design id has been chosen yet; getDefaultLayoutId fills it in on its first
        // call.
        this.defaultLayoutIdValue = new ImglySettings.TypedSettingDelegate<>(null, String.class,
          RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);
    }

    /**
     * This configuration defines the content of the quick option menu.<br>
     * It requires a {@link DataSourceArrayList} of {@link OptionItem2} <br>
     */

    public final DataSourceArrayList<OptionItem2> getQuickOptionList() {
        // Unchecked cast of the stored value; it is the same list built in the initializer unless
        // it has been replaced.
        return (DataSourceArrayList<OptionItem2>) quickOptionList.getValue(this, DELEGATED_PROPERTIES[0]);
    }

    /**
     * Returns the default color of the text.
     *
     * @return the default color if there is already one set, else the color of the first item of the color
     * list that is no {@link PipetteColorOption}, which then becomes the default
     */

    public final int getDefaultTextColor() {
        Integer color = this.getDefaultTextColorValue();
        if (color == null) {
            // The fallback needs at least one item, so with no stored default an empty list throws
            // a RuntimeException telling the caller to add a color or set a default. When a
            // default is already stored, an empty list does not matter.
            if (this.getColorListValue().size() <= 0) {
                throw new RuntimeException(
                  "The " + "UiConfigTextDesign.textColorList is empty, please provide at minimum one item or "
                    + "set " + "UiConfigTextDesign.setDefaultTextColor(int color)");
            }

            // Walks the list and stops at the first item that is not a PipetteColorOption. For
            // example, with [pipette, white, gray] the pipette is skipped and the loop breaks with
            // colorItem on white.
            ColorItem colorItem = null;
            Iterator<ColorItem> localIterator = this.getColorListValue().iterator();
            while (localIterator.hasNext()) {
                colorItem = localIterator.next();
                if (!(colorItem instanceof PipetteColorOption)) {
                    break;
                }
            }

            // Reads the int color from the chosen item's ColorAsset data.
            color = ((ColorAsset) (colorItem.getData())).getColor();
            // Caches the fallback, so later changes to the color list no longer change the
            // default.
            this.setDefaultTextColorValue(color);
        }

        return color;
    }

    private void setDefaultTextColorValue(Integer value) {
        this.defaultTextColorValue.setValue(this, DELEGATED_PROPERTIES[3], value);
    }

    private Integer getDefaultTextColorValue() {
        return (Integer) this.defaultTextColorValue.getValue(this, DELEGATED_PROPERTIES[3]);
    }

    /**
     * Index 2 is the color list delegate. The same object is exposed publicly by getColorList.
     */
    private DataSourceArrayList<ColorItem> getColorListValue() {
        return (DataSourceArrayList<ColorItem>) this.colorListValue.getValue(this, DELEGATED_PROPERTIES[2]);
    }

    /**
     * This defines the list of {@link ColorItem} offered for the text color.
     */

    public final ArrayList<ColorItem> getColorList() {
        // Returns the stored list itself as an ArrayList, so edits here change the colors offered
        // and, before the first getDefaultTextColor call, the fallback.
        return this.getColorListValue();
    }

    /**
     * Returns the id of the default text design.
     *
     * @return the default id if there is already one set, else the id of the first item of
     * {@link #getTextDesignList()}, which then becomes the default
     */

    public final String getDefaultLayoutId() {
        String id = this.getDefaultLayoutIdValue();
        if (id == null) {
            // Same rule as the color default: an empty design list with no stored id throws
            // instead of returning null.
            if (this.getTextDesignList().size() <= 0) {
                throw new RuntimeException(
                  "The " + "UiConfigTextDesign.textDesignList is empty, please provide at minimum one item " + "or " +
                    "set " + "UiConfigTextDesign.setDefaultLayoutId((String id)");
            }

            // With the built-in list this takes the key of the blocks StyleItem. It is then
            // stored, so reordering the list afterwards does not change the result.
            id = ((StyleItem) (this.getTextDesignList().get(0))).getConfigKey();
            this.setDefaultLayoutIdValue(id);
        }

        return id;
    }

    private void setDefaultLayoutIdValue(String value) {
        this.defaultLayoutIdValue.setValue(this, DELEGATED_PROPERTIES[4], value);
    }

    private String getDefaultLayoutIdValue() {
        return (String) this.defaultLayoutIdValue.getValue(this, DELEGATED_PROPERTIES[4]);
    }

    public final PanelItemList<StyleItem> getTextDesignList() {
        // Read-only property at index 1. Callers change the design list by editing this returned
        // object.
        return (PanelItemList<StyleItem>) this.textDesignList.getValue(this, DELEGATED_PROPERTIES[1]);
    }


    public UiConfigTextDesign() {
        // Delegates to the Parcel constructor with a null parcel, so both construction paths go
        // through the same super call.
        this(null);
    }

    public UiConfigTextDesign(Parcel parcel) {
        super(parcel);
    }

    @Override
    public boolean hasNonDefaults() {
        // Always returns false, whatever the lists or defaults hold.
        return false;
    }

    /**
     * Empty holder with a private constructor; the static initializer creates its only instance.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
