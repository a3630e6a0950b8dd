/*
 * Re-exports view ids from this module's R.id under the same names, so other code can reach them
 * through one class. Each field holds exactly the value of its namesake.
 */
package ly.img.android.pesdk.ui;

/**
 * View ids of the editor's widgets, list items and dialogs; each entry mirrors R.id.
 */
public final class ColorPickerIds {
    /**
     * Each field name matches its resource name exactly, camel case and underscores alike, so
     * renaming an id needs the same rename here.
     */
    public static final int actionBarTitleBox = R.id.actionBarTitleBox;
    public static final int agreeButton = R.id.agreeButton;
    public static final int colorPicker = R.id.colorPicker;
    public static final int colorView = R.id.colorView;
    /**
     * These three keep the underscore form of their resource names.
     */
    public static final int color_picker_alpha = R.id.color_picker_alpha;
    public static final int color_picker_hue = R.id.color_picker_hue;
    public static final int color_picker_select = R.id.color_picker_select;
    public static final int confirmCancelDialogId = R.id.confirmCancelDialogId;
    public static final int confirmDialogId = R.id.confirmDialogId;
    public static final int contentHolder = R.id.contentHolder;
    public static final int contentText = R.id.contentText;
    public static final int disagreeButton = R.id.disagreeButton;
    public static final int draggerThumb = R.id.draggerThumb;
    /**
     * Short names such as image, label and progress are resource ids like all the others.
     */
    public static final int image = R.id.image;
    public static final int itemOptionIcon = R.id.itemOptionIcon;
    public static final int label = R.id.label;
    public static final int notificationBackground = R.id.notificationBackground;
    public static final int optionList = R.id.optionList;
    public static final int progress = R.id.progress;
    public static final int seekBarSlider = R.id.seekBarSlider;
    public static final int tabBar = R.id.tabBar;
    public static final int titleText = R.id.titleText;
}
