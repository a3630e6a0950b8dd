/*
 * Republishes view id resources as public static final int fields, each a copy of an R.id field
 * with the same name, taken when the class is initialized. The fields come from two R classes: a
 * first run reads the R class in this package, and a second run reads ly.img.android.pesdk.R, so
 * both sets are reachable through this one class. There is no logic or state beyond these copies.
 */
package ly.img.android.pesdk.ui.video_library;

/**
 * A field name can be declared only once in this class, so an id that exists under the same name
 * in both R classes can be republished from only one of them.
 */
public final class ViewIds {
  /**
   * The first run reads the unqualified R, which resolves to this package's R because nothing is
   * imported. It is sorted in ASCII order, where capital letters sort before the underscore.
   */
  public static final int acceptButton = R.id.acceptButton;
  public static final int action_container = R.id.action_container;
  public static final int action_divider = R.id.action_divider;
  public static final int action_image = R.id.action_image;
  public static final int action_text = R.id.action_text;
  public static final int actions = R.id.actions;
  public static final int agreeButton = R.id.agreeButton;
  public static final int async = R.id.async;
  public static final int blocking = R.id.blocking;
  public static final int cancelButton = R.id.cancelButton;
  public static final int chronometer = R.id.chronometer;
  public static final int colorPicker = R.id.colorPicker;
  public static final int colorView = R.id.colorView;
  public static final int confirmCancelDialogId = R.id.confirmCancelDialogId;
  public static final int confirmDialogId = R.id.confirmDialogId;
  public static final int contentHolder = R.id.contentHolder;
  public static final int contentText = R.id.contentText;
  public static final int currentTime = R.id.currentTime;
  public static final int dialog_button = R.id.dialog_button;
  public static final int disagreeButton = R.id.disagreeButton;
  public static final int draggerThumb = R.id.draggerThumb;
  public static final int duration = R.id.duration;
  public static final int editorImageView = R.id.editorImageView;
  public static final int editorTitle = R.id.editorTitle;
  public static final int glGroundView = R.id.glGroundView;
  public static final int icon = R.id.icon;
  public static final int icon_group = R.id.icon_group;
  public static final int image = R.id.image;
  public static final int imglyActionBar = R.id.imglyActionBar;
  public static final int info = R.id.info;
  public static final int italic = R.id.italic;
  /**
   * In ASCII order 'O' sorts before '_', which is why itemOptionIcon comes before
   * item_touch_helper_previous_elevation.
   */
  public static final int itemOptionIcon = R.id.itemOptionIcon;
  public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;
  public static final int label = R.id.label;
  public static final int line1 = R.id.line1;
  public static final int line3 = R.id.line3;
  public static final int normal = R.id.normal;
  /**
   * notificationBackground and notification_background are two separate fields that differ only in
   * spelling, each read from its own R.id field.
   */
  public static final int notificationBackground = R.id.notificationBackground;
  public static final int notification_background = R.id.notification_background;
  public static final int notification_main_column = R.id.notification_main_column;
  public static final int notification_main_column_container = R.id.notification_main_column_container;
  public static final int optionBar = R.id.optionBar;
  public static final int playPauseToggle = R.id.playPauseToggle;
  public static final int progress = R.id.progress;
  public static final int progressBar = R.id.progressBar;
  public static final int progressView = R.id.progressView;
  public static final int right_icon = R.id.right_icon;
  public static final int right_side = R.id.right_side;
  public static final int rootView = R.id.rootView;
  public static final int seekBarContainer = R.id.seekBarContainer;
  public static final int seekBarSlider = R.id.seekBarSlider;
  public static final int selected_overlay = R.id.selected_overlay;
  public static final int spacer = R.id.spacer;
  public static final int tabBar = R.id.tabBar;
  public static final int text = R.id.text;
  public static final int text2 = R.id.text2;
  public static final int time = R.id.time;
  public static final int title = R.id.title;
  public static final int titleText = R.id.titleText;
  public static final int toolPanelContainer = R.id.toolPanelContainer;
  public static final int trimSlider = R.id.trimSlider;
  /**
   * From here every entry names ly.img.android.pesdk.R in full, so these values follow that
   * class's id fields rather than this package's R, and the run starts its own ASCII order again
   * at accessibility_.
   */
  public static final int accessibility_action_clickable_span = ly.img.android.pesdk.R.id.accessibility_action_clickable_span;
  /**
   * The numbered actions are in string order, not numeric order: _0, _1, _10 through _19, then _2,
   * _20 through _29, then _3, _30, _31 and _4 through _9. That gives 32 fields for the suffixes 0
   * to 31.
   */
  public static final int accessibility_custom_action_0 = ly.img.android.pesdk.R.id.accessibility_custom_action_0;
  public static final int accessibility_custom_action_1 = ly.img.android.pesdk.R.id.accessibility_custom_action_1;
  public static final int accessibility_custom_action_10 = ly.img.android.pesdk.R.id.accessibility_custom_action_10;
  public static final int accessibility_custom_action_11 = ly.img.android.pesdk.R.id.accessibility_custom_action_11;
  public static final int accessibility_custom_action_12 = ly.img.android.pesdk.R.id.accessibility_custom_action_12;
  public static final int accessibility_custom_action_13 = ly.img.android.pesdk.R.id.accessibility_custom_action_13;
  public static final int accessibility_custom_action_14 = ly.img.android.pesdk.R.id.accessibility_custom_action_14;
  public static final int accessibility_custom_action_15 = ly.img.android.pesdk.R.id.accessibility_custom_action_15;
  public static final int accessibility_custom_action_16 = ly.img.android.pesdk.R.id.accessibility_custom_action_16;
  public static final int accessibility_custom_action_17 = ly.img.android.pesdk.R.id.accessibility_custom_action_17;
  public static final int accessibility_custom_action_18 = ly.img.android.pesdk.R.id.accessibility_custom_action_18;
  public static final int accessibility_custom_action_19 = ly.img.android.pesdk.R.id.accessibility_custom_action_19;
  public static final int accessibility_custom_action_2 = ly.img.android.pesdk.R.id.accessibility_custom_action_2;
  public static final int accessibility_custom_action_20 = ly.img.android.pesdk.R.id.accessibility_custom_action_20;
  public static final int accessibility_custom_action_21 = ly.img.android.pesdk.R.id.accessibility_custom_action_21;
  public static final int accessibility_custom_action_22 = ly.img.android.pesdk.R.id.accessibility_custom_action_22;
  public static final int accessibility_custom_action_23 = ly.img.android.pesdk.R.id.accessibility_custom_action_23;
  public static final int accessibility_custom_action_24 = ly.img.android.pesdk.R.id.accessibility_custom_action_24;
  public static final int accessibility_custom_action_25 = ly.img.android.pesdk.R.id.accessibility_custom_action_25;
  public static final int accessibility_custom_action_26 = ly.img.android.pesdk.R.id.accessibility_custom_action_26;
  public static final int accessibility_custom_action_27 = ly.img.android.pesdk.R.id.accessibility_custom_action_27;
  public static final int accessibility_custom_action_28 = ly.img.android.pesdk.R.id.accessibility_custom_action_28;
  public static final int accessibility_custom_action_29 = ly.img.android.pesdk.R.id.accessibility_custom_action_29;
  public static final int accessibility_custom_action_3 = ly.img.android.pesdk.R.id.accessibility_custom_action_3;
  public static final int accessibility_custom_action_30 = ly.img.android.pesdk.R.id.accessibility_custom_action_30;
  public static final int accessibility_custom_action_31 = ly.img.android.pesdk.R.id.accessibility_custom_action_31;
  public static final int accessibility_custom_action_4 = ly.img.android.pesdk.R.id.accessibility_custom_action_4;
  public static final int accessibility_custom_action_5 = ly.img.android.pesdk.R.id.accessibility_custom_action_5;
  public static final int accessibility_custom_action_6 = ly.img.android.pesdk.R.id.accessibility_custom_action_6;
  public static final int accessibility_custom_action_7 = ly.img.android.pesdk.R.id.accessibility_custom_action_7;
  public static final int accessibility_custom_action_8 = ly.img.android.pesdk.R.id.accessibility_custom_action_8;
  public static final int accessibility_custom_action_9 = ly.img.android.pesdk.R.id.accessibility_custom_action_9;
  /**
   * After the numbered actions the second run continues in ASCII order, mixing camelCase names
   * such as actionBarTitleBox with underscore names such as color_picker_alpha.
   */
  public static final int actionBarTitleBox = ly.img.android.pesdk.R.id.actionBarTitleBox;
  public static final int color_picker_alpha = ly.img.android.pesdk.R.id.color_picker_alpha;
  public static final int color_picker_hue = ly.img.android.pesdk.R.id.color_picker_hue;
  public static final int color_picker_select = ly.img.android.pesdk.R.id.color_picker_select;
  public static final int expandView = ly.img.android.pesdk.R.id.expandView;
  public static final int forever = ly.img.android.pesdk.R.id.forever;
  public static final int fragment_container_view_tag = ly.img.android.pesdk.R.id.fragment_container_view_tag;
  public static final int grid = ly.img.android.pesdk.R.id.grid;
  public static final int optionList = ly.img.android.pesdk.R.id.optionList;
  public static final int quickOptionList = ly.img.android.pesdk.R.id.quickOptionList;
  public static final int special_effects_controller_view_tag = ly.img.android.pesdk.R.id.special_effects_controller_view_tag;
  public static final int tabList = ly.img.android.pesdk.R.id.tabList;
  /**
   * The tag_ entries keep to the same ordering, so tag_accessibility_actions comes before
   * tag_accessibility_clickable_spans and the screen, transition and unhandled_key names come
   * after them.
   */
  public static final int tag_accessibility_actions = ly.img.android.pesdk.R.id.tag_accessibility_actions;
  public static final int tag_accessibility_clickable_spans = ly.img.android.pesdk.R.id.tag_accessibility_clickable_spans;
  public static final int tag_accessibility_heading = ly.img.android.pesdk.R.id.tag_accessibility_heading;
  public static final int tag_accessibility_pane_title = ly.img.android.pesdk.R.id.tag_accessibility_pane_title;
  public static final int tag_screen_reader_focusable = ly.img.android.pesdk.R.id.tag_screen_reader_focusable;
  public static final int tag_transition_group = ly.img.android.pesdk.R.id.tag_transition_group;
  public static final int tag_unhandled_key_event_manager = ly.img.android.pesdk.R.id.tag_unhandled_key_event_manager;
  public static final int tag_unhandled_key_listeners = ly.img.android.pesdk.R.id.tag_unhandled_key_listeners;
  /**
   * The view_tree_ entries come just before visible_removing_fragment_view_tag because "view_"
   * sorts before "visi", with 'e' ahead of 'i'.
   */
  public static final int view_tree_lifecycle_owner = ly.img.android.pesdk.R.id.view_tree_lifecycle_owner;
  public static final int view_tree_saved_state_registry_owner = ly.img.android.pesdk.R.id.view_tree_saved_state_registry_owner;
  public static final int view_tree_view_model_store_owner = ly.img.android.pesdk.R.id.view_tree_view_model_store_owner;
  public static final int visible_removing_fragment_view_tag = ly.img.android.pesdk.R.id.visible_removing_fragment_view_tag;
}
