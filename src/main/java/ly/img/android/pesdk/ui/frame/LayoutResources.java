/*
 * Holds named int layout id constants, all static and read by field name. Five fields are declared
 * without a value and set in the static block, so unlike the rest they are not compile-time
 * constants, and reading one initialises the class. Values rise strictly in declaration order.
 */
package ly.img.android.pesdk.ui.frame;

/**
 * Layout resource ids.
 */
public final class LayoutResources {

    public static final int custom_dialog = 2131361793;
    public static final int imgly_activity_photo_editor = 2131361796;
    public static final int imgly_list_item_color = 2131361802;
    public static final int imgly_list_item_color_pipette = 2131361803;
    public static final int imgly_list_item_folder = 2131361809;
    /**
     * Blank final set to 2131361812 below. The next two fields get 2131361813 and 2131361814, all
     * between imgly_list_item_folder (2131361809) and imgly_list_item_quick_option (2131361817).
     */
    public static final int imgly_list_item_frame;
    public static final int imgly_list_item_none_frame;
    public static final int imgly_list_item_option;
    public static final int imgly_list_item_quick_option = 2131361817;
    public static final int imgly_list_item_space = 2131361818;
    public static final int imgly_list_item_tool = 2131361823;
    public static final int imgly_option_list = 2131361830;
    public static final int imgly_panel_tool_color = 2131361835;
    /**
     * Blank final set to 2131361839 below, with the next field at 2131361840. Both sit just under
     * imgly_panel_tool_menu at 2131361841.
     */
    public static final int imgly_panel_tool_frame;
    public static final int imgly_panel_tool_frame_options;
    public static final int imgly_panel_tool_menu = 2131361841;
    public static final int imgly_popup_activity_spinner = 2131361854;
    public static final int imgly_popup_confirm_dialog = 2131361856;
    public static final int imgly_popup_error_dialog = 2131361857;
    public static final int imgly_widget_actionbar = 2131361858;
    public static final int imgly_widget_actionbar_tab = 2131361859;
    public static final int imgly_widget_actionbar_tabs = 2131361860;
    public static final int imgly_widget_actionbar_title = 2131361861;
    public static final int imgly_widget_color_picker = 2131361862;
    public static final int imgly_widget_slider = 2131361863;
    public static final int notification_action = 2131361864;
    public static final int notification_action_tombstone = 2131361865;
    public static final int notification_template_custom_big = 2131361866;
    public static final int notification_template_icon_group = 2131361867;
    public static final int notification_template_part_chronometer = 2131361868;
    public static final int notification_template_part_time = 2131361869;

    static {
        // Runs once, on class initialisation, and assigns the five blank finals in declaration
        // order while keeping values ascending. Java requires each to be assigned exactly once
        // here, or the class does not compile.
        imgly_list_item_frame = 2131361812;
        imgly_list_item_none_frame = 2131361813;
        imgly_list_item_option = 2131361814;
        imgly_panel_tool_frame = 2131361839;
        imgly_panel_tool_frame_options = 2131361840;
    }
}
