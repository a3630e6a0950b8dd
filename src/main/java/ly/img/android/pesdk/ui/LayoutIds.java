/*
 * Gives each editor layout a field in LayoutIds whose value is taken from the R.layout field of
 * the same name. R has no import, so it resolves to the R class of this same package.
 */
package ly.img.android.pesdk.ui;

/**
 * Layout ids of the editor's list items, widgets and dialogs; each entry mirrors R.layout.
 */
public final class LayoutIds {
    /**
     * Since every field copies its R.layout twin, LayoutIds.x and R.layout.x hold the same id once
     * this class is initialized, and renaming a layout breaks the matching line here until it is
     * renamed too.
     */
    public static final int imgly_list_item_option = R.layout.imgly_list_item_option;
    public static final int imgly_list_item_quick_option = R.layout.imgly_list_item_quick_option;
    public static final int imgly_list_item_space = R.layout.imgly_list_item_space;
    public static final int imgly_list_item_tool = R.layout.imgly_list_item_tool;
    public static final int imgly_panel_tool_color = R.layout.imgly_panel_tool_color;
    public static final int imgly_popup_activity_spinner = R.layout.imgly_popup_activity_spinner;
    public static final int imgly_popup_confirm_dialog = R.layout.imgly_popup_confirm_dialog;
    public static final int imgly_popup_error_dialog = R.layout.imgly_popup_error_dialog;
    public static final int imgly_widget_actionbar = R.layout.imgly_widget_actionbar;
    public static final int imgly_widget_actionbar_tab = R.layout.imgly_widget_actionbar_tab;
    public static final int imgly_widget_actionbar_title = R.layout.imgly_widget_actionbar_title;
    public static final int imgly_widget_color_picker = R.layout.imgly_widget_color_picker;
    public static final int imgly_widget_slider = R.layout.imgly_widget_slider;
}
