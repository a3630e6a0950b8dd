/*
 * Holds a flat table of public static final int identifiers, with no methods, no instance state
 * and no logic beyond assigning values. Most fields get their value in the declaration. The rest
 * are declared blank and filled in by the static initializer at the end. The two kinds behave
 * differently for code that reads them. Callers only read these fields, and the class is final
 * with nothing mutable.
 */
package ly.img.android.pesdk.ui.sticker;

/**
 * Turns off the named IDE inspections for this class; it changes neither compiled behaviour nor
 * any value below.
 */
@SuppressWarnings({
  "unused",
  "PointlessArithmeticExpression",
  "WeakerAccess",
  "SpellCheckingInspection",
  "StringBufferReplaceableByString",
  "ConstantConditions",
  "UnusedAssignment"
})
public final class StickerResourceIds {

  // A field with a literal initializer is a compile-time constant. javac copies the number into
  // every class that reads it, so a changed value here only reaches callers once they are
  // recompiled. Reading such a field also does not by itself trigger this class's initialization.
  public static final int PACKAGE__ly_img_android = 2131558401;

  public static final int PACKAGE__ly_img_android_pesdk_backend_sticker = 2131558421;

  public static final int PACKAGE__ly_img_android_pesdk_ui = 2131558428;

  public static final int PACKAGE__ly_img_android_pesdk_ui_sticker = 2131558439;

  // Its value, 2131558412, is lower than the 2131558421 of the field above it. Declaration order
  // here therefore does not follow numeric order, and a field's position says nothing about its
  // value.
  public static final int PACKAGE__ly_img_android_pesdk_backend_abstractUsticker = 2131558412;

  public static final int app_name = 2131558449;

  // Declared without a value, this is not a compile-time constant: the static initializer below
  // assigns it and readers load it at run time. Unlike the literal-initialised fields, it cannot
  // serve as a switch case label or annotation value.
  public static final int imgly_no_gallery_found;

  public static final int imgly_pesdk_license_path = 2131558473;

  public static final int imgly_pesdk_module_package = 2131558474;

  public static final int imgly_unknown_source_from_gallery;

  public static final int imgly_vesdk_license_path = 2131558623;

  public static final int pesdk_adjustments_title_name = 2131558638;

  public static final int pesdk_brush_title_name = 2131558646;

  public static final int pesdk_common_button_flipH = 2131558652;

  public static final int pesdk_common_button_flipV = 2131558653;

  public static final int pesdk_common_button_redo;

  public static final int pesdk_common_button_undo;

  public static final int pesdk_common_title_aquamarinColor;

  public static final int pesdk_common_title_blackColor;

  public static final int pesdk_common_title_blueColor;

  // The inline 2131558659 falls between 2131558658 for blueColor and 2131558660 for goldColor,
  // both assigned in the static block. Inline and blank fields thus share one run of numbers, and
  // none of the shown values repeat across the two places.
  public static final int pesdk_common_title_colorPicker = 2131558659;

  public static final int pesdk_common_title_goldColor;

  public static final int pesdk_common_title_grayColor;

  public static final int pesdk_common_title_greenColor;

  public static final int pesdk_common_title_lightBlueColor;

  public static final int pesdk_common_title_oliveColor;

  public static final int pesdk_common_title_orangeColor;

  public static final int pesdk_common_title_orchidColor;

  public static final int pesdk_common_title_pinkColor;

  public static final int pesdk_common_title_pipettableColor;

  public static final int pesdk_common_title_purpleColor;

  public static final int pesdk_common_title_redColor;

  public static final int pesdk_common_title_transparentColor;

  public static final int pesdk_common_title_whiteColor;

  public static final int pesdk_common_title_yellowColor;

  public static final int pesdk_editor_accept = 2131558674;

  public static final int pesdk_editor_button_closeEditorAlertCancelation = 2131558675;

  public static final int pesdk_editor_button_closeEditorAlertConfirmation = 2131558676;

  public static final int pesdk_editor_button_somethingWentWrongCloseEditor = 2131558677;

  public static final int pesdk_editor_cancel = 2131558678;

  public static final int pesdk_editor_compositionToShort_cancel = 2131558679;

  public static final int pesdk_editor_compositionToShort_ok = 2131558680;

  public static final int pesdk_editor_save = 2131558681;

  public static final int pesdk_editor_text_closeEditorAlert = 2131558682;

  public static final int pesdk_editor_text_compositionTooShort = 2131558683;

  public static final int pesdk_editor_text_exportProgress = 2131558684;

  public static final int pesdk_editor_text_exportProgressUnknown = 2131558685;

  public static final int pesdk_editor_text_loadProgress = 2131558686;

  public static final int pesdk_editor_text_loadProgressUnknown = 2131558687;

  public static final int pesdk_editor_text_somethingWentWrongAlert = 2131558688;

  public static final int pesdk_editor_text_videoTooShortAlert = 2131558689;

  public static final int pesdk_editor_title_closeEditorAlert = 2131558690;

  public static final int pesdk_editor_title_compositionTooShort = 2131558691;

  public static final int pesdk_editor_title_mainMenu = 2131558692;

  public static final int pesdk_editor_title_name = 2131558693;

  public static final int pesdk_editor_title_somethingWentWrongAlert = 2131558694;

  public static final int pesdk_editor_title_videoTooShortAlert = 2131558695;

  public static final int pesdk_filter_title_name = 2131558775;

  public static final int pesdk_focus_title_name = 2131558781;

  public static final int pesdk_frame_title_name = 2131558792;

  public static final int pesdk_overlay_title_name = 2131558812;

  // From here to pesdk_sticker_title_options, all 16 pesdk_sticker_* fields are blank. The static
  // block gives them the consecutive values 2131558813 through 2131558828 in declaration order,
  // directly after the inline 2131558812 of pesdk_overlay_title_name.
  public static final int pesdk_sticker_button_add;

  public static final int pesdk_sticker_button_brightness;

  public static final int pesdk_sticker_button_bringToFront;

  public static final int pesdk_sticker_button_color;

  public static final int pesdk_sticker_button_contrast;

  public static final int pesdk_sticker_button_delete;

  public static final int pesdk_sticker_button_flipH;

  public static final int pesdk_sticker_button_flipV;

  public static final int pesdk_sticker_button_opacity;

  public static final int pesdk_sticker_button_replace;

  public static final int pesdk_sticker_button_saturation;

  public static final int pesdk_sticker_button_straighten;

  public static final int pesdk_sticker_category_name_custom;

  public static final int pesdk_sticker_title_color;

  public static final int pesdk_sticker_title_name;

  public static final int pesdk_sticker_title_options;

  public static final int pesdk_textDesign_title_name = 2131558854;

  public static final int pesdk_text_title_name = 2131558871;

  public static final int pesdk_transform_title_name = 2131558878;

  public static final int status_bar_notification_info_overflow = 2131558880;

  public static final int vesdk_audio_composition_title_name = 2131558886;

  public static final int vesdk_video_composition_title_name = 2131558897;

  public static final int vesdk_video_trim_title_name = 2131558902;

  static {
    // Java requires each blank static final field to be assigned exactly once before this block
    // ends, so dropping an assignment or doubling one is a compile error. The block runs once,
    // when the class is first initialised, for example on the first read of a blank field.
    imgly_no_gallery_found = 2131558472;
    imgly_unknown_source_from_gallery = 2131558622;
    pesdk_common_button_redo = 2131558654;
    pesdk_common_button_undo = 2131558655;
    pesdk_common_title_aquamarinColor = 2131558656;
    pesdk_common_title_blackColor = 2131558657;
    pesdk_common_title_blueColor = 2131558658;
    pesdk_common_title_goldColor = 2131558660;
    pesdk_common_title_grayColor = 2131558661;
    pesdk_common_title_greenColor = 2131558662;
    pesdk_common_title_lightBlueColor = 2131558663;
    pesdk_common_title_oliveColor = 2131558664;
    pesdk_common_title_orangeColor = 2131558665;
    pesdk_common_title_orchidColor = 2131558666;
    pesdk_common_title_pinkColor = 2131558667;
    pesdk_common_title_pipettableColor = 2131558668;
    pesdk_common_title_purpleColor = 2131558669;
    pesdk_common_title_redColor = 2131558670;
    pesdk_common_title_transparentColor = 2131558671;
    pesdk_common_title_whiteColor = 2131558672;
    pesdk_common_title_yellowColor = 2131558673;
    pesdk_sticker_button_add = 2131558813;
    pesdk_sticker_button_brightness = 2131558814;
    pesdk_sticker_button_bringToFront = 2131558815;
    pesdk_sticker_button_color = 2131558816;
    pesdk_sticker_button_contrast = 2131558817;
    pesdk_sticker_button_delete = 2131558818;
    pesdk_sticker_button_flipH = 2131558819;
    pesdk_sticker_button_flipV = 2131558820;
    pesdk_sticker_button_opacity = 2131558821;
    pesdk_sticker_button_replace = 2131558822;
    pesdk_sticker_button_saturation = 2131558823;
    pesdk_sticker_button_straighten = 2131558824;
    pesdk_sticker_category_name_custom = 2131558825;
    pesdk_sticker_title_color = 2131558826;
    pesdk_sticker_title_name = 2131558827;
    pesdk_sticker_title_options = 2131558828;
  }
}
