/*
 * Defines view ids as int constants that other code uses to look up views and tags. The values
 * rise down the list and never repeat. Six of them (contentHolder, image, label, optionList,
 * quickOptionList and seekBar) are blank finals set by the static initializer at the end. The rest
 * carry literal values, which javac copies into the classes that read them.
 */
package ly.img.android.pesdk.ui.frame;

/**
 * View resource ids.
 */
public final class IdResources {

    public static final int acceptButton = 2131230721;
    public static final int accessibility_action_clickable_span = 2131230722;
    /**
     * The numbered accessibility ids are listed so that _1 is followed by _10 to _19 before _2,
     * which means no id can be computed from a base plus the suffix. For example,
     * accessibility_custom_action_0 is 2131230723 and adding 2 gives 2131230725, which is
     * accessibility_custom_action_10, while accessibility_custom_action_2 is 2131230735.
     */
    public static final int accessibility_custom_action_0 = 2131230723;
    public static final int accessibility_custom_action_1 = 2131230724;
    public static final int accessibility_custom_action_10 = 2131230725;
    public static final int accessibility_custom_action_11 = 2131230726;
    public static final int accessibility_custom_action_12 = 2131230727;
    public static final int accessibility_custom_action_13 = 2131230728;
    public static final int accessibility_custom_action_14 = 2131230729;
    public static final int accessibility_custom_action_15 = 2131230730;
    public static final int accessibility_custom_action_16 = 2131230731;
    public static final int accessibility_custom_action_17 = 2131230732;
    public static final int accessibility_custom_action_18 = 2131230733;
    public static final int accessibility_custom_action_19 = 2131230734;
    public static final int accessibility_custom_action_2 = 2131230735;
    public static final int accessibility_custom_action_20 = 2131230736;
    public static final int accessibility_custom_action_21 = 2131230737;
    public static final int accessibility_custom_action_22 = 2131230738;
    public static final int accessibility_custom_action_23 = 2131230739;
    public static final int accessibility_custom_action_24 = 2131230740;
    public static final int accessibility_custom_action_25 = 2131230741;
    public static final int accessibility_custom_action_26 = 2131230742;
    public static final int accessibility_custom_action_27 = 2131230743;
    public static final int accessibility_custom_action_28 = 2131230744;
    public static final int accessibility_custom_action_29 = 2131230745;
    public static final int accessibility_custom_action_3 = 2131230746;
    public static final int accessibility_custom_action_30 = 2131230747;
    public static final int accessibility_custom_action_31 = 2131230748;
    public static final int accessibility_custom_action_4 = 2131230749;
    public static final int accessibility_custom_action_5 = 2131230750;
    public static final int accessibility_custom_action_6 = 2131230751;
    public static final int accessibility_custom_action_7 = 2131230752;
    public static final int accessibility_custom_action_8 = 2131230753;
    public static final int accessibility_custom_action_9 = 2131230754;
    public static final int actionBarTitleBox = 2131230755;
    public static final int action_container = 2131230756;
    public static final int action_divider = 2131230757;
    public static final int action_image = 2131230758;
    public static final int action_text = 2131230759;
    public static final int actions = 2131230760;
    public static final int agreeButton = 2131230763;
    public static final int async = 2131230766;
    public static final int blocking = 2131230769;
    public static final int cancelButton = 2131230778;
    public static final int chronometer = 2131230779;
    public static final int colorPicker = 2131230780;
    public static final int colorView = 2131230781;
    public static final int color_picker_alpha = 2131230782;
    public static final int color_picker_hue = 2131230783;
    public static final int color_picker_select = 2131230784;
    public static final int confirmCancelDialogId = 2131230785;
    public static final int confirmDialogId = 2131230786;
    /**
     * Blank final that the static initializer sets to 2131230787, between confirmDialogId and
     * contentText. Because it is not a constant variable, it is read from this class at run time
     * and cannot serve as a switch case label.
     */
    public static final int contentHolder;
    public static final int contentText = 2131230788;
    public static final int dialog_button = 2131230792;
    public static final int disagreeButton = 2131230793;
    public static final int draggerThumb = 2131230794;
    public static final int editorImageView = 2131230796;
    public static final int editorTitle = 2131230797;
    public static final int forever = 2131230807;
    public static final int fragment_container_view_tag = 2131230808;
    public static final int glGroundView = 2131230810;
    public static final int icon = 2131230813;
    public static final int icon_group = 2131230814;
    /**
     * Blank final set to 2131230816 in the static initializer. Reading it from another class first
     * initializes this one.
     */
    public static final int image;
    public static final int imglyActionBar = 2131230817;
    public static final int info = 2131230818;
    public static final int italic = 2131230819;
    public static final int itemOptionIcon = 2131230820;
    public static final int item_touch_helper_previous_elevation = 2131230821;
    /**
     * Blank final set to 2131230822 in the static initializer, between
     * item_touch_helper_previous_elevation and line1.
     */
    public static final int label;
    public static final int line1 = 2131230824;
    public static final int line3 = 2131230825;
    public static final int normal = 2131230830;
    /**
     * notificationBackground and notification_background differ only in case and underscore, yet
     * they are two ids, 2131230831 and 2131230832. Using one for the other names a different view.
     */
    public static final int notificationBackground = 2131230831;
    public static final int notification_background = 2131230832;
    public static final int notification_main_column = 2131230833;
    public static final int notification_main_column_container = 2131230834;
    public static final int optionBar = 2131230837;
    /**
     * Blank final set to 2131230838. It and quickOptionList are separate blank finals with
     * different values, 2131230838 and 2131230844.
     */
    public static final int optionList;
    /**
     * progress, progressBar and progressView are three distinct ids: 2131230841, 2131230842 and
     * 2131230843.
     */
    public static final int progress = 2131230841;
    public static final int progressBar = 2131230842;
    public static final int progressView = 2131230843;
    public static final int quickOptionList;
    public static final int right_icon = 2131230845;
    public static final int right_side = 2131230846;
    public static final int rootView = 2131230847;
    /**
     * Blank final set to 2131230849. seekBarContainer and seekBarSlider below are different ids
     * with literal values.
     */
    public static final int seekBar;
    public static final int seekBarContainer = 2131230850;
    public static final int seekBarSlider = 2131230851;
    public static final int selected_overlay = 2131230852;
    public static final int spacer = 2131230859;
    public static final int special_effects_controller_view_tag = 2131230860;
    public static final int tabBar = 2131230865;
    public static final int tabList = 2131230866;
    public static final int tag_accessibility_actions = 2131230867;
    public static final int tag_accessibility_clickable_spans = 2131230868;
    public static final int tag_accessibility_heading = 2131230869;
    public static final int tag_accessibility_pane_title = 2131230870;
    public static final int tag_screen_reader_focusable = 2131230871;
    public static final int tag_transition_group = 2131230872;
    public static final int tag_unhandled_key_event_manager = 2131230873;
    public static final int tag_unhandled_key_listeners = 2131230874;
    /**
     * text and text2 are the ids 2131230875 and 2131230876. line1 and line3 above are likewise
     * separate ids, one per suffix.
     */
    public static final int text = 2131230875;
    public static final int text2 = 2131230876;
    public static final int time = 2131230878;
    public static final int title = 2131230879;
    public static final int titleText = 2131230880;
    public static final int toolPanelContainer = 2131230881;
    public static final int view_tree_lifecycle_owner = 2131230885;
    public static final int view_tree_saved_state_registry_owner = 2131230886;
    public static final int view_tree_view_model_store_owner = 2131230887;
    public static final int visible_removing_fragment_view_tag = 2131230888;

    static {
        // Assigns the six blank finals once, when the class is initialized; each needs exactly one
        // assignment or compilation fails. Callers read these six at run time, so changing a value
        // here reaches them without recompiling, unlike the literal fields, whose values are
        // inlined.
        contentHolder = 2131230787;
        image = 2131230816;
        label = 2131230822;
        optionList = 2131230838;
        quickOptionList = 2131230844;
        seekBar = 2131230849;
    }
}
