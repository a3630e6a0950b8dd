/*
 * Holds named int ids as public static final fields, with no methods or other state. Most fields
 * are compile-time constants with literal values at their declarations. A smaller set is declared
 * blank and assigned only in the static initializer at the end of the class. Taken in declaration
 * order, with each blank final counted at its declared place, the values rise strictly and no two
 * are equal. Any new or renumbered entry has to keep that in mind, because the two kinds of field
 * are set in different places.
 */
package ly.img.android.pesdk.ui.text_design;

/**
 * Drawable resource ids.
 */
public final class ResourceIds {

    /**
     * Each field like this one is static, final and initialized with a constant expression, so
     * javac copies its number straight into any class that reads it. A changed value here
     * therefore reaches another class only after that class is recompiled. Such fields can also
     * serve as switch case labels and annotation arguments, which the blank finals further down
     * cannot.
     */
    public static final int imgly_broken_or_missing_file = 2131165217;
    public static final int imgly_button = 2131165218;
    public static final int imgly_button_click_overlay = 2131165219;
    public static final int imgly_button_disabled = 2131165220;
    public static final int imgly_button_normal = 2131165221;
    public static final int imgly_button_pressed = 2131165222;
    /**
     * The numbers are not contiguous across the class. button_pressed above is 2131165222 and this
     * one is 2131165234, so twelve values between them belong to no field here. Nothing in this
     * class depends on the ids being consecutive.
     */
    public static final int imgly_dct_table_lut = 2131165234;
    public static final int imgly_design_color_list_item = 2131165235;
    public static final int imgly_design_color_list_item_active = 2131165236;
    public static final int imgly_design_color_list_item_normal = 2131165237;
    public static final int imgly_dialog_background = 2131165238;
    public static final int imgly_filter_preview_photo = 2131165239;
    public static final int imgly_headless_processing_icon = 2131165286;
    /**
     * This is a blank final whose only assignment, 2131165287, is in the static block below.
     * Because it is not a constant expression, other classes read it from this class at run time.
     * That read first runs the static initializer, so callers see the assigned value, and a change
     * there takes effect without recompiling them. Its value sits between headless_processing_icon
     * (2131165286) and icon_back (2131165291).
     */
    public static final int imgly_icon_add;
    public static final int imgly_icon_back = 2131165291;
    public static final int imgly_icon_backward = 2131165292;
    public static final int imgly_icon_cancel = 2131165297;
    public static final int imgly_icon_color_picker = 2131165298;
    public static final int imgly_icon_color_selected = 2131165299;
    public static final int imgly_icon_confirm = 2131165300;
    public static final int imgly_icon_default_color_bg = 2131165302;
    public static final int imgly_icon_default_color_fill = 2131165303;
    /**
     * This is a blank final set to 2131165304 in the static block. That is one above
     * default_color_fill (2131165303) and one below download (2131165305), so this run is
     * contiguous only when both places are read together.
     */
    public static final int imgly_icon_delete;
    public static final int imgly_icon_download = 2131165305;
    public static final int imgly_icon_edit = 2131165306;
    public static final int imgly_icon_font = 2131165309;
    public static final int imgly_icon_forward = 2131165310;
    public static final int imgly_icon_go_back = 2131165311;
    public static final int imgly_icon_horizontal_flip = 2131165312;
    public static final int imgly_icon_item_options = 2131165314;
    public static final int imgly_icon_mute_unmute = 2131165315;
    public static final int imgly_icon_muted = 2131165316;
    public static final int imgly_icon_option_add = 2131165317;
    /**
     * The align options come in triples of a base name, _active and _normal, with consecutive
     * values. For center these are 2131165318, 2131165319 and 2131165320, and each later align
     * triple continues the count from there.
     */
    public static final int imgly_icon_option_align_center = 2131165318;
    public static final int imgly_icon_option_align_center_active = 2131165319;
    public static final int imgly_icon_option_align_center_normal = 2131165320;
    public static final int imgly_icon_option_align_fill = 2131165321;
    public static final int imgly_icon_option_align_fill_active = 2131165322;
    public static final int imgly_icon_option_align_fill_normal = 2131165323;
    public static final int imgly_icon_option_align_left = 2131165324;
    public static final int imgly_icon_option_align_left_active = 2131165325;
    public static final int imgly_icon_option_align_left_normal = 2131165326;
    public static final int imgly_icon_option_align_resize = 2131165327;
    public static final int imgly_icon_option_align_resize_active = 2131165328;
    public static final int imgly_icon_option_align_resize_normal = 2131165329;
    public static final int imgly_icon_option_align_right = 2131165330;
    public static final int imgly_icon_option_align_right_active = 2131165331;
    public static final int imgly_icon_option_align_right_normal = 2131165332;
    /**
     * These option entries are sparse. bring_to_front is 2131165339 and color_pipette is
     * 2131165343, and the flip triples resume at 2131165350.
     */
    public static final int imgly_icon_option_bring_to_front = 2131165339;
    public static final int imgly_icon_option_color_pipette = 2131165343;
    public static final int imgly_icon_option_flip_horizontal = 2131165350;
    public static final int imgly_icon_option_flip_horizontal_active = 2131165351;
    public static final int imgly_icon_option_flip_horizontal_normal = 2131165352;
    public static final int imgly_icon_option_flip_vertical = 2131165353;
    public static final int imgly_icon_option_flip_vertical_active = 2131165354;
    public static final int imgly_icon_option_flip_vertical_normal = 2131165355;
    public static final int imgly_icon_option_magic = 2131165383;
    public static final int imgly_icon_option_magic_active = 2131165384;
    public static final int imgly_icon_option_magic_normal = 2131165385;
    public static final int imgly_icon_option_opacity = 2131165386;
    public static final int imgly_icon_option_opacity_active = 2131165387;
    public static final int imgly_icon_option_opacity_normal = 2131165388;
    public static final int imgly_icon_option_rotate_left = 2131165390;
    public static final int imgly_icon_option_rotate_left_active = 2131165391;
    public static final int imgly_icon_option_rotate_left_normal = 2131165392;
    public static final int imgly_icon_option_rotate_right = 2131165393;
    public static final int imgly_icon_option_rotate_right_active = 2131165394;
    public static final int imgly_icon_option_rotate_right_normal = 2131165395;
    /**
     * Names ending in _bg and _fill come in pairs whose values differ by one. For example,
     * selected_brush_color_bg is 2131165399 and selected_brush_color_fill is 2131165400.
     */
    public static final int imgly_icon_option_selected_brush_color_bg = 2131165399;
    public static final int imgly_icon_option_selected_brush_color_fill = 2131165400;
    public static final int imgly_icon_option_sticker_color_bg = 2131165410;
    public static final int imgly_icon_option_sticker_color_fill = 2131165411;
    public static final int imgly_icon_option_text_background_color_bg = 2131165421;
    public static final int imgly_icon_option_text_background_color_fill = 2131165422;
    public static final int imgly_icon_option_text_color_bg = 2131165423;
    public static final int imgly_icon_option_text_color_fill = 2131165424;
    /**
     * Both inverted fields are blank finals. The static block assigns them 2131165425 and
     * 2131165426, which fills the gap between text_color_fill (2131165424) and option_undo
     * (2131165427).
     */
    public static final int imgly_icon_option_text_design_inverted_disabled;
    public static final int imgly_icon_option_text_design_inverted_enabled;
    public static final int imgly_icon_option_undo = 2131165427;
    public static final int imgly_icon_pause = 2131165431;
    public static final int imgly_icon_photoroll = 2131165432;
    public static final int imgly_icon_play = 2131165433;
    public static final int imgly_icon_play_pause = 2131165434;
    public static final int imgly_icon_play_pause_option = 2131165435;
    /**
     * redo is a blank final assigned 2131165436 in the static block. redo_disabled and
     * redo_enabled are constants right after it at 2131165437 and 2131165438. The three share one
     * run although they are set in two places, so renumbering only one side can make two fields
     * equal.
     */
    public static final int imgly_icon_redo;
    public static final int imgly_icon_redo_disabled = 2131165437;
    public static final int imgly_icon_redo_enabled = 2131165438;
    public static final int imgly_icon_replace = 2131165439;
    public static final int imgly_icon_reset = 2131165440;
    public static final int imgly_icon_save = 2131165442;
    public static final int imgly_icon_save_compat = 2131165443;
    public static final int imgly_icon_shuffle = 2131165445;
    /**
     * Unlike the align triples, these values are not consecutive: shuffle_active is 2131165446 and
     * shuffle_normal is 2131165450.
     */
    public static final int imgly_icon_shuffle_active = 2131165446;
    public static final int imgly_icon_shuffle_normal = 2131165450;
    public static final int imgly_icon_straighten = 2131165451;
    /**
     * Every text_design icon from blocks to watercolor is a blank final except padding_thumb. The
     * static block gives them 2131165455 through 2131165471 in declaration order and skips
     * 2131165467, which padding_thumb holds as an inline constant.
     */
    public static final int imgly_icon_text_design_blocks;
    public static final int imgly_icon_text_design_blocks_condensed;
    public static final int imgly_icon_text_design_blocks_light;
    public static final int imgly_icon_text_design_celebrate;
    public static final int imgly_icon_text_design_celebrate_simple;
    public static final int imgly_icon_text_design_equal_width;
    public static final int imgly_icon_text_design_equal_width_fat;
    public static final int imgly_icon_text_design_masked;
    public static final int imgly_icon_text_design_masked_badge;
    public static final int imgly_icon_text_design_masked_speech_bubble;
    public static final int imgly_icon_text_design_masked_speech_bubble_comic;
    public static final int imgly_icon_text_design_multiline;
    /**
     * This is the one constant inside the blank-final text_design run. Its 2131165467 lies between
     * multiline (2131165466) and particles (2131165468), which are both assigned in the static
     * block.
     */
    public static final int imgly_icon_text_design_padding_thumb = 2131165467;
    public static final int imgly_icon_text_design_particles;
    public static final int imgly_icon_text_design_rotated;
    public static final int imgly_icon_text_design_sunshine;
    public static final int imgly_icon_text_design_watercolor;
    /**
     * to_front is a blank final assigned 2131165472. The constants to_front_disabled (2131165473)
     * and to_front_enabled (2131165474) follow it, in the same pattern as redo.
     */
    public static final int imgly_icon_to_front;
    public static final int imgly_icon_to_front_disabled = 2131165473;
    public static final int imgly_icon_to_front_enabled = 2131165474;
    public static final int imgly_icon_tool_adjust = 2131165475;
    public static final int imgly_icon_tool_audio = 2131165476;
    public static final int imgly_icon_tool_brush = 2131165477;
    public static final int imgly_icon_tool_filters = 2131165478;
    public static final int imgly_icon_tool_focus = 2131165479;
    public static final int imgly_icon_tool_frame = 2131165480;
    public static final int imgly_icon_tool_overlay = 2131165481;
    public static final int imgly_icon_tool_sticker = 2131165482;
    public static final int imgly_icon_tool_text = 2131165483;
    public static final int imgly_icon_tool_text_design = 2131165484;
    public static final int imgly_icon_tool_transform = 2131165485;
    public static final int imgly_icon_tool_trim = 2131165486;
    public static final int imgly_icon_tool_video_composition = 2131165487;
    /**
     * undo is a blank final assigned 2131165488. Right after it come the constants undo_disabled
     * (2131165489) and undo_enabled (2131165490).
     */
    public static final int imgly_icon_undo;
    public static final int imgly_icon_undo_disabled = 2131165489;
    public static final int imgly_icon_undo_enabled = 2131165490;
    public static final int imgly_icon_unmuted = 2131165491;
    public static final int imgly_icon_vertical_flip = 2131165492;
    public static final int imgly_icon_wait = 2131165496;
    public static final int imgly_item_border = 2131165497;
    public static final int imgly_item_color_overlay = 2131165498;
    public static final int imgly_item_folder_overlay = 2131165499;
    public static final int imgly_item_folder_overlay_active = 2131165500;
    public static final int imgly_item_folder_overlay_normal = 2131165501;
    public static final int imgly_item_select = 2131165502;
    public static final int imgly_item_selected_overlay = 2131165503;
    public static final int imgly_item_selected_overlay_active = 2131165504;
    public static final int imgly_item_selected_overlay_normal = 2131165508;
    public static final int imgly_item_underline = 2131165509;
    public static final int imgly_layer_element_color_pipette = 2131165510;
    public static final int imgly_layer_element_color_pipette_mask = 2131165511;
    public static final int imgly_list_item_label_background = 2131165512;
    public static final int imgly_list_thumb = 2131165513;
    public static final int imgly_list_thumb_handle = 2131165514;
    public static final int imgly_list_thumb_normal = 2131165515;
    public static final int imgly_list_thumb_pressed = 2131165516;
    /**
     * The slider entries jump from list_thumb_pressed at 2131165516 to 2131165596. They then run
     * one apart through slider_thumb_pressed at 2131165601.
     */
    public static final int imgly_slider_background = 2131165596;
    public static final int imgly_slider_progress = 2131165597;
    public static final int imgly_slider_thumb = 2131165598;
    public static final int imgly_slider_thumb_disabled = 2131165599;
    public static final int imgly_slider_thumb_normal = 2131165600;
    public static final int imgly_slider_thumb_pressed = 2131165601;
    /**
     * The asset entries run one apart from 2131165809 to 2131165835. Numbered suffixes follow the
     * value order, so badge1 is 2131165809 and badge4 is 2131165812.
     */
    public static final int imgly_text_design_asset_badge1 = 2131165809;
    public static final int imgly_text_design_asset_badge2 = 2131165810;
    public static final int imgly_text_design_asset_badge3 = 2131165811;
    public static final int imgly_text_design_asset_badge4 = 2131165812;
    public static final int imgly_text_design_asset_banderole_small = 2131165813;
    public static final int imgly_text_design_asset_black_background = 2131165814;
    public static final int imgly_text_design_asset_celebrate_01 = 2131165815;
    public static final int imgly_text_design_asset_celebrate_02 = 2131165816;
    public static final int imgly_text_design_asset_celebrate_03 = 2131165817;
    public static final int imgly_text_design_asset_celebrate_04 = 2131165818;
    public static final int imgly_text_design_asset_celebrate_05 = 2131165819;
    public static final int imgly_text_design_asset_decorative_01 = 2131165820;
    public static final int imgly_text_design_asset_decorative_02 = 2131165821;
    public static final int imgly_text_design_asset_decorative_03 = 2131165822;
    public static final int imgly_text_design_asset_decorative_04 = 2131165823;
    public static final int imgly_text_design_asset_decorative_05 = 2131165824;
    public static final int imgly_text_design_asset_decorative_06 = 2131165825;
    public static final int imgly_text_design_asset_decorative_07 = 2131165826;
    public static final int imgly_text_design_asset_decorative_08 = 2131165827;
    public static final int imgly_text_design_asset_speech_bubble3 = 2131165828;
    public static final int imgly_text_design_asset_speech_bubble4 = 2131165829;
    public static final int imgly_text_design_asset_speech_bubble5 = 2131165830;
    public static final int imgly_text_design_asset_speech_bubble_small = 2131165831;
    public static final int imgly_text_design_asset_speech_bubble_small2 = 2131165832;
    public static final int imgly_text_design_asset_watercolor_01 = 2131165833;
    public static final int imgly_text_design_asset_watercolor_02 = 2131165834;
    public static final int imgly_text_design_asset_watercolor_03 = 2131165835;
    /**
     * The particle entries form consecutive runs, with ten each for brush, circle and triangle and
     * six for holder. For example, brush_01 is 2131165836 and brush_10 is 2131165845, which is
     * 2131165836 plus nine, and circle_01 then starts at 2131165846.
     */
    public static final int imgly_text_design_particle_brush_01 = 2131165836;
    public static final int imgly_text_design_particle_brush_02 = 2131165837;
    public static final int imgly_text_design_particle_brush_03 = 2131165838;
    public static final int imgly_text_design_particle_brush_04 = 2131165839;
    public static final int imgly_text_design_particle_brush_05 = 2131165840;
    public static final int imgly_text_design_particle_brush_06 = 2131165841;
    public static final int imgly_text_design_particle_brush_07 = 2131165842;
    public static final int imgly_text_design_particle_brush_08 = 2131165843;
    public static final int imgly_text_design_particle_brush_09 = 2131165844;
    public static final int imgly_text_design_particle_brush_10 = 2131165845;
    public static final int imgly_text_design_particle_circle_01 = 2131165846;
    public static final int imgly_text_design_particle_circle_02 = 2131165847;
    public static final int imgly_text_design_particle_circle_03 = 2131165848;
    public static final int imgly_text_design_particle_circle_04 = 2131165849;
    public static final int imgly_text_design_particle_circle_05 = 2131165850;
    public static final int imgly_text_design_particle_circle_06 = 2131165851;
    public static final int imgly_text_design_particle_circle_07 = 2131165852;
    public static final int imgly_text_design_particle_circle_08 = 2131165853;
    public static final int imgly_text_design_particle_circle_09 = 2131165854;
    public static final int imgly_text_design_particle_circle_10 = 2131165855;
    public static final int imgly_text_design_particle_holder_01 = 2131165856;
    public static final int imgly_text_design_particle_holder_02 = 2131165857;
    public static final int imgly_text_design_particle_holder_03 = 2131165858;
    public static final int imgly_text_design_particle_holder_04 = 2131165859;
    public static final int imgly_text_design_particle_holder_05 = 2131165860;
    public static final int imgly_text_design_particle_holder_06 = 2131165861;
    public static final int imgly_text_design_particle_triangle_01 = 2131165862;
    public static final int imgly_text_design_particle_triangle_02 = 2131165863;
    public static final int imgly_text_design_particle_triangle_03 = 2131165864;
    public static final int imgly_text_design_particle_triangle_04 = 2131165865;
    public static final int imgly_text_design_particle_triangle_05 = 2131165866;
    public static final int imgly_text_design_particle_triangle_06 = 2131165867;
    public static final int imgly_text_design_particle_triangle_07 = 2131165868;
    public static final int imgly_text_design_particle_triangle_08 = 2131165869;
    public static final int imgly_text_design_particle_triangle_09 = 2131165870;
    public static final int imgly_text_design_particle_triangle_10 = 2131165871;
    public static final int imgly_transparent_identity = 2131165872;
    public static final int imgly_transparent_identity_alpha_slider = 2131165873;
    public static final int imgly_transparent_identity_color_item = 2131165874;
    public static final int imgly_transparent_identity_image_bg = 2131165875;
    /**
     * These names carry two numbers, and the values follow the name order from background1_1 at
     * 2131165876 to background4_3 at 2131165885.
     */
    public static final int imgly_xib_image_text_design_equal_width_background1_1 = 2131165876;
    public static final int imgly_xib_image_text_design_equal_width_background1_2 = 2131165877;
    public static final int imgly_xib_image_text_design_equal_width_background1_3 = 2131165878;
    public static final int imgly_xib_image_text_design_equal_width_background2_1 = 2131165879;
    public static final int imgly_xib_image_text_design_equal_width_background2_2 = 2131165880;
    public static final int imgly_xib_image_text_design_equal_width_background3_1 = 2131165881;
    public static final int imgly_xib_image_text_design_equal_width_background3_2 = 2131165882;
    public static final int imgly_xib_image_text_design_equal_width_background4_1 = 2131165883;
    public static final int imgly_xib_image_text_design_equal_width_background4_2 = 2131165884;
    public static final int imgly_xib_image_text_design_equal_width_background4_3 = 2131165885;
    /**
     * The notification entries run from 2131165887 to 2131165898. No field here holds 2131165886,
     * the value between the last xib entry and this one.
     */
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
        // This block runs once, when the class is initialized. Java requires each blank final
        // declared above to be assigned exactly once here. Leaving one out, or assigning one
        // twice, fails compilation.
        imgly_icon_add = 2131165287;
        imgly_icon_delete = 2131165304;
        imgly_icon_option_text_design_inverted_disabled = 2131165425;
        imgly_icon_option_text_design_inverted_enabled = 2131165426;
        imgly_icon_redo = 2131165436;
        // These twelve assignments cover 2131165455 to 2131165466. The next one resumes at
        // 2131165468 because padding_thumb already holds 2131165467.
        imgly_icon_text_design_blocks = 2131165455;
        imgly_icon_text_design_blocks_condensed = 2131165456;
        imgly_icon_text_design_blocks_light = 2131165457;
        imgly_icon_text_design_celebrate = 2131165458;
        imgly_icon_text_design_celebrate_simple = 2131165459;
        imgly_icon_text_design_equal_width = 2131165460;
        imgly_icon_text_design_equal_width_fat = 2131165461;
        imgly_icon_text_design_masked = 2131165462;
        imgly_icon_text_design_masked_badge = 2131165463;
        imgly_icon_text_design_masked_speech_bubble = 2131165464;
        imgly_icon_text_design_masked_speech_bubble_comic = 2131165465;
        imgly_icon_text_design_multiline = 2131165466;
        imgly_icon_text_design_particles = 2131165468;
        imgly_icon_text_design_rotated = 2131165469;
        imgly_icon_text_design_sunshine = 2131165470;
        imgly_icon_text_design_watercolor = 2131165471;
        // to_front and undo are assigned last, at 2131165472 and 2131165488. Each sits one below
        // the disabled constant of the same name.
        imgly_icon_to_front = 2131165472;
        imgly_icon_undo = 2131165488;
    }

}
