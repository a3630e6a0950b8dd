/*
 * Gives every layout resource id in this package's R.layout a public static final int field of the
 * same name, holding that id's int value, with no logic or state of its own.
 */
package ly.img.android.pesdk.ui.transform;

/**
 * Source-retention annotation that only silences unused-field warnings; it has no effect on the
 * compiled fields.
 */
@SuppressWarnings("unused")
public final class LayoutResources {
    /**
     * R is resolved from this same package because it is neither imported nor qualified. Names
     * follow character order, so custom_dialog comes first: 'c' sorts before the 'i' of imgly_.
     */
    public static final int custom_dialog = R.layout.custom_dialog;
    public static final int imgly_activity_photo_editor = R.layout.imgly_activity_photo_editor;
    public static final int imgly_list_item_color = R.layout.imgly_list_item_color;
    public static final int imgly_list_item_color_pipette = R.layout.imgly_list_item_color_pipette;
    /**
     * imgly_list_item_crop, _crop_mask and _crop_toggle are three separate layouts with three ids.
     * The shortest name sorts first because it is a prefix of the other two.
     */
    public static final int imgly_list_item_crop = R.layout.imgly_list_item_crop;
    public static final int imgly_list_item_crop_mask = R.layout.imgly_list_item_crop_mask;
    public static final int imgly_list_item_crop_toggle = R.layout.imgly_list_item_crop_toggle;
    public static final int imgly_list_item_folder = R.layout.imgly_list_item_folder;
    public static final int imgly_list_item_option = R.layout.imgly_list_item_option;
    public static final int imgly_list_item_quick_option = R.layout.imgly_list_item_quick_option;
    public static final int imgly_list_item_space = R.layout.imgly_list_item_space;
    public static final int imgly_list_item_tool = R.layout.imgly_list_item_tool;
    public static final int imgly_option_list = R.layout.imgly_option_list;
    public static final int imgly_panel_tool_color = R.layout.imgly_panel_tool_color;
    public static final int imgly_panel_tool_menu = R.layout.imgly_panel_tool_menu;
    public static final int imgly_panel_tool_transform = R.layout.imgly_panel_tool_transform;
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
     * The notification_ layouts share R.layout with the imgly_ ones and follow them in character
     * order.
     */
    public static final int notification_action = R.layout.notification_action;
    public static final int notification_action_tombstone = R.layout.notification_action_tombstone;
    public static final int notification_template_custom_big = R.layout.notification_template_custom_big;
    public static final int notification_template_icon_group = R.layout.notification_template_icon_group;
    /**
     * part_chronometer precedes part_time because 'c' sorts before 't'.
     */
    public static final int notification_template_part_chronometer = R.layout.notification_template_part_chronometer;
    public static final int notification_template_part_time = R.layout.notification_template_part_time;
}
