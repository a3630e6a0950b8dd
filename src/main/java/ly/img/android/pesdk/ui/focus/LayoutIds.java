/*
 * Defines layout ids as int constants, listed with values that rise down the list and never
 * repeat. Two of them, imgly_list_item_option and imgly_panel_tool_focus, are blank finals set by
 * the static initializer rather than at declaration.
 */
package ly.img.android.pesdk.ui.focus;

public final class LayoutIds {

    public static final int custom_dialog = 2131361793;

    public static final int imgly_activity_photo_editor = 2131361796;

    public static final int imgly_list_item_color = 2131361802;

    public static final int imgly_list_item_color_pipette = 2131361803;

    public static final int imgly_list_item_folder = 2131361809;

    /**
     * Having no initializer, this is not a constant variable. Other classes read it at run time,
     * which first runs this class's static initializer, and it cannot be used as a switch case
     * label.
     */
    public static final int imgly_list_item_option;

    public static final int imgly_list_item_quick_option = 2131361817;

    public static final int imgly_list_item_space = 2131361818;

    public static final int imgly_list_item_tool = 2131361823;

    public static final int imgly_option_list = 2131361830;

    public static final int imgly_panel_tool_color = 2131361835;

    public static final int imgly_panel_tool_focus;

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
        // Each blank final must be assigned exactly once here or compilation fails. Callers do not
        // inline these values, so a changed value reaches them without recompiling.
        imgly_list_item_option = 2131361814;
        imgly_panel_tool_focus = 2131361837;
    }
}
