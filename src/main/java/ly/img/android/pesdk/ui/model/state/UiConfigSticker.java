/*
 * Holds the sticker panel's UI settings as four list-valued settings: the sticker categories, the
 * options for an active sticker, the quick-option buttons and the selectable sticker colors. Each
 * setting is stored in a TypedSettingDelegate that the constructor creates with a default list.
 * The public getters read the delegates with the matching KProperty from the static array.
 * addImageStickerItem and addStickerLists change the category list in place through that getter.
 * CREATOR rebuilds instances from a Parcel through the Parcel constructor.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.ArrayList;
import java.util.Arrays;

import ly.img.android.asset.model.ColorAsset;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.ui.panels.items.AddStickerItem;
import ly.img.android.pesdk.ui.panels.items.ColorItem;
import ly.img.android.pesdk.ui.panels.items.ColorOptionItem;
import ly.img.android.pesdk.ui.panels.items.ConfigurableItem;
import ly.img.android.pesdk.ui.panels.items.OptionItem;
import ly.img.android.pesdk.ui.panels.items.OptionItem2;
import ly.img.android.pesdk.ui.panels.items.PipetteColorOption;
import ly.img.android.pesdk.ui.panels.items.QuickOptionItem;
import ly.img.android.pesdk.ui.panels.items.RatioSpaceItem;
import ly.img.android.pesdk.ui.panels.items.StickerCategoryItem;
import ly.img.android.pesdk.ui.panels.items.StickerItem;
import ly.img.android.pesdk.ui.panels.items.SwitchItem;
import ly.img.android.pesdk.ui.sticker.R;
import ly.img.android.pesdk.ui.collections.PanelItemList;
import ly.img.android.pesdk.utils.DataSourceArrayList;

/**
 * UI configuration for the sticker panel.
 *
 * @see ImglySettings
 */
public class UiConfigSticker extends ImglySettings {

  // Property references handed to the setting delegates when a value is read
  static final KProperty[] delegatedProperties;
  /**
   * Needed for Parcelable: createFromParcel goes through the Parcel constructor, so parceled
   * instances get the same delegate setup as new ones.
   */
  public static final Parcelable.Creator<UiConfigSticker> CREATOR;

  static {
    // Index order matters: 0 stickerListsValue, 1 optionList, 2 quickOptionList, 3
    // stickerColorList. Each getter reads its delegate with a fixed index, so reordering this
    // array would pair a delegate with the wrong property.
    KProperty[] properties = new KProperty[4];
    PropertyReference1Impl stickerListsValueReference = new PropertyReference1Impl(
      UiConfigSticker.class,
      "stickerListsValue",
      "getStickerListsValue()Lly/img/android/pesdk/ui/utils/DataSourceIdItemList;",
      0
    );
    Reflection.property1(stickerListsValueReference);
    properties[0] = stickerListsValueReference;
    PropertyReference1Impl optionListReference = new PropertyReference1Impl(
      UiConfigSticker.class,
      "optionList",
      "getOptionList()Lly/img/android/pesdk/utils/DataSourceArrayList;",
      0
    );
    Reflection.property1(optionListReference);
    properties[1] = optionListReference;
    PropertyReference1Impl quickOptionListReference = new PropertyReference1Impl(
      UiConfigSticker.class,
      "quickOptionList",
      "getQuickOptionList()Lly/img/android/pesdk/utils/DataSourceArrayList;",
      0
    );
    Reflection.property1(quickOptionListReference);
    properties[2] = quickOptionListReference;
    PropertyReference1Impl stickerColorListReference = new PropertyReference1Impl(
      UiConfigSticker.class,
      "stickerColorList",
      "getStickerColorList()Lly/img/android/pesdk/utils/DataSourceArrayList;",
      0
    );
    Reflection.property1(stickerColorListReference);
    properties[3] = stickerColorListReference;
    delegatedProperties = properties;

    CREATOR = new Parcelable.Creator<UiConfigSticker>() {
      @Override
      public UiConfigSticker createFromParcel(Parcel source) {
        return new UiConfigSticker(source);
      }

      @Override
      public UiConfigSticker[] newArray(int size) {
        return new UiConfigSticker[size];
      }
    };
  }

  /**
   * One delegate per setting, each created once per instance in the constructor and read only
   * through the getters below.
   */
  private final PropertyDelegate stickerListsValue;
  private final PropertyDelegate optionList;
  private final PropertyDelegate quickOptionList;
  private final PropertyDelegate stickerColorList;

  /**
   * Hands a null Parcel to the Parcel constructor, so a fresh instance gets the same default lists
   * as a parceled one.
   */
  public UiConfigSticker() {
    this(null);
  }

  @SuppressWarnings("unchecked")
  public UiConfigSticker(Parcel parcel) {
    // Java requires the super call first, so the delegates below are created after ImglySettings
    // has seen the parcel.
    super(parcel);
    // The category list starts empty; addStickerLists or addImageStickerItem fill it.
    stickerListsValue = new TypedSettingDelegate(
      new PanelItemList<ConfigurableItem>(),
      PanelItemList.class,
      RevertStrategy.PRIMITIVE,
      true,
      new String[0],
      null,
      null,
      null,
      null,
      null
    );

    // The order of the add calls is the order of the default list: two OptionItem2 entries, two
    // ColorOptionItem entries, then three more OptionItem2 entries, seven in all.
    DataSourceArrayList<OptionItem2> optionItems = new DataSourceArrayList<>();
    optionItems.add(new OptionItem2(14));
    optionItems.add(new OptionItem2(13));

    optionItems.add(new ColorOptionItem(2, 0));
    optionItems.add(new ColorOptionItem(1, 0));

    optionItems.add(new OptionItem2(12));
    optionItems.add(new OptionItem2(10));
    optionItems.add(new OptionItem2(11));
    // Same delegate arguments as the sticker lists; only the default value and the declared class
    // differ. The quick-option and color delegates follow the same pattern.
    optionList = new TypedSettingDelegate(
      optionItems,
      DataSourceArrayList.class,
      RevertStrategy.PRIMITIVE,
      true,
      new String[0],
      null,
      null,
      null,
      null,
      null
    );

    // Eight entries in add order: add, delete, a RatioSpaceItem, flip, bring-to-front, another
    // RatioSpaceItem, then two SwitchItem entries. The list type requires every entry to be an
    // OptionItem2 subtype.
    DataSourceArrayList<OptionItem2> quickOptionItems = new DataSourceArrayList<>();
    quickOptionItems.add(
      new QuickOptionItem(
        0,
        R.string.pesdk_sticker_button_add,
        ImageSource.create(R.drawable.imgly_icon_add)
      )
    );
    quickOptionItems.add(
      new QuickOptionItem(
        7,
        R.string.pesdk_sticker_button_delete,
        ImageSource.create(R.drawable.imgly_icon_delete)
      )
    );
    quickOptionItems.add(new RatioSpaceItem(1));
    quickOptionItems.add(
      new QuickOptionItem(
        3,
        R.string.pesdk_sticker_button_flipH,
        ImageSource.create(R.drawable.imgly_icon_horizontal_flip)
      )
    );

    // Unlike its neighbours, this entry is a plain OptionItem rather than a QuickOptionItem,
    // although it is built from the same kind of arguments.
    quickOptionItems.add(
      new OptionItem(
        6,
        R.string.pesdk_sticker_button_bringToFront,
        ImageSource.create(R.drawable.imgly_icon_to_front)
      )
    );
    quickOptionItems.add(new RatioSpaceItem(1));

    // Both SwitchItem entries are created with false as their third argument.
    quickOptionItems.add(new SwitchItem(9, R.drawable.imgly_icon_undo, false));
    quickOptionItems.add(new SwitchItem(8, R.drawable.imgly_icon_redo, false));
    quickOptionList = new TypedSettingDelegate(
      quickOptionItems,
      DataSourceArrayList.class,
      RevertStrategy.PRIMITIVE,
      true,
      new String[0],
      null,
      null,
      null,
      null,
      null
    );

    // Seventeen entries: a PipetteColorOption first, then sixteen fixed ColorItem entries, each
    // labeled by its own string resource.
    DataSourceArrayList<ColorItem> colorItems = new DataSourceArrayList<>();
    colorItems.add(new PipetteColorOption(R.string.pesdk_common_title_pipettableColor));
    colorItems.add(new ColorItem(R.string.pesdk_common_title_transparentColor, new ColorAsset(0x00000000)));
    colorItems.add(new ColorItem(R.string.pesdk_common_title_whiteColor, new ColorAsset(0xffffffff)));
    colorItems.add(new ColorItem(R.string.pesdk_common_title_grayColor, new ColorAsset(0xff7d7d7d)));
    colorItems.add(new ColorItem(R.string.pesdk_common_title_blackColor, new ColorAsset(0xff000000)));
    colorItems.add(new ColorItem(R.string.pesdk_common_title_lightBlueColor, new ColorAsset(0xff66ccff)));
    colorItems.add(new ColorItem(R.string.pesdk_common_title_blueColor, new ColorAsset(0xff6686ff)));
    colorItems.add(new ColorItem(R.string.pesdk_common_title_purpleColor, new ColorAsset(0xff8666ff)));
    colorItems.add(new ColorItem(R.string.pesdk_common_title_orchidColor, new ColorAsset(0xffbd67e3)));
    colorItems.add(new ColorItem(R.string.pesdk_common_title_pinkColor, new ColorAsset(0xffff65cb)));
    colorItems.add(new ColorItem(R.string.pesdk_common_title_redColor, new ColorAsset(0xffe75050)));
    colorItems.add(new ColorItem(R.string.pesdk_common_title_orangeColor, new ColorAsset(0xfff28855)));
    colorItems.add(new ColorItem(R.string.pesdk_common_title_goldColor, new ColorAsset(0xfffecc66)));
    colorItems.add(new ColorItem(R.string.pesdk_common_title_yellowColor, new ColorAsset(0xfffff763)));
    colorItems.add(new ColorItem(R.string.pesdk_common_title_oliveColor, new ColorAsset(0xffcbff65)));
    colorItems.add(new ColorItem(R.string.pesdk_common_title_greenColor, new ColorAsset(0xff9cef96)));
    colorItems.add(new ColorItem(R.string.pesdk_common_title_aquamarinColor, new ColorAsset(0xff54ffea)));
    stickerColorList = new TypedSettingDelegate(
      colorItems,
      DataSourceArrayList.class,
      RevertStrategy.PRIMITIVE,
      true,
      new String[0],
      null,
      null,
      null,
      null,
      null
    );
  }

  @Override
  public boolean hasChanges() {
    // Returns false whatever the four lists hold.
    return false;
  }

  /**
   * Looks up a configured sticker list item by its key.
   *
   * @param key the key of the searched ConfigurableItem
   * @return the found item or null
   * @see PanelItemList#findByIdSearchingNested
   */
  public final ConfigurableItem findStickerList(String key) {
    // Goes through getStickerLists, so the search sees the current list, including changes made by
    // the add methods. The result can be null, as the doc comment states.
    return getStickerLists().findByIdSearchingNested(key, true);
  }

  /**
   * The cast is unchecked because getValue is untyped. It holds only while delegatedProperties[0]
   * and this delegate both belong to the PanelItemList setting.
   */
  @SuppressWarnings("unchecked")
  private final PanelItemList<ConfigurableItem> getStickerListsValue() {
    // The unchecked cast relies on the delegate having been built with a PanelItemList
    // default.
    return (PanelItemList<ConfigurableItem>) stickerListsValue.getValue(this, delegatedProperties[0]);
  }

  /**
   * The list of all sticker configurations.
   * Modify this list to add or remove or edit the sticker panel
   * contents and categories.
   */
  public final PanelItemList<ConfigurableItem> getStickerLists() {
    return getStickerListsValue();
  }

  /**
   * This List contains all options that can be applied to an active sticker.
   */
  @SuppressWarnings("unchecked")
  public final DataSourceArrayList<OptionItem2> getOptionList() {
    // Reads with index 1. The cast assumes the delegate still holds the DataSourceArrayList it was
    // created with.
    return (DataSourceArrayList<OptionItem2>) optionList.getValue(this, delegatedProperties[1]);
  }

  /**
   * A List of default buttons that appears in the sticker editor panel.
   */
  @SuppressWarnings("unchecked")
  public final DataSourceArrayList<OptionItem2> getQuickOptionList() {
    // Same pattern as getOptionList, using index 2.
    return (DataSourceArrayList<OptionItem2>) quickOptionList.getValue(this, delegatedProperties[2]);
  }

  /**
   * The colors that can be chosen for a sticker.
   */
  @SuppressWarnings("unchecked")
  public final DataSourceArrayList<ColorItem> getStickerColorList() {
    // Same pattern, using index 3 and the color delegate.
    return (DataSourceArrayList<ColorItem>) stickerColorList.getValue(this, delegatedProperties[3]);
  }

  /**
   * This function adds an imageStickerItem to personal stickers
   *
   * @param imageStickerItem Item to add
   */
  public final void addImageStickerItem(StickerItem imageStickerItem) {
    // The same key literal is used again in the loop and for the new category. All three must
    // match, or the replace path never finds the old entry.
    ConfigurableItem configurableItem = findStickerList("imgly_sticker_category_personal");
    // A null result, or a found item that is not a StickerCategoryItem, both mean there is no old
    // category, and the method takes the insert path.
    StickerCategoryItem oldCategory = configurableItem instanceof StickerCategoryItem ? (StickerCategoryItem) configurableItem : null;

    ArrayList<StickerItem> imageStickerItems;

    // If there is an old category create a new list from the old one
    if (oldCategory == null) {
      imageStickerItems = new ArrayList<>(1);
    }
    else {
      // Copies the old stickers into a new ArrayList, so appending below does not write into the
      // old category's list.
      imageStickerItems = new ArrayList<>(oldCategory.getStickers());
    }

    // Adds the new sticker item
    imageStickerItems.add(imageStickerItem);

    // Counts top-level positions in the sticker lists. A nested match found by findStickerList is
    // not reflected here.
    int index = 0;
    boolean indexFound = false;

    // Example with no old category and a list of [AddStickerItem, catA, catB]: the AddStickerItem
    // is skipped (index becomes 1), and catA matches, so the new category is inserted at 1, right
    // after the add item. If the old personal category sits at position 2, the loop stops there
    // and that slot is replaced.
    for (ConfigurableItem item : getStickerLists()) {
      boolean isAddCategory = item instanceof AddStickerItem;
      boolean isCustomAndExist = "imgly_sticker_category_personal".equals(item.getConfigKey());
      // With no old category, the first item that is not an AddStickerItem is taken as the insert
      // point. With an old category, only the item whose key matches is taken.
      boolean replaceOldContent = isCustomAndExist || oldCategory == null;

      if (!isAddCategory && replaceOldContent) {
        indexFound = true;
        break;
      }
      index++;
    }

    // With no match the index becomes the list size, so a new category is appended at the end.
    if (!indexFound) index = getStickerLists().size();

    // Create the new StickerCategoryItem
    StickerCategoryItem newCategory = new StickerCategoryItem(
      "imgly_sticker_category_personal",
      R.string.pesdk_sticker_category_name_custom,
      imageStickerItem.getThumbnailSource(),
      imageStickerItems
    );

    // Adds or replace the NewCategory to/in the index position
    PanelItemList<ConfigurableItem> stickerLists = getStickerLists();
    // add shifts the later items one position right, while set overwrites the matched slot, so an
    // old category keeps its position and is never duplicated.
    if (oldCategory == null) {
      stickerLists.add(index, newCategory);
    }
    else {
      stickerLists.set(index, newCategory);
    }
  }

  /**
   * Replaces the sticker lists with the given items.
   *
   * @param stickerLists The sticker list items
   */
  public final void addStickerLists(ConfigurableItem... stickerLists) {
    // Arrays.copyOf hands listOf its own copy, so later writes to the caller's array do not reach
    // the list passed to setData. Calling with no arguments passes an empty list.
    getStickerLists().setData(CollectionsKt.listOf(Arrays.copyOf(stickerLists, stickerLists.length)));
  }

}
