/*
 * Holds int drawable resource ids as public static final fields, which AnimatedStickerCategories
 * and AnimatedStickerRegistry use to name sticker images.
 */
package ly.img.android.sticker.animated;

/**
 * Drawable resource ids of this module.
 */
public final class StickerDrawableIds {

  /**
   * A field set by a literal in its declaration is a constant variable, and Java copies its value
   * into any class that reads it. A changed value here therefore reaches such a reader only when
   * that reader is rebuilt.
   */
  public static final int imgly_broken_or_missing_file = 2131165217;
  public static final int imgly_dct_table_lut = 2131165234;
  public static final int imgly_filter_preview_photo = 2131165239;
  public static final int imgly_headless_processing_icon = 2131165286;
  public static final int imgly_layer_element_color_pipette = 2131165510;
  public static final int imgly_layer_element_color_pipette_mask = 2131165511;
  /**
   * These twelve fields have no initializer and are each assigned once in the static block below.
   * As blank finals they are not constant variables, so readers fetch them from this class at run
   * time, after class initialization has run the block.
   */
  public static final int imgly_sticker_animated_camera;
  public static final int imgly_sticker_animated_clouds;
  public static final int imgly_sticker_animated_coffee;
  public static final int imgly_sticker_animated_fire;
  public static final int imgly_sticker_animated_flower;
  public static final int imgly_sticker_animated_gift;
  public static final int imgly_sticker_animated_heart;
  public static final int imgly_sticker_animated_movie_clap;
  public static final int imgly_sticker_animated_rainbow;
  public static final int imgly_sticker_animated_stars;
  public static final int imgly_sticker_animated_sun;
  public static final int imgly_sticker_animated_thumbs_up;
  public static final int imgly_transparent_identity = 2131165872;
  public static final int imgly_transparent_identity_image_bg = 2131165875;
  public static final int notification_action_background = 2131165887;
  public static final int notification_bg = 2131165888;
  public static final int notification_bg_low = 2131165889;
  public static final int notification_bg_low_normal = 2131165890;
  public static final int notification_bg_low_pressed = 2131165891;
  public static final int notification_bg_normal = 2131165892;
  public static final int notification_bg_normal_pressed = 2131165893;
  public static final int notification_icon_background = 2131165894;
  public static final int notification_template_icon_bg = 2131165895;
  public static final int notification_template_icon_low_bg = 2131165896;
  public static final int notification_tile_bg = 2131165897;
  public static final int notify_panel_notification_icon_bg = 2131165898;

  static {
    // The values are consecutive, one step per sticker, from 2131165607 for camera to 2131165618
    // for thumbs_up. The block must assign each blank final exactly once, or the class does not
    // compile.
    imgly_sticker_animated_camera = 2131165607;
    imgly_sticker_animated_clouds = 2131165608;
    imgly_sticker_animated_coffee = 2131165609;
    imgly_sticker_animated_fire = 2131165610;
    imgly_sticker_animated_flower = 2131165611;
    imgly_sticker_animated_gift = 2131165612;
    imgly_sticker_animated_heart = 2131165613;
    imgly_sticker_animated_movie_clap = 2131165614;
    imgly_sticker_animated_rainbow = 2131165615;
    imgly_sticker_animated_stars = 2131165616;
    imgly_sticker_animated_sun = 2131165617;
    imgly_sticker_animated_thumbs_up = 2131165618;
  }

}
