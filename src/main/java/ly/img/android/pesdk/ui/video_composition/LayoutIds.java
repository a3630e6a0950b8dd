/*
 * Re-exports the layout resource ids of the module's generated R class as int fields of one final
 * class, so callers can name a layout through LayoutIds instead of R.layout. Each field is set
 * from the R.layout entry of the same name and holds that same int. There is no other state, no
 * logic and no call order to respect.
 */
package ly.img.android.pesdk.ui.video_composition;

/**
 * Layout resources used by the video composition UI.
 */
@SuppressWarnings("unused")
public final class LayoutIds {

    /**
     * Every field name here must match an entry in R.layout exactly, because each initialiser
     * reads that entry by name. Deleting or renaming a layout resource makes this class fail to
     * compile until the matching line is changed too.
     */
    public static final int custom_dialog = R.layout.custom_dialog;
    public static final int imgly_activity_photo_editor = R.layout.imgly_activity_photo_editor;
    public static final int imgly_list_item_color = R.layout.imgly_list_item_color;
    public static final int imgly_list_item_color_pipette = R.layout.imgly_list_item_color_pipette;
    public static final int imgly_list_item_folder = R.layout.imgly_list_item_folder;
    public static final int imgly_list_item_option = R.layout.imgly_list_item_option;
    public static final int imgly_list_item_quick_option = R.layout.imgly_list_item_quick_option;
    public static final int imgly_list_item_space = R.layout.imgly_list_item_space;
    public static final int imgly_list_item_tool = R.layout.imgly_list_item_tool;
    /**
     * The imgly_list_item_ group only hands row layout ids through. A field carries no behaviour
     * of its own, so which view inflates which layout is decided by the code that reads the id.
     */
    public static final int imgly_list_item_video_add = R.layout.imgly_list_item_video_add;
    public static final int imgly_list_item_video_frame = R.layout.imgly_list_item_video_frame;
    public static final int imgly_list_item_video_thump = R.layout.imgly_list_item_video_thump;
    public static final int imgly_option_list = R.layout.imgly_option_list;
    public static final int imgly_panel_tool_color = R.layout.imgly_panel_tool_color;
    public static final int imgly_panel_tool_menu = R.layout.imgly_panel_tool_menu;
    public static final int imgly_panel_tool_video_composition = R.layout.imgly_panel_tool_video_composition;
    public static final int imgly_panel_tool_video_composition_trim = R.layout.imgly_panel_tool_video_composition_trim;
    public static final int imgly_panel_tool_video_trim = R.layout.imgly_panel_tool_video_trim;
    public static final int imgly_popup_activity_spinner = R.layout.imgly_popup_activity_spinner;
    public static final int imgly_popup_confirm_dialog = R.layout.imgly_popup_confirm_dialog;
    public static final int imgly_popup_error_dialog = R.layout.imgly_popup_error_dialog;
    public static final int imgly_widget_actionbar = R.layout.imgly_widget_actionbar;
    public static final int imgly_widget_actionbar_tab = R.layout.imgly_widget_actionbar_tab;
    public static final int imgly_widget_actionbar_tabs = R.layout.imgly_widget_actionbar_tabs;
    public static final int imgly_widget_actionbar_title = R.layout.imgly_widget_actionbar_title;
    public static final int imgly_widget_color_picker = R.layout.imgly_widget_color_picker;
    public static final int imgly_widget_slider = R.layout.imgly_widget_slider;
    /**
     * The notification_ entries follow the same pattern as the rest. Since every field is a plain
     * int, passing one of them where a string or view id is expected still compiles, so the
     * compiler cannot catch a mix-up.
     */
    public static final int notification_action = R.layout.notification_action;
    public static final int notification_action_tombstone = R.layout.notification_action_tombstone;
    public static final int notification_template_custom_big = R.layout.notification_template_custom_big;
    public static final int notification_template_icon_group = R.layout.notification_template_icon_group;
    public static final int notification_template_part_chronometer = R.layout.notification_template_part_chronometer;
    public static final int notification_template_part_time = R.layout.notification_template_part_time;
}
