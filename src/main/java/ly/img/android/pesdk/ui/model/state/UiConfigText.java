/*
 * Holds the text tool's UI settings as delegate-backed properties: the option and quick-option
 * lists, the font list and a preview list built from it, the text and background color lists, and
 * default color, font and alignment values. Each private delegate is read and written through an
 * entry of the static `properties` array, so accessor indices must match that array's order. The
 * constructor builds every default list and registers a font-list callback that rebuilds the
 * preview list after each add, change, removal or invalidation. The resolve and default-font
 * methods fill a missing default from the first usable list item and store it, so later calls
 * return the stored value.
 */
package ly.img.android.pesdk.ui.model.state;

import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import ly.img.android.asset.model.ColorAsset;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.ui.collections.PanelItemList;
import ly.img.android.pesdk.ui.panels.items.AlignmentOptionItem;
import ly.img.android.pesdk.ui.panels.items.ColorItem;
import ly.img.android.pesdk.ui.panels.items.ColorOptionItem;
import ly.img.android.pesdk.ui.panels.items.FontItem;
import ly.img.android.pesdk.ui.panels.items.OptionItem;
import ly.img.android.pesdk.ui.panels.items.OptionItem2;
import ly.img.android.pesdk.ui.panels.items.PipetteColorOption;
import ly.img.android.pesdk.ui.panels.items.QuickOptionItem;
import ly.img.android.pesdk.ui.panels.items.RatioSpaceItem;
import ly.img.android.pesdk.ui.panels.items.SwitchItem;
import ly.img.android.pesdk.ui.panels.items.TextItem;
import ly.img.android.pesdk.ui.text.TextToolDrawableIds;
import ly.img.android.pesdk.ui.text.TextToolStringIds;
import ly.img.android.pesdk.utils.DataSourceArrayList;

/**
 * Settings of the text tool UI: the option lists, the fonts, the colors and the default values.
 *
 * @see ImglySettings
 */
public class UiConfigText extends ImglySettings {

    /**
     * Each delegate holds one setting's current value and its declared type, and is only reached
     * through the getters and setters below.
     */
    private final PropertyDelegate optionList;
    private final PropertyDelegate quickOptionsList;
    private final PropertyDelegate fontList;
    private final PropertyDelegate fontPreviewList;
    private final PropertyDelegate textColorList;
    private final PropertyDelegate textBackgroundColorList;
    private final PropertyDelegate defaultTextColorRaw;
    /**
     * Property references in a fixed order, indices 0 to 9: optionList, quickOptionsList,
     * fontList, fontPreviewList, textColorList, textBackgroundColorList, defaultTextColorRaw,
     * defaultTextBackgroundColor, defaultFontIdValue, defaultTextAlignmentValue.
     */
    static final KProperty[] properties;
    private final PropertyDelegate defaultTextBackgroundColor;
    private final PropertyDelegate defaultFontIdValue;
    private final PropertyDelegate defaultTextAlignmentValue;

    /**
     * Passes a null parcel to the parcel constructor, so both creation paths build the same
     * default lists and delegates.
     */
    public UiConfigText() {
        this(null);
    }

    /**
     * The superclass is handed the parcel first; every delegate below is then created with its
     * initial value.
     */
    public UiConfigText(Parcel parcel) {
        super(parcel);
        {
            // Main option list: one plain option, two color options and an alignment option that
            // starts at CENTER, matching the initial default alignment set further down.
            final DataSourceArrayList<OptionItem2> value = new DataSourceArrayList<>();

            value.add(new OptionItem2(2));
            value.add(new ColorOptionItem(3, 0));
            value.add(new ColorOptionItem(4, 0));
            value.add(new AlignmentOptionItem(5, Paint.Align.CENTER));

            optionList = new TypedSettingDelegate<>(value, DataSourceArrayList.class, RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);
        }
        {
            // Quick options: two quick items and a bring-to-front button, each separated by a
            // ratio spacer, followed by undo and redo switches that both start off.
            final DataSourceArrayList<OptionItem2> value = new DataSourceArrayList<>();

            value.add(new QuickOptionItem(0));
            value.add(new QuickOptionItem(9));
            value.add(new RatioSpaceItem(1));
            value.add(new OptionItem(8, TextToolStringIds.pesdk_text_button_bringToFront, ImageSource.create(TextToolDrawableIds.imgly_icon_to_front)));
            value.add(new RatioSpaceItem(1));
            value.add(new SwitchItem(11, TextToolDrawableIds.imgly_icon_undo, false));

            value.add(new SwitchItem(12, TextToolDrawableIds.imgly_icon_redo, false));

            quickOptionsList = new TypedSettingDelegate<>(value, DataSourceArrayList.class, RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);

        }

        {
            // The font list is created empty and nothing is added during construction, so no
            // callback can fire before the preview delegate exists in the next block.
            final PanelItemList<TextItem> value = new PanelItemList<>();

            // Rebuilds the font preview list whenever the font list changes.
            value.addCallback(new DataSourceArrayList.Callbacks() {
                // Invalidation, single and bulk adds, changes and removals all do the same thing:
                // empty the preview list and rebuild it from the whole font list, so previews
                // always follow the font list's current contents and order.
                @Override
                public void onListInvalidated(List<?> v) {
                    PanelItemList<FontItem> previewList = getFontPreviewList();
                    previewList.clear();
                    convertFonts((PanelItemList<TextItem>) v, previewList);
                }

                // The before-removal hooks do nothing, because the matching after-removal hooks
                // rebuild the preview list once the items are gone.
                @Override
                public void onItemBeforeRemoved(List<?> v, int i) {
                }

                @Override
                public void onItemsAdded(List<?> v, int i, int i2) {
                    PanelItemList<FontItem> previewList = getFontPreviewList();
                    previewList.clear();
                    convertFonts((PanelItemList<TextItem>) v, previewList);
                }

                @Override
                public void onItemAdded(List<?> v, int i) {
                    PanelItemList<FontItem> previewList = getFontPreviewList();
                    previewList.clear();
                    convertFonts((PanelItemList<TextItem>) v, previewList);
                }

                @Override
                public void onItemsBeforeRemoved(List<?> v, int i, int i2) {
                }

                @Override
                public void onItemChanged(List<?> v, int i) {
                    PanelItemList<FontItem> previewList = getFontPreviewList();
                    previewList.clear();
                    convertFonts((PanelItemList<TextItem>) v, previewList);
                }

                @Override
                public void onItemsRemoved(List<?> v, int i, int i2) {
                    PanelItemList<FontItem> previewList = getFontPreviewList();
                    previewList.clear();
                    convertFonts((PanelItemList<TextItem>) v, previewList);
                }

                @Override
                public void onItemRemoved(List<?> v, int i) {
                    PanelItemList<FontItem> previewList = getFontPreviewList();
                    previewList.clear();
                    convertFonts((PanelItemList<TextItem>) v, previewList);
                }
            });

            // The callback is registered on the list before it is wrapped, so it stays attached to
            // the list this delegate returns.
            fontList = new TypedSettingDelegate<>(value, PanelItemList.class, RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);

        }

        {
            // Starts empty and is only filled through the font-list callback via convertFonts.
            final PanelItemList<FontItem> value = new PanelItemList<>();

            fontPreviewList = new TypedSettingDelegate<>(value, PanelItemList.class, RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);

        }

        {
            // Text colors: a pipette option comes first, followed by the named color entries;
            // resolveTextColor skips the pipette entry when picking a default.
            final DataSourceArrayList<ColorItem> value = new DataSourceArrayList<ColorItem>();
            value.add(new PipetteColorOption(TextToolStringIds.pesdk_common_title_pipettableColor));

            value.add(new ColorItem(TextToolStringIds.pesdk_common_title_whiteColor, new ColorAsset(0xffffffff)));
            value.add(new ColorItem(TextToolStringIds.pesdk_common_title_grayColor, new ColorAsset(0xff7d7d7d)));
            value.add(new ColorItem(TextToolStringIds.pesdk_common_title_blackColor, new ColorAsset(0xff000000)));
            value.add(new ColorItem(TextToolStringIds.pesdk_common_title_lightBlueColor, new ColorAsset(0xff66ccff)));
            value.add(new ColorItem(TextToolStringIds.pesdk_common_title_blueColor, new ColorAsset(0xff6686ff)));
            value.add(new ColorItem(TextToolStringIds.pesdk_common_title_purpleColor, new ColorAsset(0xff8666ff)));
            value.add(new ColorItem(TextToolStringIds.pesdk_common_title_orchidColor, new ColorAsset(0xffbd67e3)));
            value.add(new ColorItem(TextToolStringIds.pesdk_common_title_pinkColor, new ColorAsset(0xffff65cb)));
            value.add(new ColorItem(TextToolStringIds.pesdk_common_title_redColor, new ColorAsset(0xffe75050)));
            value.add(new ColorItem(TextToolStringIds.pesdk_common_title_orangeColor, new ColorAsset(0xfff28855)));
            value.add(new ColorItem(TextToolStringIds.pesdk_common_title_goldColor, new ColorAsset(0xfffecc66)));
            value.add(new ColorItem(TextToolStringIds.pesdk_common_title_yellowColor, new ColorAsset(0xfffff763)));
            value.add(new ColorItem(TextToolStringIds.pesdk_common_title_oliveColor, new ColorAsset(0xffcbff65)));
            value.add(new ColorItem(TextToolStringIds.pesdk_common_title_greenColor, new ColorAsset(0xff9cef96)));
            value.add(new ColorItem(TextToolStringIds.pesdk_common_title_aquamarinColor, new ColorAsset(0xff54ffea)));

            textColorList = new TypedSettingDelegate<>(value, DataSourceArrayList.class, RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);
        }

        {
            // Background colors use the same entries as the text colors plus the entry titled
            // transparent placed right after the pipette, so resolveTextBackgroundColor picks that
            // one by default.
            DataSourceArrayList<ColorItem> value = new DataSourceArrayList<>();
            value.add(new PipetteColorOption(TextToolStringIds.pesdk_common_title_pipettableColor));

            value.add(new ColorItem(TextToolStringIds.pesdk_common_title_transparentColor, new ColorAsset(0x00000000)));
            value.add(new ColorItem(TextToolStringIds.pesdk_common_title_whiteColor, new ColorAsset(0xffffffff)));
            value.add(new ColorItem(TextToolStringIds.pesdk_common_title_grayColor, new ColorAsset(0xff7d7d7d)));
            value.add(new ColorItem(TextToolStringIds.pesdk_common_title_blackColor, new ColorAsset(0xff000000)));
            value.add(new ColorItem(TextToolStringIds.pesdk_common_title_lightBlueColor, new ColorAsset(0xff66ccff)));
            value.add(new ColorItem(TextToolStringIds.pesdk_common_title_blueColor, new ColorAsset(0xff6686ff)));
            value.add(new ColorItem(TextToolStringIds.pesdk_common_title_purpleColor, new ColorAsset(0xff8666ff)));
            value.add(new ColorItem(TextToolStringIds.pesdk_common_title_orchidColor, new ColorAsset(0xffbd67e3)));
            value.add(new ColorItem(TextToolStringIds.pesdk_common_title_pinkColor, new ColorAsset(0xffff65cb)));
            value.add(new ColorItem(TextToolStringIds.pesdk_common_title_redColor, new ColorAsset(0xffe75050)));
            value.add(new ColorItem(TextToolStringIds.pesdk_common_title_orangeColor, new ColorAsset(0xfff28855)));
            value.add(new ColorItem(TextToolStringIds.pesdk_common_title_goldColor, new ColorAsset(0xfffecc66)));
            value.add(new ColorItem(TextToolStringIds.pesdk_common_title_yellowColor, new ColorAsset(0xfffff763)));
            value.add(new ColorItem(TextToolStringIds.pesdk_common_title_oliveColor, new ColorAsset(0xffcbff65)));
            value.add(new ColorItem(TextToolStringIds.pesdk_common_title_greenColor, new ColorAsset(0xff9cef96)));
            value.add(new ColorItem(TextToolStringIds.pesdk_common_title_aquamarinColor, new ColorAsset(0xff54ffea)));

            textBackgroundColorList = new TypedSettingDelegate<>(value, DataSourceArrayList.class, RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);
        }

        // The three defaults below start as null and are filled on first resolve from their lists;
        // alignment alone has a fixed initial value.
        defaultTextColorRaw = new TypedSettingDelegate<>(null, Integer.class, RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);
        defaultTextBackgroundColor = new TypedSettingDelegate<>(null, Integer.class, RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);
        defaultFontIdValue = new TypedSettingDelegate<>(null, String.class, RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);
        defaultTextAlignmentValue = new TypedSettingDelegate<>(Paint.Align.CENTER, Paint.Align.class, RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);
    }

    /**
     * Returns false whatever values the delegates currently hold.
     */
    @Override
    public boolean hasNonDefaults() {
        return false;
    }

    static {

        // Each reference pairs a property name with its getter signature; the delegates receive
        // these references on every getValue and setValue call.
        final MutablePropertyReference1Impl kPropOptionList = new MutablePropertyReference1Impl(UiConfigText.class, "optionList", "getOptionList()Lly/img/android/pesdk/utils/DataSourceArrayList;", 0);
        Reflection.mutableProperty1(kPropOptionList);
        final MutablePropertyReference1Impl kPropQuickOptionsList = new MutablePropertyReference1Impl(UiConfigText.class, "quickOptionsList", "getQuickOptionsList()Lly/img/android/pesdk/utils/DataSourceArrayList;", 0);
        Reflection.mutableProperty1(kPropQuickOptionsList);
        final MutablePropertyReference1Impl kPropFontList = new MutablePropertyReference1Impl(UiConfigText.class, "fontList", "getFontList()Lly/img/android/pesdk/ui/utils/DataSourceIdItemList;", 0);
        Reflection.mutableProperty1(kPropFontList);
        final MutablePropertyReference1Impl kPropFontPreviewList = new MutablePropertyReference1Impl(UiConfigText.class, "fontPreviewList", "getFontPreviewList()Lly/img/android/pesdk/ui/utils/DataSourceIdItemList;", 0);
        Reflection.mutableProperty1(kPropFontPreviewList);
        final MutablePropertyReference1Impl kPropTextColorList = new MutablePropertyReference1Impl(UiConfigText.class, "textColorList", "getTextColorList()Lly/img/android/pesdk/utils/DataSourceArrayList;", 0);
        Reflection.mutableProperty1(kPropTextColorList);
        final MutablePropertyReference1Impl kPropTextBackgroundColorList = new MutablePropertyReference1Impl(UiConfigText.class, "textBackgroundColorList", "getTextBackgroundColorList()Lly/img/android/pesdk/utils/DataSourceArrayList;", 0);
        Reflection.mutableProperty1(kPropTextBackgroundColorList);
        final MutablePropertyReference1Impl kPropDefaultTextColorRaw = new MutablePropertyReference1Impl(UiConfigText.class, "defaultTextColorRaw", "getDefaultTextColorRaw()Ljava/lang/Integer;", 0);
        Reflection.mutableProperty1(kPropDefaultTextColorRaw);
        final MutablePropertyReference1Impl kPropDefaultTextBackgroundColor = new MutablePropertyReference1Impl(UiConfigText.class, "defaultTextBackgroundColor", "getDefaultTextBackgroundColor()Ljava/lang/Integer;", 0);
        Reflection.mutableProperty1(kPropDefaultTextBackgroundColor);
        final MutablePropertyReference1Impl kPropDefaultFontIdValue = new MutablePropertyReference1Impl(UiConfigText.class, "defaultFontIdValue", "getDefaultFontIdValue()Ljava/lang/String;", 0);
        Reflection.mutableProperty1(kPropDefaultFontIdValue);
        final MutablePropertyReference1Impl kPropDefaultTextAlignmentValue = new MutablePropertyReference1Impl(UiConfigText.class, "defaultTextAlignmentValue", "getDefaultTextAlignmentValue()Landroid/graphics/Paint$Align;", 0);
        Reflection.mutableProperty1(kPropDefaultTextAlignmentValue);
        // The array order sets the indices used by every accessor, so inserting or reordering an
        // entry here means updating each properties[n] index below.
        properties = new KProperty[]{
                kPropOptionList,
                kPropQuickOptionsList,
                kPropFontList,
                kPropFontPreviewList,
                kPropTextColorList,
                kPropTextBackgroundColorList,
                kPropDefaultTextColorRaw,
                kPropDefaultTextBackgroundColor,
                kPropDefaultFontIdValue,
                kPropDefaultTextAlignmentValue
        };
        // Creates an instance and discards it; no state is kept from it.
        new ConstructorGuard(null);
    }

    /**
     * Returns the default font id, falling back to the first item of the font list.
     */
    public final String getDefaultFontId() {
        // Resolution order: a stored id wins; otherwise the first font's config key is taken and
        // stored. For a font list of A (key "a") then B with no default set, the result is "a",
        // and later font-list changes no longer move it.
        String defaultFontIdValue = getDefaultFontIdValue();
        if (defaultFontIdValue == null) {
            TextItem firstItem = (TextItem) CollectionsKt.firstOrNull(getFontList());
            defaultFontIdValue = firstItem != null ? firstItem.getConfigKey() : null;
            setDefaultFontIdValue(defaultFontIdValue);
        }
        // Still null only when no id was stored and the font list was empty, so an empty font list
        // with no default fails here rather than returning null.
        if (defaultFontIdValue == null) {
            throw new RuntimeException("The UiConfigText.fontList is empty, please provide at minimum one item or set UiConfigText.setDefaultFont(String id)");
        }
        return defaultFontIdValue;
    }

    /**
     * Replaces the fonts of the font list.
     *
     * @param fontList the new fonts.
     */
    public final UiConfigText setFontList(List<? extends TextItem> fontList) {
        // The argument is cast unchecked to the list's element type and replaces the list's data
        // in place; the list object itself stays the same.
        getFontList().setData((List<TextItem>) fontList);
        return this;
    }

    /**
     * No fallback is needed here: the alignment delegate starts at CENTER rather than null.
     */
    public final Paint.Align getDefaultTextAlignment() {
        return getDefaultTextAlignmentValue();
    }

    /**
     * The private setters and getters each pass their own properties index: 6 text color, 7
     * background color, 8 font id, 9 alignment.
     */
    private void setDefaultTextBackgroundColor(Integer num) {
        this.defaultTextBackgroundColor.setValue(this, properties[7], num);
    }

    private void setDefaultFontIdValue(String str) {
        this.defaultFontIdValue.setValue(this, properties[8], str);
    }

    private void setDefaultTextColorRaw(Integer num) {
        this.defaultTextColorRaw.setValue(this, properties[6], num);
    }

    private Integer getDefaultTextBackgroundColor() {
        return (Integer) this.defaultTextBackgroundColor.getValue(this, properties[7]);
    }

    private String getDefaultFontIdValue() {
        return (String) this.defaultFontIdValue.getValue(this, properties[8]);
    }

    private Paint.Align getDefaultTextAlignmentValue() {
        return (Paint.Align) this.defaultTextAlignmentValue.getValue(this, properties[9]);
    }

    private Integer getDefaultTextColorRaw() {
        return (Integer) this.defaultTextColorRaw.getValue(this, properties[6]);
    }

    /**
     * Returns the stored background color if set; otherwise takes the color of the first
     * non-pipette entry in the background list, stores it and returns it as an int.
     */
    public final int resolveTextBackgroundColor() {
        Integer defaultTextBackgroundColor = getDefaultTextBackgroundColor();
        if (defaultTextBackgroundColor == null) {
            // An empty list with no stored default fails here, so the caller gets a message
            // instead of a null color.
            if (getTextBackgroundColorList().size() <= 0) {
                throw new RuntimeException("The UiConfigText.textBackgroundColorList is empty, please provide at minimum one item or set UiConfigText.setDefaultTextBackgroundColor(int color)");
            }
            // The loop stops at the first entry that is not a pipette option. With the default
            // list, the pipette entry is skipped and the transparent entry is chosen.
            Iterator<ColorItem> it = getTextBackgroundColorList().iterator();
            ColorItem colorItem = null;
            while (it.hasNext()) {
                colorItem = it.next();
                if (!(colorItem instanceof PipetteColorOption)) {
                    break;
                }
            }
            // The list was shown to be non-empty above, so at least one item was assigned here.
            Intrinsics.checkNotNull(colorItem);
            defaultTextBackgroundColor = Integer.valueOf(colorItem.getData().getColor());
            // Stores the chosen color so later calls return it directly, even if the list changes
            // afterwards.
            setDefaultTextBackgroundColor(defaultTextBackgroundColor);
            return defaultTextBackgroundColor;
        }
        return defaultTextBackgroundColor;
    }

    /**
     * Same steps as resolveTextBackgroundColor, applied to the text color list. With the default
     * list the pipette entry is skipped and the white entry's color is stored and returned.
     */
    public final int resolveTextColor() {
        Integer defaultTextColorRaw = getDefaultTextColorRaw();
        if (defaultTextColorRaw == null) {
            if (getTextColorList().size() <= 0) {
                throw new RuntimeException("The UiConfigText.textColorList is empty, please provide at minimum one item or set UiConfigText.setDefaultTextColor(int color)");
            }
            Iterator<ColorItem> it = getTextColorList().iterator();
            ColorItem colorItem = null;
            while (it.hasNext()) {
                colorItem = it.next();
                if (!(colorItem instanceof PipetteColorOption)) {
                    break;
                }
            }
            Intrinsics.checkNotNull(colorItem);
            defaultTextColorRaw = Integer.valueOf(colorItem.getData().getColor());
            setDefaultTextColorRaw(defaultTextColorRaw);
            return defaultTextColorRaw;
        }
        return defaultTextColorRaw;
    }

    /**
     * Appends one FontItem per font, built from the font's config key and name in list order; it
     * does not clear the target, so callers clear it first to avoid duplicates.
     */
    private PanelItemList<FontItem> convertFonts(PanelItemList<TextItem> fonts, PanelItemList<FontItem> target) {
        for (TextItem fontItem : fonts) {
            String id = fontItem.getConfigKey();
            String displayName = fontItem.getName();
            target.add(new FontItem(id, displayName));
        }
        return target;
    }

    /**
     * The public list getters return the delegate's list object itself, so changes made to it
     * affect these settings directly.
     */
    public final PanelItemList<TextItem> getFontList() {
        return (PanelItemList<TextItem>) fontList.getValue(this, properties[2]);
    }

    public final PanelItemList<FontItem> getFontPreviewList() {
        return (PanelItemList<FontItem>) fontPreviewList.getValue(this, properties[3]);
    }

    public final DataSourceArrayList<OptionItem2> getOptionList() {
        return (DataSourceArrayList<OptionItem2>) optionList.getValue(this, properties[0]);
    }

    public final DataSourceArrayList<OptionItem2> getQuickOptionsList() {
        return (DataSourceArrayList<OptionItem2>) quickOptionsList.getValue(this, properties[1]);
    }

    public final DataSourceArrayList<ColorItem> getTextBackgroundColorList() {
        return (DataSourceArrayList<ColorItem>) textBackgroundColorList.getValue(this, properties[5]);
    }

    public final DataSourceArrayList<ColorItem> getTextColorList() {
        return (DataSourceArrayList<ColorItem>) textColorList.getValue(this, properties[4]);
    }


    /**
     * Its no-argument constructor is private; the public one only takes a marker value and calls
     * it.
     */
    public static final class ConstructorGuard {
        private ConstructorGuard() {
        }

        public ConstructorGuard(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Parcelable entry point: createFromParcel rebuilds the settings through the parcel
     * constructor.
     */
    public static final Parcelable.Creator<UiConfigText> CREATOR = new Parcelable.Creator<UiConfigText>() {

        @Override
        public UiConfigText createFromParcel(Parcel parcel) {
            return new UiConfigText(parcel);
        }


        @Override
        public UiConfigText[] newArray(int i) {
            // Returns an array of the requested size whose slots are all null.
            return new UiConfigText[i];
        }
    };
}
