/*
 * Holds int string resource ids as public static final fields; AnimatedStickerCategories reads the
 * category name and sticker name ids from here.
 */
package ly.img.android.sticker.animated;

/**
 * String resource ids of this module.
 */
public final class StickerStringIds {

  /**
   * As in StickerDrawableIds, fields set by a literal in their declaration are constant variables,
   * copied into the classes that read them.
   */
  public static final int PACKAGE__ly_img_android = 2131558401;
  public static final int PACKAGE__ly_img_android_pesdk_assets_sticker_animated = 2131558409;
  public static final int PACKAGE__ly_img_android_pesdk_backend_abstractUsticker = 2131558412;
  public static final int PACKAGE__ly_img_android_pesdk_backend_sticker = 2131558421;
  public static final int app_name = 2131558449;
  public static final int imgly_no_gallery_found = 2131558472;
  public static final int imgly_pesdk_license_path = 2131558473;
  public static final int imgly_pesdk_module_package = 2131558474;
  /**
   * The category name id and the twelve sticker name ids are blank finals, so they are read from
   * this class at run time once its static block has assigned them.
   */
  public static final int imgly_sticker_category_name_animated;
  public static final int imgly_sticker_name_animated_camera;
  public static final int imgly_sticker_name_animated_clouds;
  public static final int imgly_sticker_name_animated_coffee;
  public static final int imgly_sticker_name_animated_fire;
  public static final int imgly_sticker_name_animated_flower;
  public static final int imgly_sticker_name_animated_gift;
  public static final int imgly_sticker_name_animated_heart;
  public static final int imgly_sticker_name_animated_movie_clap;
  public static final int imgly_sticker_name_animated_rainbow;
  public static final int imgly_sticker_name_animated_stars;
  public static final int imgly_sticker_name_animated_sun;
  public static final int imgly_sticker_name_animated_thumbs_up;
  public static final int imgly_unknown_source_from_gallery = 2131558622;
  public static final int imgly_vesdk_license_path = 2131558623;
  public static final int status_bar_notification_info_overflow = 2131558880;

  static {
    // The category id 2131558476 stands apart from the rest. The sticker names run consecutively
    // from 2131558481 for camera to 2131558492 for thumbs_up, in the same order as the items built
    // in AnimatedStickerCategories.
    imgly_sticker_category_name_animated = 2131558476;
    imgly_sticker_name_animated_camera = 2131558481;
    imgly_sticker_name_animated_clouds = 2131558482;
    imgly_sticker_name_animated_coffee = 2131558483;
    imgly_sticker_name_animated_fire = 2131558484;
    imgly_sticker_name_animated_flower = 2131558485;
    imgly_sticker_name_animated_gift = 2131558486;
    imgly_sticker_name_animated_heart = 2131558487;
    imgly_sticker_name_animated_movie_clap = 2131558488;
    imgly_sticker_name_animated_rainbow = 2131558489;
    imgly_sticker_name_animated_stars = 2131558490;
    imgly_sticker_name_animated_sun = 2131558491;
    imgly_sticker_name_animated_thumbs_up = 2131558492;
  }

}
