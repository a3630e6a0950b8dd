/*
 * Maps layout names to fixed int identifiers for code that refers to layouts by id. Most fields
 * are constant variables set at declaration. imgly_list_item_option and imgly_panel_tool_brush are
 * blank finals set in the static block, so callers read those two from this class at run time, and
 * the first read runs the block.
 */
package ly.img.android.pesdk.ui.resources;

/**
 * Final, and holding only static final ints. The two blank finals cannot serve as switch case
 * labels; the initialized fields can.
 */
public final class LayoutRes {

/** imgly_list_item_folder */
public static final int imgly_list_item_folder = 2131361809;

/** imgly_activity_photo_editor */
public static final int imgly_activity_photo_editor = 2131361796;

/** imgly_list_item_tool */
public static final int imgly_list_item_tool = 2131361823;

/** imgly_list_item_quick_option */
public static final int imgly_list_item_quick_option = 2131361817;

/** imgly_list_item_option */
public static final int imgly_list_item_option;

/** imgly_list_item_color_pipette */
public static final int imgly_list_item_color_pipette = 2131361803;

/** imgly_option_list */
public static final int imgly_option_list = 2131361830;

/** imgly_popup_activity_spinner */
public static final int imgly_popup_activity_spinner = 2131361854;

/** imgly_widget_actionbar */
public static final int imgly_widget_actionbar = 2131361858;

/** imgly_list_item_space */
public static final int imgly_list_item_space = 2131361818;

/** imgly_popup_brush_preview */
public static final int imgly_popup_brush_preview = 2131361855;

/** imgly_panel_tool_color */
public static final int imgly_panel_tool_color = 2131361835;

/** imgly_widget_actionbar_title */
public static final int imgly_widget_actionbar_title = 2131361861;

/** imgly_list_item_color */
public static final int imgly_list_item_color = 2131361802;

/** imgly_widget_actionbar_tabs */
public static final int imgly_widget_actionbar_tabs = 2131361860;

/** custom_dialog */
public static final int custom_dialog = 2131361793;

/** imgly_panel_tool_menu */
public static final int imgly_panel_tool_menu = 2131361841;

/** imgly_widget_slider */
public static final int imgly_widget_slider = 2131361863;

/** imgly_widget_actionbar_tab */
public static final int imgly_widget_actionbar_tab = 2131361859;

/** imgly_popup_error_dialog */
public static final int imgly_popup_error_dialog = 2131361857;

/** imgly_widget_color_picker */
public static final int imgly_widget_color_picker = 2131361862;

/** imgly_popup_confirm_dialog */
public static final int imgly_popup_confirm_dialog = 2131361856;

/** imgly_panel_tool_brush */
public static final int imgly_panel_tool_brush;

/** notification_action */
public static final int notification_action = 2131361864;

/** notification_action_tombstone */
public static final int notification_action_tombstone = 2131361865;

/** notification_template_custom_big */
public static final int notification_template_custom_big = 2131361866;

/** notification_template_icon_group */
public static final int notification_template_icon_group = 2131361867;

/** notification_template_part_chronometer */
public static final int notification_template_part_chronometer = 2131361868;

/** notification_template_part_time */
public static final int notification_template_part_time = 2131361869;

static {
    // Must be assigned exactly once here; removing this line, or adding a second assignment to
    // imgly_list_item_option, fails to compile.
    imgly_list_item_option = 2131361814;
    // Changing this value reaches readers without rebuilding them, because imgly_panel_tool_brush
    // is not copied into other classes as a constant.
    imgly_panel_tool_brush = 2131361834;
}

}
