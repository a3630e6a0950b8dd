/*
 * Gives every view id in this package's R.id a public static final int field of the same name,
 * holding that id's int value. Fields are only read from R, so the class keeps no state and runs
 * no logic. It is final, so it cannot be extended.
 */
package ly.img.android.pesdk.ui.transform;

/**
 * Source-retention annotation that silences warnings about unread fields and is discarded at
 * compile time.
 */
@SuppressWarnings("unused")
public final class ViewIds {
    /**
     * R is neither imported nor qualified, so it resolves to the R class in this package. Fields
     * are ordered by the character codes of their names, and a prefix sorts before the names it
     * begins.
     */
    public static final int acceptButton = R.id.acceptButton;
    public static final int accessibility_action_clickable_span = R.id.accessibility_action_clickable_span;
    /**
     * The accessibility_custom_action_ fields run from 0 to 31, which makes 32 fields, in text
     * order rather than numeric order: 0, 1, 10 to 19, 2, 20 to 29, 3, 30, 31, then 4 to 9.
     * Nothing here maps a number to a field, so a caller that wants action n must name that field
     * directly.
     */
    public static final int accessibility_custom_action_0 = R.id.accessibility_custom_action_0;
    public static final int accessibility_custom_action_1 = R.id.accessibility_custom_action_1;
    public static final int accessibility_custom_action_10 = R.id.accessibility_custom_action_10;
    public static final int accessibility_custom_action_11 = R.id.accessibility_custom_action_11;
    public static final int accessibility_custom_action_12 = R.id.accessibility_custom_action_12;
    public static final int accessibility_custom_action_13 = R.id.accessibility_custom_action_13;
    public static final int accessibility_custom_action_14 = R.id.accessibility_custom_action_14;
    public static final int accessibility_custom_action_15 = R.id.accessibility_custom_action_15;
    public static final int accessibility_custom_action_16 = R.id.accessibility_custom_action_16;
    public static final int accessibility_custom_action_17 = R.id.accessibility_custom_action_17;
    public static final int accessibility_custom_action_18 = R.id.accessibility_custom_action_18;
    public static final int accessibility_custom_action_19 = R.id.accessibility_custom_action_19;
    /**
     * _2 follows _19 because "2" is compared with "1" as a character, before any later digit is
     * looked at.
     */
    public static final int accessibility_custom_action_2 = R.id.accessibility_custom_action_2;
    public static final int accessibility_custom_action_20 = R.id.accessibility_custom_action_20;
    public static final int accessibility_custom_action_21 = R.id.accessibility_custom_action_21;
    public static final int accessibility_custom_action_22 = R.id.accessibility_custom_action_22;
    public static final int accessibility_custom_action_23 = R.id.accessibility_custom_action_23;
    public static final int accessibility_custom_action_24 = R.id.accessibility_custom_action_24;
    public static final int accessibility_custom_action_25 = R.id.accessibility_custom_action_25;
    public static final int accessibility_custom_action_26 = R.id.accessibility_custom_action_26;
    public static final int accessibility_custom_action_27 = R.id.accessibility_custom_action_27;
    public static final int accessibility_custom_action_28 = R.id.accessibility_custom_action_28;
    public static final int accessibility_custom_action_29 = R.id.accessibility_custom_action_29;
    /**
     * _3 likewise follows _29, and _30 and _31 follow it because "3" is their shared prefix.
     */
    public static final int accessibility_custom_action_3 = R.id.accessibility_custom_action_3;
    public static final int accessibility_custom_action_30 = R.id.accessibility_custom_action_30;
    public static final int accessibility_custom_action_31 = R.id.accessibility_custom_action_31;
    public static final int accessibility_custom_action_4 = R.id.accessibility_custom_action_4;
    public static final int accessibility_custom_action_5 = R.id.accessibility_custom_action_5;
    public static final int accessibility_custom_action_6 = R.id.accessibility_custom_action_6;
    public static final int accessibility_custom_action_7 = R.id.accessibility_custom_action_7;
    public static final int accessibility_custom_action_8 = R.id.accessibility_custom_action_8;
    public static final int accessibility_custom_action_9 = R.id.accessibility_custom_action_9;
    /**
     * An uppercase letter sorts before an underscore: in actionBarTitleBox versus
     * action_container, 'B' (66) sorts below '_' (95), so the camel-case name comes first.
     */
    public static final int actionBarTitleBox = R.id.actionBarTitleBox;
    public static final int action_container = R.id.action_container;
    public static final int action_divider = R.id.action_divider;
    public static final int action_image = R.id.action_image;
    public static final int action_text = R.id.action_text;
    public static final int actions = R.id.actions;
    public static final int agreeButton = R.id.agreeButton;
    public static final int aspectImage = R.id.aspectImage;
    public static final int async = R.id.async;
    public static final int blocking = R.id.blocking;
    public static final int buttonHorizontalFlip = R.id.buttonHorizontalFlip;
    public static final int buttonRotateCCW = R.id.buttonRotateCCW;
    public static final int cancelButton = R.id.cancelButton;
    public static final int chronometer = R.id.chronometer;
    /**
     * By the same rule, colorPicker and colorView precede color_picker_alpha, because 'P' and 'V'
     * both sort below '_'.
     */
    public static final int colorPicker = R.id.colorPicker;
    public static final int colorView = R.id.colorView;
    public static final int color_picker_alpha = R.id.color_picker_alpha;
    public static final int color_picker_hue = R.id.color_picker_hue;
    public static final int color_picker_select = R.id.color_picker_select;
    /**
     * confirmCancelDialogId precedes confirmDialogId because their names first differ at 'C'
     * versus 'D'.
     */
    public static final int confirmCancelDialogId = R.id.confirmCancelDialogId;
    public static final int confirmDialogId = R.id.confirmDialogId;
    public static final int contentHolder = R.id.contentHolder;
    public static final int contentText = R.id.contentText;
    public static final int dialog_button = R.id.dialog_button;
    public static final int disagreeButton = R.id.disagreeButton;
    public static final int draggerThumb = R.id.draggerThumb;
    public static final int editorImageView = R.id.editorImageView;
    public static final int editorTitle = R.id.editorTitle;
    public static final int forever = R.id.forever;
    public static final int fragment_container_view_tag = R.id.fragment_container_view_tag;
    public static final int glGroundView = R.id.glGroundView;
    public static final int icon = R.id.icon;
    public static final int icon_group = R.id.icon_group;
    public static final int image = R.id.image;
    public static final int imglyActionBar = R.id.imglyActionBar;
    public static final int info = R.id.info;
    public static final int italic = R.id.italic;
    public static final int itemOptionIcon = R.id.itemOptionIcon;
    public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;
    public static final int label = R.id.label;
    public static final int line1 = R.id.line1;
    public static final int line3 = R.id.line3;
    public static final int normal = R.id.normal;
    /**
     * notificationBackground and notification_background are two different fields and ids that
     * differ only in one letter's case and an underscore. Both are plain ints, so using one in
     * place of the other still compiles.
     */
    public static final int notificationBackground = R.id.notificationBackground;
    public static final int notification_background = R.id.notification_background;
    public static final int notification_main_column = R.id.notification_main_column;
    public static final int notification_main_column_container = R.id.notification_main_column_container;
    public static final int optionBar = R.id.optionBar;
    public static final int optionList = R.id.optionList;
    public static final int progress = R.id.progress;
    public static final int progressBar = R.id.progressBar;
    public static final int progressView = R.id.progressView;
    public static final int quickOptionList = R.id.quickOptionList;
    public static final int right_icon = R.id.right_icon;
    public static final int right_side = R.id.right_side;
    public static final int rootView = R.id.rootView;
    public static final int seekBarContainer = R.id.seekBarContainer;
    public static final int seekBarSlider = R.id.seekBarSlider;
    public static final int selected_overlay = R.id.selected_overlay;
    public static final int selected_shuffle = R.id.selected_shuffle;
    public static final int slider = R.id.slider;
    public static final int spacer = R.id.spacer;
    public static final int special_effects_controller_view_tag = R.id.special_effects_controller_view_tag;
    public static final int tabBar = R.id.tabBar;
    public static final int tabList = R.id.tabList;
    public static final int tag_accessibility_actions = R.id.tag_accessibility_actions;
    public static final int tag_accessibility_clickable_spans = R.id.tag_accessibility_clickable_spans;
    public static final int tag_accessibility_heading = R.id.tag_accessibility_heading;
    public static final int tag_accessibility_pane_title = R.id.tag_accessibility_pane_title;
    public static final int tag_screen_reader_focusable = R.id.tag_screen_reader_focusable;
    public static final int tag_transition_group = R.id.tag_transition_group;
    public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;
    public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;
    /**
     * text and text2 are separate ids. text sorts first because it is a prefix of text2.
     */
    public static final int text = R.id.text;
    public static final int text2 = R.id.text2;
    public static final int time = R.id.time;
    public static final int title = R.id.title;
    /**
     * title and titleText are likewise distinct ids, ordered by the prefix rule.
     */
    public static final int titleText = R.id.titleText;
    public static final int toolPanelContainer = R.id.toolPanelContainer;
    public static final int view_tree_lifecycle_owner = R.id.view_tree_lifecycle_owner;
    public static final int view_tree_saved_state_registry_owner = R.id.view_tree_saved_state_registry_owner;
    public static final int view_tree_view_model_store_owner = R.id.view_tree_view_model_store_owner;
    /**
     * The last entry: visible_ sorts after every view_tree_ name because 'i' follows 'i' and then
     * 's' follows 'e'.
     */
    public static final int visible_removing_fragment_view_tag = R.id.visible_removing_fragment_view_tag;
}
