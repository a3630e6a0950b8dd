/*
 * Republishes layout resource ids as public static final int fields, one per layout, each copied
 * from the R.layout field of the same name when the class is initialized. There is no other state
 * or logic, and entries are in ASCII name order, with custom_dialog first, then the imgly_
 * entries, and the notification_ entries last.
 */
package ly.img.android.pesdk.ui.video_library;

/**
 * Because R is unqualified and nothing is imported, every entry reads the R.layout of this
 * package; a layout renamed or removed there makes the matching line here fail to compile.
 */
public final class LayoutIds {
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
   * The video_clip entries sort as a base name followed by longer names that extend it, so
   * video_clip comes before video_clip_category, which comes before video_clip_category_icon.
   */
  public static final int imgly_list_item_video_clip = R.layout.imgly_list_item_video_clip;
  public static final int imgly_list_item_video_clip_category = R.layout.imgly_list_item_video_clip_category;
  public static final int imgly_list_item_video_clip_category_icon = R.layout.imgly_list_item_video_clip_category_icon;
  public static final int imgly_list_item_video_frame = R.layout.imgly_list_item_video_frame;
  public static final int imgly_option_list = R.layout.imgly_option_list;
  public static final int imgly_panel_tool_color = R.layout.imgly_panel_tool_color;
  public static final int imgly_panel_tool_menu = R.layout.imgly_panel_tool_menu;
  public static final int imgly_panel_tool_video_library = R.layout.imgly_panel_tool_video_library;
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
   * The notification_ entries read the same R.layout as the imgly_ ones above; only their names
   * differ, and they sort last because 'n' follows 'i'.
   */
  public static final int notification_action = R.layout.notification_action;
  public static final int notification_action_tombstone = R.layout.notification_action_tombstone;
  public static final int notification_template_custom_big = R.layout.notification_template_custom_big;
  public static final int notification_template_icon_group = R.layout.notification_template_icon_group;
  public static final int notification_template_part_chronometer = R.layout.notification_template_part_chronometer;
  public static final int notification_template_part_time = R.layout.notification_template_part_time;
}
