/*
 * Holds fixed integer identifiers as compile-time constants, in a general group and a block of
 * sticker-shape entries. StickerShapesAssets reads the shape block, pairing each constant with a
 * string that matches its field name.
 */
package ly.img.android.sticker.shapes;

/**
 * The class is final and has only static final int fields, so it carries no state. Java inlines
 * compile-time constants into the classes that read them, so a changed value reaches those classes
 * only when they are recompiled too.
 */
public final class DrawableIds {
  public static final int imgly_broken_or_missing_file = 2131165217;
  public static final int imgly_dct_table_lut = 2131165234;
  public static final int imgly_filter_preview_photo = 2131165239;
  public static final int imgly_headless_processing_icon = 2131165286;
  public static final int imgly_layer_element_color_pipette = 2131165510;
  public static final int imgly_layer_element_color_pipette_mask = 2131165511;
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
  
  /**
   * There are twenty shape entries, in the name order arrow, badge, spray. Their values rise by
   * one per entry, from 2131165755 for arrow_02 to 2131165774 for spray_04. Each field name here
   * is repeated word for word as a string in StickerShapesAssets, so renaming a field also means
   * changing that string to keep the two matching.
   */
  public static final int imgly_sticker_shapes_arrow_02 = 2131165755;
  public static final int imgly_sticker_shapes_arrow_03 = 2131165756;
  public static final int imgly_sticker_shapes_badge_01 = 2131165757;
  public static final int imgly_sticker_shapes_badge_04 = 2131165758;
  public static final int imgly_sticker_shapes_badge_06 = 2131165759;
  public static final int imgly_sticker_shapes_badge_08 = 2131165760;
  public static final int imgly_sticker_shapes_badge_11 = 2131165761;
  public static final int imgly_sticker_shapes_badge_12 = 2131165762;
  public static final int imgly_sticker_shapes_badge_13 = 2131165763;
  public static final int imgly_sticker_shapes_badge_15 = 2131165764;
  public static final int imgly_sticker_shapes_badge_18 = 2131165765;
  public static final int imgly_sticker_shapes_badge_19 = 2131165766;
  public static final int imgly_sticker_shapes_badge_20 = 2131165767;
  public static final int imgly_sticker_shapes_badge_28 = 2131165768;
  public static final int imgly_sticker_shapes_badge_32 = 2131165769;
  public static final int imgly_sticker_shapes_badge_35 = 2131165770;
  public static final int imgly_sticker_shapes_badge_36 = 2131165771;
  public static final int imgly_sticker_shapes_spray_01 = 2131165772;
  public static final int imgly_sticker_shapes_spray_03 = 2131165773;
  public static final int imgly_sticker_shapes_spray_04 = 2131165774;
  
}
