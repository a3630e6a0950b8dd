/*
 * Lists fixed integer identifiers as compile-time constants: a general group of package, app and
 * message entries, then a category entry and one name entry per shape sticker.
 */
package ly.img.android.sticker.shapes;

/**
 * Like DrawableIds, this class holds only static final int constants and no state. Readers get the
 * values inlined when they compile, so any change here needs the dependent classes rebuilt.
 */
public final class StringIds {
  public static final int PACKAGE__ly_img_android = 2131558401;
  public static final int PACKAGE__ly_img_android_pesdk_assets_sticker_shapes = 2131558411;
  public static final int PACKAGE__ly_img_android_pesdk_backend_abstractUsticker = 2131558412;
  public static final int PACKAGE__ly_img_android_pesdk_backend_sticker = 2131558421;
  public static final int app_name = 2131558449;
  public static final int imgly_no_gallery_found = 2131558472;
  public static final int imgly_pesdk_license_path = 2131558473;
  public static final int imgly_pesdk_module_package = 2131558474;
  /**
   * The first group is not sorted by value: 2131558880 here is larger than the two values declared
   * after it. Do not rely on declaration order to find an entry.
   */
  public static final int status_bar_notification_info_overflow = 2131558880;
  public static final int imgly_unknown_source_from_gallery = 2131558622;
  public static final int imgly_vesdk_license_path = 2131558623;

  /**
   * The category entry is followed by twenty sticker-name entries whose suffixes match the twenty
   * shape constants in DrawableIds one for one. Their values rise by one per entry in name order,
   * from 2131558602 for arrow_02 to 2131558621 for spray_04.
   */
  public static final int imgly_sticker_category_name_shapes = 2131558480;
  public static final int imgly_sticker_name_shapes_arrow_02 = 2131558602;
  public static final int imgly_sticker_name_shapes_arrow_03 = 2131558603;
  public static final int imgly_sticker_name_shapes_badge_01 = 2131558604;
  public static final int imgly_sticker_name_shapes_badge_04 = 2131558605;
  public static final int imgly_sticker_name_shapes_badge_06 = 2131558606;
  public static final int imgly_sticker_name_shapes_badge_08 = 2131558607;
  public static final int imgly_sticker_name_shapes_badge_11 = 2131558608;
  public static final int imgly_sticker_name_shapes_badge_12 = 2131558609;
  public static final int imgly_sticker_name_shapes_badge_13 = 2131558610;
  public static final int imgly_sticker_name_shapes_badge_15 = 2131558611;
  public static final int imgly_sticker_name_shapes_badge_18 = 2131558612;
  public static final int imgly_sticker_name_shapes_badge_19 = 2131558613;
  public static final int imgly_sticker_name_shapes_badge_20 = 2131558614;
  public static final int imgly_sticker_name_shapes_badge_28 = 2131558615;
  public static final int imgly_sticker_name_shapes_badge_32 = 2131558616;
  public static final int imgly_sticker_name_shapes_badge_35 = 2131558617;
  public static final int imgly_sticker_name_shapes_badge_36 = 2131558618;
  public static final int imgly_sticker_name_shapes_spray_01 = 2131558619;
  public static final int imgly_sticker_name_shapes_spray_03 = 2131558620;
  public static final int imgly_sticker_name_shapes_spray_04 = 2131558621;
}
