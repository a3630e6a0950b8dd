/*
 * Holds view ID resources as int constants; names sort as plain strings and the values rise in the
 * same order, with gaps, so no two fields share a value.
 */
package ly.img.android;

/**
 * All fields are compile-time constants, so reading one copies its number into the caller at
 * compile time and does not trigger initialisation of this class.
 */
public final class IdResourceIds {
    public static final int accessibility_action_clickable_span = 0x7f080002;
    /**
     * The custom action IDs follow string order, not numeric order: after _1 come _10 to _19, then
     * _2, _20 to _29, _3, _30, _31 and finally _4 to _9, 32 IDs in all.
     */
    public static final int accessibility_custom_action_0 = 0x7f080003;
    public static final int accessibility_custom_action_1 = 0x7f080004;
    /**
     * So _10 is _0 plus 2 (0x7f080003 + 2 = 0x7f080005); never compute the ID for index N by
     * adding N to _0.
     */
    public static final int accessibility_custom_action_10 = 0x7f080005;
    public static final int accessibility_custom_action_11 = 0x7f080006;
    public static final int accessibility_custom_action_12 = 0x7f080007;
    public static final int accessibility_custom_action_13 = 0x7f080008;
    public static final int accessibility_custom_action_14 = 0x7f080009;
    public static final int accessibility_custom_action_15 = 0x7f08000a;
    public static final int accessibility_custom_action_16 = 0x7f08000b;
    public static final int accessibility_custom_action_17 = 0x7f08000c;
    public static final int accessibility_custom_action_18 = 0x7f08000d;
    public static final int accessibility_custom_action_19 = 0x7f08000e;
    /**
     * _2 comes after _19, at _0 plus 12, not plus 2.
     */
    public static final int accessibility_custom_action_2 = 0x7f08000f;
    public static final int accessibility_custom_action_20 = 0x7f080010;
    public static final int accessibility_custom_action_21 = 0x7f080011;
    public static final int accessibility_custom_action_22 = 0x7f080012;
    public static final int accessibility_custom_action_23 = 0x7f080013;
    public static final int accessibility_custom_action_24 = 0x7f080014;
    public static final int accessibility_custom_action_25 = 0x7f080015;
    public static final int accessibility_custom_action_26 = 0x7f080016;
    public static final int accessibility_custom_action_27 = 0x7f080017;
    public static final int accessibility_custom_action_28 = 0x7f080018;
    public static final int accessibility_custom_action_29 = 0x7f080019;
    public static final int accessibility_custom_action_3 = 0x7f08001a;
    public static final int accessibility_custom_action_30 = 0x7f08001b;
    public static final int accessibility_custom_action_31 = 0x7f08001c;
    /**
     * _4 to _9 close the series, with _9 at 0x7f080022 as its highest value.
     */
    public static final int accessibility_custom_action_4 = 0x7f08001d;
    public static final int accessibility_custom_action_5 = 0x7f08001e;
    public static final int accessibility_custom_action_6 = 0x7f08001f;
    public static final int accessibility_custom_action_7 = 0x7f080020;
    public static final int accessibility_custom_action_8 = 0x7f080021;
    public static final int accessibility_custom_action_9 = 0x7f080022;
    /**
     * The next value skips from 0x7f080022 to 0x7f080024, one of several gaps, so neighbouring IDs
     * can't be derived from each other by adding one.
     */
    public static final int action_container = 0x7f080024;
    public static final int action_divider = 0x7f080025;
    public static final int action_image = 0x7f080026;
    public static final int action_text = 0x7f080027;
    public static final int actions = 0x7f080028;
    public static final int async = 0x7f08002e;
    public static final int blocking = 0x7f080031;
    public static final int chronometer = 0x7f08003b;
    /**
     * Names in camelCase sort by character code with the rest, so confirmCancelDialogId precedes
     * confirmDialogId because 'C' is below 'D', and its value is one lower.
     */
    public static final int confirmCancelDialogId = 0x7f080041;
    public static final int confirmDialogId = 0x7f080042;
    public static final int dialog_button = 0x7f080048;
    public static final int editorImageView = 0x7f08004c;
    public static final int forever = 0x7f080057;
    public static final int fragment_container_view_tag = 0x7f080058;
    public static final int glGroundView = 0x7f08005a;
    public static final int icon = 0x7f08005d;
    public static final int icon_group = 0x7f08005e;
    public static final int info = 0x7f080062;
    public static final int italic = 0x7f080063;
    /**
     * line1 (0x7f080068) and line3 (0x7f080069) are adjacent values although their names skip a
     * digit, since the values follow the order of the names and not any number in them.
     */
    public static final int line1 = 0x7f080068;
    public static final int line3 = 0x7f080069;
    public static final int normal = 0x7f08006e;
    public static final int notification_background = 0x7f080070;
    public static final int notification_main_column = 0x7f080071;
    public static final int notification_main_column_container = 0x7f080072;
    public static final int right_icon = 0x7f08007d;
    public static final int right_side = 0x7f08007e;
    public static final int special_effects_controller_view_tag = 0x7f08008c;
    public static final int tag_accessibility_actions = 0x7f080093;
    public static final int tag_accessibility_clickable_spans = 0x7f080094;
    public static final int tag_accessibility_heading = 0x7f080095;
    public static final int tag_accessibility_pane_title = 0x7f080096;
    public static final int tag_screen_reader_focusable = 0x7f080097;
    public static final int tag_transition_group = 0x7f080098;
    public static final int tag_unhandled_key_event_manager = 0x7f080099;
    public static final int tag_unhandled_key_listeners = 0x7f08009a;
    public static final int text = 0x7f08009b;
    public static final int text2 = 0x7f08009c;
    public static final int time = 0x7f08009e;
    public static final int title = 0x7f08009f;
    public static final int view_tree_lifecycle_owner = 0x7f0800a5;
    public static final int view_tree_saved_state_registry_owner = 0x7f0800a6;
    public static final int view_tree_view_model_store_owner = 0x7f0800a7;
    public static final int visible_removing_fragment_view_tag = 0x7f0800a8;
}
