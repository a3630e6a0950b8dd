/*
 * Collects layout resource ids into public static final int fields, each equal to the R.layout
 * field of the same name in this package's R class. The class has no methods and no mutable state.
 */
package ly.img.android.pesdk.ui.audio_composition;

/**
 * Holds resource ids.
 */
public final class LayoutIds {

  public final static int imgly_widget_color_picker = R.layout.imgly_widget_color_picker;

  public final static int imgly_widget_slider = R.layout.imgly_widget_slider;

  public final static int imgly_widget_actionbar = R.layout.imgly_widget_actionbar;
  public final static int imgly_widget_actionbar_tabs = R.layout.imgly_widget_actionbar_tabs;
  public final static int imgly_widget_actionbar_title = R.layout.imgly_widget_actionbar_title;
  public final static int imgly_widget_actionbar_tab = R.layout.imgly_widget_actionbar_tab;

  public final static int imgly_panel_tool_menu = R.layout.imgly_panel_tool_menu;

  /**
   * Split over two lines only for length; the value is one R.layout field.
   */
  public final static int imgly_panel_tool_audio_composition =
      R.layout.imgly_panel_tool_audio_composition;
  public final static int imgly_panel_tool_audio_gallery =
      R.layout.imgly_panel_tool_audio_gallery;

  public final static int imgly_panel_tool_color = R.layout.imgly_panel_tool_color;

  public final static int imgly_panel_tool_video_trim = R.layout.imgly_panel_tool_video_trim;

  public final static int imgly_option_list = R.layout.imgly_option_list;

  public final static int imgly_list_item_tool = R.layout.imgly_list_item_tool;
  public final static int imgly_list_item_video_frame = R.layout.imgly_list_item_video_frame;

  public final static int imgly_list_item_color = R.layout.imgly_list_item_color;
  public final static int imgly_list_item_color_pipette = R.layout.imgly_list_item_color_pipette;

  public final static int imgly_list_item_option = R.layout.imgly_list_item_option;
  public final static int imgly_list_item_quick_option = R.layout.imgly_list_item_quick_option;

  /**
   * imgly_list_item_audio_category_icon and imgly_list_item_audio_category are separate layouts
   * with separate ids, despite the shared prefix.
   */
  public final static int imgly_list_item_audio_track = R.layout.imgly_list_item_audio_track;
  public static final int imgly_list_item_audio_category_icon =
      R.layout.imgly_list_item_audio_category_icon;
  public final static int imgly_list_item_audio_category =
      R.layout.imgly_list_item_audio_category;
  public final static int imgly_list_item_space = R.layout.imgly_list_item_space;
  public final static int imgly_list_item_folder = R.layout.imgly_list_item_folder;

  public static final int imgly_activity_photo_editor = R.layout.imgly_activity_photo_editor;
  /**
   * custom_dialog and the notification_ names below have no imgly prefix but resolve through the
   * same R class. The build's merged resources must therefore hold them, or this class will not
   * compile.
   */
  public static final int custom_dialog = R.layout.custom_dialog;

  public static final int imgly_popup_activity_spinner = R.layout.imgly_popup_activity_spinner;
  public static final int imgly_popup_error_dialog = R.layout.imgly_popup_error_dialog;
  public static final int imgly_popup_confirm_dialog = R.layout.imgly_popup_confirm_dialog;

  public static final int notification_action = R.layout.notification_action;
  public static final int notification_action_tombstone = R.layout.notification_action_tombstone;
  public final static int notification_template_custom_big = R.layout.notification_template_custom_big;
  public final static int notification_template_icon_group = R.layout.notification_template_icon_group;
  public final static int notification_template_part_chronometer = R.layout.notification_template_part_chronometer;
  public static final int notification_template_part_time = R.layout.notification_template_part_time;
}
