/*
 * Holds integer style resource ids for the editor UI as public static final int fields of a final
 * class with no methods, so callers read them by name, for example PesdkStyles.Imgly_PESDK_Button.
 * Every field except PESDKMobileUIDefaultTheme is set from an int literal and is therefore a
 * compile-time constant that javac copies into each class reading it. PESDKMobileUIDefaultTheme is
 * instead assigned in the static initializer, so its value is read at run time, after this class
 * is initialized. Nothing changes once initialization ends, and no call order is needed.
 */
package ly.img.android.pesdk.ui;

/**
 * Style resource ids of the editor UI.
 */
@SuppressWarnings("ALL")
public final class PesdkStyles
{
	/**
	 * Names are built from underscore-separated segments that extend shorter names, such as Imgly,
	 * then Imgly_PESDK, then Imgly_PESDK_Camera. That nesting exists in the names only: every
	 * value is an independent literal and no field refers to another. Because these literals are
	 * compile-time constants, a changed value reaches other classes only after those classes are
	 * recompiled as well.
	 */
	public static final int Imgly = 2131623937;
	/**
	 * Prefix shared by almost every field below; only the Imgly_Theme group, PESDKBaseTheme,
	 * PESDKMobileUIDefaultTheme and the Compat names at the end lie outside it.
	 */
	public static final int Imgly_PESDK = 2131623938;
	/**
	 * A different id from the other fields whose names end in Button, such as
	 * Imgly_PESDK_Editor_Popup_Button and Imgly_PESDK_Widget_ActionBar_Button_AcceptButton; pick
	 * the field by its full name.
	 */
	public static final int Imgly_PESDK_Button = 2131623939;
	/**
	 * The Camera group runs without gaps through the SwitchCameraButton field: 22 fields holding
	 * 2131623940 to 2131623961, one step per line in listed order.
	 */
	public static final int Imgly_PESDK_Camera = 2131623940;
	public static final int Imgly_PESDK_Camera_CameraPreview = 2131623941;
	public static final int Imgly_PESDK_Camera_CameraPreview_Focus = 2131623942;
	public static final int Imgly_PESDK_Camera_CameraPreview_Surface = 2131623943;
	/**
	 * Camera_UI splits into Footer and Header groups; Footer fields come first because the names
	 * are listed with F before H.
	 */
	public static final int Imgly_PESDK_Camera_UI = 2131623944;
	public static final int Imgly_PESDK_Camera_UI_Footer = 2131623945;
	public static final int Imgly_PESDK_Camera_UI_Footer_Button = 2131623946;
	public static final int Imgly_PESDK_Camera_UI_Footer_Button_FilterButton = 2131623947;
	public static final int Imgly_PESDK_Camera_UI_Footer_Button_GalleryButton = 2131623948;
	public static final int Imgly_PESDK_Camera_UI_Footer_Button_ShutterButton = 2131623949;
	public static final int Imgly_PESDK_Camera_UI_Footer_Container = 2131623950;
	public static final int Imgly_PESDK_Camera_UI_Footer_ExpandableContainer = 2131623951;
	public static final int Imgly_PESDK_Camera_UI_Footer_ExpandableContainer_FilterList = 2131623952;
	/**
	 * Not the same id as Imgly_PESDK_SeekSlider or the Panel-level SeekSlider fields, even though
	 * the trailing name segments match.
	 */
	public static final int Imgly_PESDK_Camera_UI_Footer_SeekSlider = 2131623953;
	public static final int Imgly_PESDK_Camera_UI_Footer_SeekSlider_Transparent = 2131623954;
	public static final int Imgly_PESDK_Camera_UI_Header = 2131623955;
	public static final int Imgly_PESDK_Camera_UI_Header_Button = 2131623956;
	public static final int Imgly_PESDK_Camera_UI_Header_Button_FlashButton = 2131623957;
	public static final int Imgly_PESDK_Camera_UI_Header_Button_FlashButton_Icon = 2131623958;
	public static final int Imgly_PESDK_Camera_UI_Header_Button_FlashButton_Label = 2131623959;
	public static final int Imgly_PESDK_Camera_UI_Header_Button_HDRButton = 2131623960;
	public static final int Imgly_PESDK_Camera_UI_Header_Button_SwitchCameraButton = 2131623961;
	/**
	 * Editor holds the largest share of the fields. It covers Activity, Panel and Popup subgroups
	 * that run from 2131623962 through the Progress popup value 2131624168.
	 */
	public static final int Imgly_PESDK_Editor = 2131623962;
	/**
	 * The Activity subgroup holds eleven fields, 2131623963 to 2131623973, and its values rise in
	 * the listed order.
	 */
	public static final int Imgly_PESDK_Editor_Activity = 2131623963;
	public static final int Imgly_PESDK_Editor_Activity_ActionBar = 2131623964;
	public static final int Imgly_PESDK_Editor_Activity_ActionBar_BottomActionBar = 2131623965;
	public static final int Imgly_PESDK_Editor_Activity_ActionBar_TopActionBar = 2131623966;
	public static final int Imgly_PESDK_Editor_Activity_Preview = 2131623967;
	public static final int Imgly_PESDK_Editor_Activity_Preview_BottomActionBar = 2131623968;
	public static final int Imgly_PESDK_Editor_Activity_Preview_TopActionBar = 2131623969;
	public static final int Imgly_PESDK_Editor_Activity_Progress = 2131623970;
	public static final int Imgly_PESDK_Editor_Activity_ToolPanelContainer = 2131623971;
	public static final int Imgly_PESDK_Editor_Activity_ToolPanelContainer_BottomActionBar = 2131623972;
	public static final int Imgly_PESDK_Editor_Activity_ToolPanelContainer_TopActionBar = 2131623973;
	/**
	 * From here on, a field's value cannot be inferred from the line above it. Inside the Panel
	 * group the values do not always follow the listed order, as the Audio and Text cases below
	 * show.
	 */
	public static final int Imgly_PESDK_Editor_Panel = 2131623974;
	public static final int Imgly_PESDK_Editor_Panel_Adjust = 2131623975;
	public static final int Imgly_PESDK_Editor_Panel_Adjust_SeekSlider = 2131623976;
	public static final int Imgly_PESDK_Editor_Panel_Adjust_SmallOptionList = 2131623977;
	public static final int Imgly_PESDK_Editor_Panel_Audio = 2131623978;
	/**
	 * Worked case: Imgly_PESDK_Editor_Panel_Audio is 2131623978 and this field is 2131623987, a
	 * gap of 9. The eight Audio_* fields listed further down fill 2131623979 to 2131623986, so a
	 * field listed later can hold a lower value.
	 */
	public static final int Imgly_PESDK_Editor_Panel_AudioComposition = 2131623987;
	public static final int Imgly_PESDK_Editor_Panel_AudioComposition_AudioOverlaySlider = 2131623988;
	public static final int Imgly_PESDK_Editor_Panel_AudioComposition_SeekSlider = 2131623989;
	/**
	 * The AudioGallery fields take 2131623990 to 2131624001, but their listed order differs from
	 * their value order around the AudioGalleryVertical entries.
	 */
	public static final int Imgly_PESDK_Editor_Panel_AudioGallery = 2131623990;
	public static final int Imgly_PESDK_Editor_Panel_AudioGallery_AudioGalleryVertical = 2131623991;
	public static final int Imgly_PESDK_Editor_Panel_AudioGallery_AudioGalleryVerticalItem = 2131623993;
	public static final int Imgly_PESDK_Editor_Panel_AudioGallery_AudioGalleryVerticalItem_Artist = 2131623994;
	public static final int Imgly_PESDK_Editor_Panel_AudioGallery_AudioGalleryVerticalItem_Duration = 2131623995;
	public static final int Imgly_PESDK_Editor_Panel_AudioGallery_AudioGalleryVerticalItem_Label = 2131623996;
	/**
	 * Listed after the AudioGalleryVerticalItem fields, yet its value 2131623992 lies between
	 * AudioGalleryVertical (2131623991) and AudioGalleryVerticalItem (2131623993).
	 */
	public static final int Imgly_PESDK_Editor_Panel_AudioGallery_AudioGalleryVertical_Container = 2131623992;
	public static final int Imgly_PESDK_Editor_Panel_AudioGallery_Expandable = 2131623997;
	public static final int Imgly_PESDK_Editor_Panel_AudioGallery_OptionList = 2131623998;
	public static final int Imgly_PESDK_Editor_Panel_AudioGallery_Thumb = 2131623999;
	public static final int Imgly_PESDK_Editor_Panel_AudioGallery_VideoLibraryGrid = 2131624000;
	public static final int Imgly_PESDK_Editor_Panel_AudioGallery_VideoLibraryGrid_Container = 2131624001;
	/**
	 * The Audio_* fields appear after AudioGallery because an underscore has a higher character
	 * code than the letters C and G, yet their values come before AudioComposition's.
	 */
	public static final int Imgly_PESDK_Editor_Panel_Audio_AudioCategoryIconItem = 2131623979;
	public static final int Imgly_PESDK_Editor_Panel_Audio_AudioCategoryIconItem_Border = 2131623980;
	public static final int Imgly_PESDK_Editor_Panel_Audio_AudioCategoryIconItem_Icon = 2131623981;
	public static final int Imgly_PESDK_Editor_Panel_Audio_AudioCategoryIconItem_Label = 2131623982;
	public static final int Imgly_PESDK_Editor_Panel_Audio_AudioCategoryItem = 2131623983;
	public static final int Imgly_PESDK_Editor_Panel_Audio_AudioCategoryItem_Border = 2131623984;
	public static final int Imgly_PESDK_Editor_Panel_Audio_AudioCategoryItem_Icon = 2131623985;
	public static final int Imgly_PESDK_Editor_Panel_Audio_AudioCategoryItem_Label = 2131623986;
	/**
	 * Brush resumes at 2131624002, one past
	 * Imgly_PESDK_Editor_Panel_AudioGallery_VideoLibraryGrid_Container, so the Audio range ends on
	 * the line above in value order too.
	 */
	public static final int Imgly_PESDK_Editor_Panel_Brush = 2131624002;
	public static final int Imgly_PESDK_Editor_Panel_Brush_SeekSlider = 2131624003;
	public static final int Imgly_PESDK_Editor_Panel_Brush_SmallOptionList = 2131624004;
	/**
	 * The Color group holds nine fields, 2131624005 to 2131624013. ColorPicker here is a separate
	 * id from Imgly_PESDK_Widget_ColorPicker and Imgly_PESDK_Widget_default_ColorPicker.
	 */
	public static final int Imgly_PESDK_Editor_Panel_Color = 2131624005;
	public static final int Imgly_PESDK_Editor_Panel_Color_ColorItem = 2131624006;
	public static final int Imgly_PESDK_Editor_Panel_Color_ColorItem_Background = 2131624007;
	public static final int Imgly_PESDK_Editor_Panel_Color_ColorItem_Icon = 2131624008;
	public static final int Imgly_PESDK_Editor_Panel_Color_ColorItem_SelectOverlay = 2131624009;
	public static final int Imgly_PESDK_Editor_Panel_Color_ColorPicker = 2131624010;
	public static final int Imgly_PESDK_Editor_Panel_Color_ColorPipetteItem = 2131624011;
	public static final int Imgly_PESDK_Editor_Panel_Color_ColorPipetteItem_Border = 2131624012;
	public static final int Imgly_PESDK_Editor_Panel_Color_ColorPipetteItem_Icon = 2131624013;
	public static final int Imgly_PESDK_Editor_Panel_Filter = 2131624014;
	public static final int Imgly_PESDK_Editor_Panel_Filter_FilterItem = 2131624015;
	public static final int Imgly_PESDK_Editor_Panel_Filter_FilterItem_Border = 2131624016;
	public static final int Imgly_PESDK_Editor_Panel_Filter_FilterItem_Icon = 2131624017;
	public static final int Imgly_PESDK_Editor_Panel_Filter_FilterItem_Label = 2131624018;
	public static final int Imgly_PESDK_Editor_Panel_Filter_SeekSlider = 2131624019;
	public static final int Imgly_PESDK_Editor_Panel_Focus = 2131624020;
	public static final int Imgly_PESDK_Editor_Panel_Focus_OptionContainer = 2131624021;
	public static final int Imgly_PESDK_Editor_Panel_Focus_SeekSlider = 2131624022;
	/**
	 * The Font group spans 2131624023 to 2131624036 and repeats the AudioGallery pattern:
	 * FontVertical_Container sits out of value order.
	 */
	public static final int Imgly_PESDK_Editor_Panel_Font = 2131624023;
	public static final int Imgly_PESDK_Editor_Panel_Font_Expandable = 2131624024;
	public static final int Imgly_PESDK_Editor_Panel_Font_Expandable_BottomActionBar = 2131624025;
	public static final int Imgly_PESDK_Editor_Panel_Font_Expandable_TopActionBar = 2131624026;
	public static final int Imgly_PESDK_Editor_Panel_Font_FontItem = 2131624027;
	public static final int Imgly_PESDK_Editor_Panel_Font_FontItem_Label = 2131624028;
	public static final int Imgly_PESDK_Editor_Panel_Font_FontItem_Text = 2131624029;
	public static final int Imgly_PESDK_Editor_Panel_Font_FontVertical = 2131624030;
	public static final int Imgly_PESDK_Editor_Panel_Font_FontVerticalItem = 2131624032;
	public static final int Imgly_PESDK_Editor_Panel_Font_FontVerticalItem_Label = 2131624033;
	public static final int Imgly_PESDK_Editor_Panel_Font_FontVerticalItem_Text = 2131624034;
	/**
	 * Holds 2131624031, between FontVertical (2131624030) and FontVerticalItem (2131624032),
	 * although it is listed after the FontVerticalItem fields.
	 */
	public static final int Imgly_PESDK_Editor_Panel_Font_FontVertical_Container = 2131624031;
	public static final int Imgly_PESDK_Editor_Panel_Font_OptionList = 2131624035;
	public static final int Imgly_PESDK_Editor_Panel_Font_Thumb = 2131624036;
	/**
	 * Frame fields run 2131624037 to 2131624045 in listed order. Among the Frame fields, only
	 * FrameItem has a NoneIcon entry.
	 */
	public static final int Imgly_PESDK_Editor_Panel_Frame = 2131624037;
	public static final int Imgly_PESDK_Editor_Panel_Frame_FrameItem = 2131624038;
	public static final int Imgly_PESDK_Editor_Panel_Frame_FrameItem_Icon = 2131624039;
	public static final int Imgly_PESDK_Editor_Panel_Frame_FrameItem_Label = 2131624040;
	public static final int Imgly_PESDK_Editor_Panel_Frame_FrameItem_NoneIcon = 2131624041;
	public static final int Imgly_PESDK_Editor_Panel_Frame_FrameOption = 2131624042;
	public static final int Imgly_PESDK_Editor_Panel_Frame_OptionList = 2131624043;
	public static final int Imgly_PESDK_Editor_Panel_Frame_SeekSlider = 2131624044;
	public static final int Imgly_PESDK_Editor_Panel_Frame_SmallOptionList = 2131624045;
	public static final int Imgly_PESDK_Editor_Panel_Menu = 2131624046;
	public static final int Imgly_PESDK_Editor_Panel_Menu_OptionList = 2131624047;
	public static final int Imgly_PESDK_Editor_Panel_Menu_SmallOptionList = 2131624048;
	/**
	 * Option holds 2131624049 to 2131624052 and is its own id, apart from the OptionList and
	 * OptionContainer fields of other panels.
	 */
	public static final int Imgly_PESDK_Editor_Panel_Option = 2131624049;
	public static final int Imgly_PESDK_Editor_Panel_Option_OptionItem = 2131624050;
	public static final int Imgly_PESDK_Editor_Panel_Option_OptionItem_Icon = 2131624051;
	public static final int Imgly_PESDK_Editor_Panel_Option_OptionItem_Label = 2131624052;
	/**
	 * Overlay runs 2131624053 to 2131624064 in listed order, with OverlayItem_Overlay_Icon nested
	 * two segments under OverlayItem.
	 */
	public static final int Imgly_PESDK_Editor_Panel_Overlay = 2131624053;
	public static final int Imgly_PESDK_Editor_Panel_Overlay_BlendModeItem = 2131624054;
	public static final int Imgly_PESDK_Editor_Panel_Overlay_BlendModeItem_Label = 2131624055;
	public static final int Imgly_PESDK_Editor_Panel_Overlay_ModeContainer = 2131624056;
	public static final int Imgly_PESDK_Editor_Panel_Overlay_ModeList = 2131624057;
	public static final int Imgly_PESDK_Editor_Panel_Overlay_OverlayItem = 2131624058;
	public static final int Imgly_PESDK_Editor_Panel_Overlay_OverlayItem_Border = 2131624059;
	public static final int Imgly_PESDK_Editor_Panel_Overlay_OverlayItem_Icon = 2131624060;
	public static final int Imgly_PESDK_Editor_Panel_Overlay_OverlayItem_Label = 2131624061;
	public static final int Imgly_PESDK_Editor_Panel_Overlay_OverlayItem_Overlay = 2131624062;
	public static final int Imgly_PESDK_Editor_Panel_Overlay_OverlayItem_Overlay_Icon = 2131624063;
	public static final int Imgly_PESDK_Editor_Panel_Overlay_SeekSlider = 2131624064;
	/**
	 * Sits directly under Panel, not under any single tool's group, so it takes the next values
	 * after Overlay: 2131624065 and 2131624066.
	 */
	public static final int Imgly_PESDK_Editor_Panel_SmallOptionItem = 2131624065;
	public static final int Imgly_PESDK_Editor_Panel_SmallOptionItem_Icon = 2131624066;
	/**
	 * Sticker is the largest tool group: nineteen fields holding 2131624067 to 2131624085 in
	 * listed order.
	 */
	public static final int Imgly_PESDK_Editor_Panel_Sticker = 2131624067;
	public static final int Imgly_PESDK_Editor_Panel_Sticker_Expandable = 2131624068;
	public static final int Imgly_PESDK_Editor_Panel_Sticker_Expandable_BottomActionBar = 2131624069;
	public static final int Imgly_PESDK_Editor_Panel_Sticker_Expandable_Grid = 2131624070;
	public static final int Imgly_PESDK_Editor_Panel_Sticker_Expandable_Thumb = 2131624071;
	public static final int Imgly_PESDK_Editor_Panel_Sticker_Expandable_TopActionBar = 2131624072;
	public static final int Imgly_PESDK_Editor_Panel_Sticker_OptionList = 2131624073;
	public static final int Imgly_PESDK_Editor_Panel_Sticker_SeekSlider = 2131624074;
	public static final int Imgly_PESDK_Editor_Panel_Sticker_SmallOptionList = 2131624075;
	public static final int Imgly_PESDK_Editor_Panel_Sticker_StickerCategoryItem = 2131624076;
	public static final int Imgly_PESDK_Editor_Panel_Sticker_StickerCategoryItem_Icon = 2131624077;
	public static final int Imgly_PESDK_Editor_Panel_Sticker_StickerCategoryItem_Label = 2131624078;
	public static final int Imgly_PESDK_Editor_Panel_Sticker_StickerItem = 2131624079;
	public static final int Imgly_PESDK_Editor_Panel_Sticker_StickerItem_Icon = 2131624080;
	public static final int Imgly_PESDK_Editor_Panel_Sticker_StickerItem_Label = 2131624081;
	public static final int Imgly_PESDK_Editor_Panel_Sticker_StickerOption = 2131624082;
	public static final int Imgly_PESDK_Editor_Panel_Sticker_StickerUploadItem = 2131624083;
	public static final int Imgly_PESDK_Editor_Panel_Sticker_StickerUploadItem_Icon = 2131624084;
	public static final int Imgly_PESDK_Editor_Panel_Sticker_StickerUploadItem_Label = 2131624085;
	/**
	 * Text is 2131624086, but the next listed field, TextDesign, is 2131624091. The four Text_*
	 * fields listed after the TextDesign fields hold the values in between, 2131624087 to
	 * 2131624090.
	 */
	public static final int Imgly_PESDK_Editor_Panel_Text = 2131624086;
	public static final int Imgly_PESDK_Editor_Panel_TextDesign = 2131624091;
	public static final int Imgly_PESDK_Editor_Panel_TextDesign_ColorItem = 2131624092;
	public static final int Imgly_PESDK_Editor_Panel_TextDesign_ColorItem_Icon = 2131624093;
	public static final int Imgly_PESDK_Editor_Panel_TextDesign_ColorList = 2131624094;
	public static final int Imgly_PESDK_Editor_Panel_TextDesign_InputField = 2131624095;
	public static final int Imgly_PESDK_Editor_Panel_TextDesign_OptionList = 2131624096;
	public static final int Imgly_PESDK_Editor_Panel_TextDesign_SmallOptionList = 2131624097;
	public static final int Imgly_PESDK_Editor_Panel_TextDesign_TextDesignItem = 2131624098;
	public static final int Imgly_PESDK_Editor_Panel_TextDesign_TextDesignItem_Border = 2131624099;
	public static final int Imgly_PESDK_Editor_Panel_TextDesign_TextDesignItem_Icon = 2131624100;
	public static final int Imgly_PESDK_Editor_Panel_TextDesign_TextDesignItem_Overlay = 2131624101;
	public static final int Imgly_PESDK_Editor_Panel_TextDesign_TextDesignItem_Overlay_Icon = 2131624102;
	public static final int Imgly_PESDK_Editor_Panel_TextDesign_TextOptions = 2131624103;
	/**
	 * Listed here because an underscore sorts after the letter D in TextDesign, while its value
	 * continues directly from Imgly_PESDK_Editor_Panel_Text.
	 */
	public static final int Imgly_PESDK_Editor_Panel_Text_InputField = 2131624087;
	public static final int Imgly_PESDK_Editor_Panel_Text_OptionList = 2131624088;
	public static final int Imgly_PESDK_Editor_Panel_Text_SmallOptionList = 2131624089;
	public static final int Imgly_PESDK_Editor_Panel_Text_TextOptions = 2131624090;
	/**
	 * Tool picks up at 2131624104, one past the last TextDesign value, so value order resumes
	 * after the Text_* detour.
	 */
	public static final int Imgly_PESDK_Editor_Panel_Tool = 2131624104;
	public static final int Imgly_PESDK_Editor_Panel_Tool_FolderItem = 2131624105;
	public static final int Imgly_PESDK_Editor_Panel_Tool_FolderItem_Border = 2131624106;
	public static final int Imgly_PESDK_Editor_Panel_Tool_FolderItem_Icon = 2131624107;
	public static final int Imgly_PESDK_Editor_Panel_Tool_FolderItem_Label = 2131624108;
	public static final int Imgly_PESDK_Editor_Panel_Tool_ToolItem = 2131624109;
	public static final int Imgly_PESDK_Editor_Panel_Tool_ToolItem_Icon = 2131624110;
	public static final int Imgly_PESDK_Editor_Panel_Tool_ToolItem_Label = 2131624111;
	/**
	 * Transform holds 2131624112 to 2131624122. Transform_Slider is distinct from the SeekSlider
	 * fields elsewhere.
	 */
	public static final int Imgly_PESDK_Editor_Panel_Transform = 2131624112;
	public static final int Imgly_PESDK_Editor_Panel_Transform_Button = 2131624113;
	public static final int Imgly_PESDK_Editor_Panel_Transform_Button_Flip = 2131624114;
	public static final int Imgly_PESDK_Editor_Panel_Transform_Button_Rotate = 2131624115;
	public static final int Imgly_PESDK_Editor_Panel_Transform_CropItem = 2131624116;
	public static final int Imgly_PESDK_Editor_Panel_Transform_CropItem_Border = 2131624117;
	public static final int Imgly_PESDK_Editor_Panel_Transform_CropItem_Icon = 2131624118;
	public static final int Imgly_PESDK_Editor_Panel_Transform_CropItem_Label = 2131624119;
	public static final int Imgly_PESDK_Editor_Panel_Transform_CropItem_Overlay = 2131624120;
	public static final int Imgly_PESDK_Editor_Panel_Transform_CropItem_Overlay_Icon = 2131624121;
	public static final int Imgly_PESDK_Editor_Panel_Transform_Slider = 2131624122;
	/**
	 * Video repeats the Audio pattern. Video is 2131624123 and VideoComposition is 2131624132, and
	 * the eight Video_* fields listed further down fill 2131624124 to 2131624131.
	 */
	public static final int Imgly_PESDK_Editor_Panel_Video = 2131624123;
	public static final int Imgly_PESDK_Editor_Panel_VideoComposition = 2131624132;
	public static final int Imgly_PESDK_Editor_Panel_VideoComposition_VideoItem = 2131624133;
	public static final int Imgly_PESDK_Editor_Panel_VideoComposition_VideoItem_Holder = 2131624134;
	public static final int Imgly_PESDK_Editor_Panel_VideoComposition_VideoItem_Icon = 2131624135;
	public static final int Imgly_PESDK_Editor_Panel_VideoLibrary = 2131624136;
	public static final int Imgly_PESDK_Editor_Panel_VideoLibrary_Expandable = 2131624137;
	public static final int Imgly_PESDK_Editor_Panel_VideoLibrary_OptionList = 2131624138;
	public static final int Imgly_PESDK_Editor_Panel_VideoLibrary_Thumb = 2131624139;
	/**
	 * VideoTrim, 2131624140, is the highest value in the Video family, though the Video_* fields
	 * are listed after it.
	 */
	public static final int Imgly_PESDK_Editor_Panel_VideoTrim = 2131624140;
	/**
	 * Listed after VideoTrim because of the underscore's character code, but valued before
	 * VideoComposition.
	 */
	public static final int Imgly_PESDK_Editor_Panel_Video_VideoCategoryIconItem = 2131624124;
	public static final int Imgly_PESDK_Editor_Panel_Video_VideoCategoryIconItem_Border = 2131624125;
	public static final int Imgly_PESDK_Editor_Panel_Video_VideoCategoryIconItem_Icon = 2131624126;
	public static final int Imgly_PESDK_Editor_Panel_Video_VideoCategoryIconItem_Label = 2131624127;
	public static final int Imgly_PESDK_Editor_Panel_Video_VideoCategoryItem = 2131624128;
	public static final int Imgly_PESDK_Editor_Panel_Video_VideoCategoryItem_Border = 2131624129;
	public static final int Imgly_PESDK_Editor_Panel_Video_VideoCategoryItem_Icon = 2131624130;
	public static final int Imgly_PESDK_Editor_Panel_Video_VideoCategoryItem_Label = 2131624131;
	/**
	 * Lowercase default is listed after every uppercase Panel name because lowercase letters have
	 * higher character codes than uppercase letters and the underscore. Its values, 2131624141 and
	 * 2131624142, continue from VideoTrim.
	 */
	public static final int Imgly_PESDK_Editor_Panel_default = 2131624141;
	public static final int Imgly_PESDK_Editor_Panel_default_OptionContainer = 2131624142;
	/**
	 * The Popup group holds 2131624143 to 2131624168, but inside each button block the container
	 * is listed before the buttons while its value is higher.
	 */
	public static final int Imgly_PESDK_Editor_Popup = 2131624143;
	public static final int Imgly_PESDK_Editor_Popup_Brush = 2131624144;
	public static final int Imgly_PESDK_Editor_Popup_Brush_BrushPreview = 2131624145;
	public static final int Imgly_PESDK_Editor_Popup_Brush_BrushToolPreview = 2131624146;
	public static final int Imgly_PESDK_Editor_Popup_Button = 2131624147;
	/**
	 * Value 2131624150 is higher than Button_Agree (2131624148) and Button_Disagree (2131624149),
	 * even though it is listed above them.
	 */
	public static final int Imgly_PESDK_Editor_Popup_ButtonContainer = 2131624150;
	public static final int Imgly_PESDK_Editor_Popup_Button_Agree = 2131624148;
	public static final int Imgly_PESDK_Editor_Popup_Button_Disagree = 2131624149;
	/**
	 * Confirm has its own Button, ButtonContainer and Button_Agree ids, distinct from the shared
	 * Popup button ids above, and shows the same container-after-button value order: 2131624155
	 * versus 2131624154.
	 */
	public static final int Imgly_PESDK_Editor_Popup_Confirm = 2131624151;
	public static final int Imgly_PESDK_Editor_Popup_Confirm_Background = 2131624152;
	public static final int Imgly_PESDK_Editor_Popup_Confirm_Button = 2131624153;
	public static final int Imgly_PESDK_Editor_Popup_Confirm_ButtonContainer = 2131624155;
	public static final int Imgly_PESDK_Editor_Popup_Confirm_Button_Agree = 2131624154;
	public static final int Imgly_PESDK_Editor_Popup_Confirm_Text = 2131624156;
	public static final int Imgly_PESDK_Editor_Popup_Confirm_Title = 2131624157;
	public static final int Imgly_PESDK_Editor_Popup_Confirm_default_Background = 2131624158;
	/**
	 * Error mirrors Confirm's layout without a default_Background entry; ButtonContainer again
	 * holds the higher value, 2131624163 against 2131624162 for Button_Agree.
	 */
	public static final int Imgly_PESDK_Editor_Popup_Error = 2131624159;
	public static final int Imgly_PESDK_Editor_Popup_Error_Background = 2131624160;
	public static final int Imgly_PESDK_Editor_Popup_Error_Button = 2131624161;
	public static final int Imgly_PESDK_Editor_Popup_Error_ButtonContainer = 2131624163;
	public static final int Imgly_PESDK_Editor_Popup_Error_Button_Agree = 2131624162;
	public static final int Imgly_PESDK_Editor_Popup_Error_Text = 2131624164;
	public static final int Imgly_PESDK_Editor_Popup_Error_Title = 2131624165;
	/**
	 * Progress closes the Editor subtree at 2131624168, and the Imgly_PESDK_SeekSlider field that
	 * follows continues at 2131624169.
	 */
	public static final int Imgly_PESDK_Editor_Popup_Progress = 2131624166;
	public static final int Imgly_PESDK_Editor_Popup_Progress_ProgressBar = 2131624167;
	public static final int Imgly_PESDK_Editor_Popup_Progress_Value = 2131624168;
	/**
	 * This SeekSlider sits directly under Imgly_PESDK and differs from
	 * Imgly_PESDK_Widget_SeekSlider, Imgly_PESDK_Camera_UI_Footer_SeekSlider and the Panel
	 * SeekSlider fields.
	 */
	public static final int Imgly_PESDK_SeekSlider = 2131624169;
	public static final int Imgly_PESDK_SeekSlider_Transparent = 2131624170;
	/**
	 * The Widget group holds nineteen fields, 2131624171 to 2131624189, with the lowercase default
	 * entries listed last within their parent.
	 */
	public static final int Imgly_PESDK_Widget = 2131624171;
	public static final int Imgly_PESDK_Widget_ActionBar = 2131624172;
	public static final int Imgly_PESDK_Widget_ActionBar_Button = 2131624173;
	public static final int Imgly_PESDK_Widget_ActionBar_Button_AcceptButton = 2131624174;
	public static final int Imgly_PESDK_Widget_ActionBar_Button_CancelButton = 2131624175;
	public static final int Imgly_PESDK_Widget_ActionBar_TabBar = 2131624176;
	public static final int Imgly_PESDK_Widget_ActionBar_TabBar_Tab = 2131624177;
	public static final int Imgly_PESDK_Widget_ActionBar_TabBar_Tabs = 2131624178;
	public static final int Imgly_PESDK_Widget_ActionBar_TitleAnimationContainer = 2131624179;
	public static final int Imgly_PESDK_Widget_ActionBar_TitleAnimationContainer_TitleItem = 2131624180;
	public static final int Imgly_PESDK_Widget_ActionBar_default_Button = 2131624181;
	/**
	 * Read directly by name, Widget_ColorPicker and Widget_default_ColorPicker are separate ids,
	 * 2131624182 and 2131624189.
	 */
	public static final int Imgly_PESDK_Widget_ColorPicker = 2131624182;
	public static final int Imgly_PESDK_Widget_ColorPicker_AlphaSlider = 2131624183;
	public static final int Imgly_PESDK_Widget_ColorPicker_Background = 2131624184;
	public static final int Imgly_PESDK_Widget_ColorPicker_ColorValueSlider = 2131624185;
	public static final int Imgly_PESDK_Widget_ColorPicker_HueSlider = 2131624186;
	public static final int Imgly_PESDK_Widget_SeekSlider = 2131624187;
	public static final int Imgly_PESDK_Widget_SeekSliderContainer = 2131624188;
	public static final int Imgly_PESDK_Widget_default_ColorPicker = 2131624189;
	/**
	 * Lowercase default lists after Widget for the same character-code reason as Panel_default;
	 * its seven fields hold 2131624190 to 2131624196.
	 */
	public static final int Imgly_PESDK_default = 2131624190;
	public static final int Imgly_PESDK_default_Item = 2131624191;
	public static final int Imgly_PESDK_default_Item_Icon = 2131624192;
	public static final int Imgly_PESDK_default_Item_Label = 2131624193;
	public static final int Imgly_PESDK_default_Item_SelectOverlay = 2131624194;
	public static final int Imgly_PESDK_default_Item_Value = 2131624195;
	public static final int Imgly_PESDK_default_OptionList = 2131624196;
	/**
	 * Four Theme fields, 2131624197 to 2131624200; NoFullscreen and TopActionBar combine in the
	 * last one as a separate id, not as a mix of the other two.
	 */
	public static final int Imgly_Theme = 2131624197;
	public static final int Imgly_Theme_NoFullscreen = 2131624198;
	public static final int Imgly_Theme_TopActionBar = 2131624199;
	public static final int Imgly_Theme_TopActionBar_NoFullscreen = 2131624200;
	/**
	 * Holds 2131624201; PESDKMobileUIDefaultTheme on the next line takes 2131624202 at run time.
	 */
	public static final int PESDKBaseTheme = 2131624201;
	/**
	 * A blank final with no initializer, so it is not a constant expression. It can't serve as a
	 * switch case label or an annotation element value, and reading it from another class first
	 * causes this class to be initialized. Java requires exactly one assignment, which the static
	 * block makes.
	 */
	public static final int PESDKMobileUIDefaultTheme;
	/**
	 * Values jump from 2131624202 to 2131624204 here. These names do not start with Imgly, so they
	 * lie outside the Imgly and Imgly_PESDK groups.
	 */
	public static final int TextAppearance_Compat_Notification = 2131624204;
	public static final int TextAppearance_Compat_Notification_Info = 2131624205;
	public static final int TextAppearance_Compat_Notification_Line2 = 2131624206;
	public static final int TextAppearance_Compat_Notification_Time = 2131624207;
	public static final int TextAppearance_Compat_Notification_Title = 2131624208;
	/**
	 * Last two fields, 2131624209 and 2131624210; a value added after them would not fit the
	 * listed name order, since the fields are sorted by name.
	 */
	public static final int Widget_Compat_NotificationActionContainer = 2131624209;
	public static final int Widget_Compat_NotificationActionText = 2131624210;

	// Assigned at class init, so the value is not inlined into callers
	static {
		// The only statement in the initializer. Because the field is final, a second assignment
		// anywhere would not compile. Moving this literal onto the declaration would make the
		// field a compile-time constant like the others.
		PESDKMobileUIDefaultTheme = 2131624202;
	}
}
