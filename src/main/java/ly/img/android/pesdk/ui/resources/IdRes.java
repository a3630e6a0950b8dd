/*
 * Maps view identifier names to fixed int values for code that looks up or tags views by id; each
 * Javadoc repeats its field's name. Five fields are blank finals set in the static block at the
 * end: brushPreviewPopup, brushToolPreview, optionList, quickOptionList and seekBar. The rest are
 * constant variables initialized at declaration, whose values are copied directly into the classes
 * that use them. No methods, mutable state or call order are involved.
 */
package ly.img.android.pesdk.ui.resources;

/**
 * A final class holding only static final ints, so it acts purely as a namespace. Each value is
 * fixed once class initialization finishes and cannot change at run time. The constant fields can
 * serve as switch case labels, for example when comparing an id against acceptButton; the five
 * blank finals cannot.
 */
public final class IdRes {

/** spacer */
public static final int spacer = 2131230859;

/** seekBarSlider */
public static final int seekBarSlider = 2131230851;

/** brushPreviewPopup */
public static final int brushPreviewPopup;

/** brushToolPreview */
public static final int brushToolPreview;

/** selected_overlay */
public static final int selected_overlay = 2131230852;

/** confirmCancelDialogId */
public static final int confirmCancelDialogId = 2131230785;

/** confirmDialogId */
public static final int confirmDialogId = 2131230786;

/** titleText */
public static final int titleText = 2131230880;

/** contentText */
public static final int contentText = 2131230788;

/** normal */
public static final int normal = 2131230830;

/** italic */
public static final int italic = 2131230819;

/** blurView */
public static final int blurView = 2131230770;

/** dialog_button */
public static final int dialog_button = 2131230792;

/** colorPicker */
public static final int colorPicker = 2131230780;

/** itemOptionIcon */
public static final int itemOptionIcon = 2131230820;

/** seekBar */
public static final int seekBar;

/** forever */
public static final int forever = 2131230807;

/** contentHolder */
public static final int contentHolder = 2131230787;

/** color_picker_select */
public static final int color_picker_select = 2131230784;

/** color_picker_hue */
public static final int color_picker_hue = 2131230783;

/** color_picker_alpha */
public static final int color_picker_alpha = 2131230782;

/** tabList */
public static final int tabList = 2131230866;

/** actionBarTitleBox */
public static final int actionBarTitleBox = 2131230755;

/** draggerThumb */
public static final int draggerThumb = 2131230794;

/** seekBarContainer */
public static final int seekBarContainer = 2131230850;

/** optionList */
public static final int optionList;

/** quickOptionList */
public static final int quickOptionList;

/** colorView */
public static final int colorView = 2131230781;

/** image */
public static final int image = 2131230816;

/** async */
public static final int async = 2131230766;

/** blocking */
public static final int blocking = 2131230769;

/** chronometer */
public static final int chronometer = 2131230779;

/** cancelButton */
public static final int cancelButton = 2131230778;

/** acceptButton */
public static final int acceptButton = 2131230721;

/** toolPanelContainer */
public static final int toolPanelContainer = 2131230881;

/** agreeButton */
public static final int agreeButton = 2131230763;

/** disagreeButton */
public static final int disagreeButton = 2131230793;

/** editorImageView */
public static final int editorImageView = 2131230796;

/** editorTitle */
public static final int editorTitle = 2131230797;

/** label */
public static final int label = 2131230822;

/** optionBar */
public static final int optionBar = 2131230837;

/** imglyActionBar */
public static final int imglyActionBar = 2131230817;

/** glGroundView */
public static final int glGroundView = 2131230810;

/** rootView */
public static final int rootView = 2131230847;

/** progressView */
public static final int progressView = 2131230843;

/** progressBar */
public static final int progressBar = 2131230842;

/** tabBar */
public static final int tabBar = 2131230865;

/** progress */
public static final int progress = 2131230841;

/** accessibility_action_clickable_span */
public static final int accessibility_action_clickable_span = 2131230722;

/** accessibility_custom_action_0 */
public static final int accessibility_custom_action_0 = 2131230723;

/** accessibility_custom_action_1 */
public static final int accessibility_custom_action_1 = 2131230724;

/** accessibility_custom_action_10 */
public static final int accessibility_custom_action_10 = 2131230725;

/** accessibility_custom_action_11 */
public static final int accessibility_custom_action_11 = 2131230726;

/** accessibility_custom_action_12 */
public static final int accessibility_custom_action_12 = 2131230727;

/** accessibility_custom_action_13 */
public static final int accessibility_custom_action_13 = 2131230728;

/** accessibility_custom_action_14 */
public static final int accessibility_custom_action_14 = 2131230729;

/** accessibility_custom_action_15 */
public static final int accessibility_custom_action_15 = 2131230730;

/** accessibility_custom_action_16 */
public static final int accessibility_custom_action_16 = 2131230731;

/** accessibility_custom_action_17 */
public static final int accessibility_custom_action_17 = 2131230732;

/** accessibility_custom_action_18 */
public static final int accessibility_custom_action_18 = 2131230733;

/** accessibility_custom_action_19 */
public static final int accessibility_custom_action_19 = 2131230734;

/** accessibility_custom_action_2 */
public static final int accessibility_custom_action_2 = 2131230735;

/** accessibility_custom_action_20 */
public static final int accessibility_custom_action_20 = 2131230736;

/** accessibility_custom_action_21 */
public static final int accessibility_custom_action_21 = 2131230737;

/** accessibility_custom_action_22 */
public static final int accessibility_custom_action_22 = 2131230738;

/** accessibility_custom_action_23 */
public static final int accessibility_custom_action_23 = 2131230739;

/** accessibility_custom_action_24 */
public static final int accessibility_custom_action_24 = 2131230740;

/** accessibility_custom_action_25 */
public static final int accessibility_custom_action_25 = 2131230741;

/** accessibility_custom_action_26 */
public static final int accessibility_custom_action_26 = 2131230742;

/** accessibility_custom_action_27 */
public static final int accessibility_custom_action_27 = 2131230743;

/** accessibility_custom_action_28 */
public static final int accessibility_custom_action_28 = 2131230744;

/** accessibility_custom_action_29 */
public static final int accessibility_custom_action_29 = 2131230745;

/** accessibility_custom_action_3 */
public static final int accessibility_custom_action_3 = 2131230746;

/** accessibility_custom_action_30 */
public static final int accessibility_custom_action_30 = 2131230747;

/** accessibility_custom_action_31 */
public static final int accessibility_custom_action_31 = 2131230748;

/** accessibility_custom_action_4 */
public static final int accessibility_custom_action_4 = 2131230749;

/** accessibility_custom_action_5 */
public static final int accessibility_custom_action_5 = 2131230750;

/** accessibility_custom_action_6 */
public static final int accessibility_custom_action_6 = 2131230751;

/** accessibility_custom_action_7 */
public static final int accessibility_custom_action_7 = 2131230752;

/** accessibility_custom_action_8 */
public static final int accessibility_custom_action_8 = 2131230753;

/** accessibility_custom_action_9 */
public static final int accessibility_custom_action_9 = 2131230754;

/** action_container */
public static final int action_container = 2131230756;

/** action_divider */
public static final int action_divider = 2131230757;

/** action_image */
public static final int action_image = 2131230758;

/** action_text */
public static final int action_text = 2131230759;

/** actions */
public static final int actions = 2131230760;

/** fragment_container_view_tag */
public static final int fragment_container_view_tag = 2131230808;

/** icon */
public static final int icon = 2131230813;

/** icon_group */
public static final int icon_group = 2131230814;

/** info */
public static final int info = 2131230818;

/** item_touch_helper_previous_elevation */
public static final int item_touch_helper_previous_elevation = 2131230821;

/** line1 */
public static final int line1 = 2131230824;

/** line3 */
public static final int line3 = 2131230825;

/** notificationBackground */
public static final int notificationBackground = 2131230831;

/** notification_background */
public static final int notification_background = 2131230832;

/** notification_main_column */
public static final int notification_main_column = 2131230833;

/** notification_main_column_container */
public static final int notification_main_column_container = 2131230834;

/** right_icon */
public static final int right_icon = 2131230845;

/** right_side */
public static final int right_side = 2131230846;

/** special_effects_controller_view_tag */
public static final int special_effects_controller_view_tag = 2131230860;

/** tag_accessibility_actions */
public static final int tag_accessibility_actions = 2131230867;

/** tag_accessibility_clickable_spans */
public static final int tag_accessibility_clickable_spans = 2131230868;

/** tag_accessibility_heading */
public static final int tag_accessibility_heading = 2131230869;

/** tag_accessibility_pane_title */
public static final int tag_accessibility_pane_title = 2131230870;

/** tag_screen_reader_focusable */
public static final int tag_screen_reader_focusable = 2131230871;

/** tag_transition_group */
public static final int tag_transition_group = 2131230872;

/** tag_unhandled_key_event_manager */
public static final int tag_unhandled_key_event_manager = 2131230873;

/** tag_unhandled_key_listeners */
public static final int tag_unhandled_key_listeners = 2131230874;

/** text */
public static final int text = 2131230875;

/** text2 */
public static final int text2 = 2131230876;

/** time */
public static final int time = 2131230878;

/** title */
public static final int title = 2131230879;

/** view_tree_lifecycle_owner */
public static final int view_tree_lifecycle_owner = 2131230885;

/** view_tree_saved_state_registry_owner */
public static final int view_tree_saved_state_registry_owner = 2131230886;

/** view_tree_view_model_store_owner */
public static final int view_tree_view_model_store_owner = 2131230887;

/** visible_removing_fragment_view_tag */
public static final int visible_removing_fragment_view_tag = 2131230888;

static {
    // Runs once, when IdRes is first initialized. brushPreviewPopup and every other blank final
    // here must be assigned exactly once on this path, so removing the line or adding a duplicate
    // assignment fails to compile. No outside reader can see the field before this block runs,
    // because any outside read first triggers initialization.
    brushPreviewPopup = 2131230771;
    // brushToolPreview is not a constant expression, so changing this value reaches every class
    // that reads it without rebuilding that class. An edit to an initialized id such as
    // seekBarSlider only reaches classes compiled after the edit.
    brushToolPreview = 2131230772;
    // optionList, and quickOptionList on the next line, are read from IdRes at run time rather
    // than copied into callers. The assignments here are in alphabetical order, which carries no
    // meaning, since no line reads another field.
    optionList = 2131230838;
    // quickOptionList follows the same rule and cannot appear as a case label in a switch. Code
    // that branches on it has to use an equality comparison instead.
    quickOptionList = 2131230844;
    // seekBar is set last. Its neighbours seekBarSlider and seekBarContainer are constants at
    // their declarations, so only seekBar among the three depends on this block. Any new blank
    // final added to the list above needs its own line here.
    seekBar = 2131230849;
}

}
