/*
 * Builds the root-menu configuration: which tool opens first, the list of tools and the
 * quick-action bar. The constructor sets up three delegates: a null initial tool, an empty tool
 * list and a quick bar with mute, play/pause and an undo/redo pair. onCreate then adapts these to
 * the product. Outside the video editor it swaps the mute and play/pause entries for spacers. If
 * the tool list is still empty, it fills it with one item per enabled feature. Accessors reach the
 * delegates through the static properties array, whose index order must match each accessor.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import ly.img.android.EditorProduct;
import ly.img.android.Feature;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.ui.collections.PanelItemList;
import ly.img.android.pesdk.ui.panels.items.OptionItem;
import ly.img.android.pesdk.ui.panels.items.OptionItem2;
import ly.img.android.pesdk.ui.panels.items.SpaceItem;
import ly.img.android.pesdk.ui.panels.items.SwitchItem;
import ly.img.android.pesdk.ui.panels.items.ToolItem;
import ly.img.android.pesdk.ui.resource.DrawableIds;
import ly.img.android.pesdk.ui.resource.ResourceIds;
import ly.img.android.pesdk.utils.DataSourceArrayList;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;

/**
 * UI Config Class for the main menu. Here you can change the tool list of the editor, and the quick action
 * bar in the root menu.
 */
public class UiConfigMainMenu extends ImglySettings implements Parcelable {

    /**
     * Single shared Companion instance, giving access to the transform tool id next to the static
     * getter.
     */
    public static final Companion Companion = new Companion();
    /**
     * Id of the transform tool item added in onCreate. It is exposed through getToolTransformId so
     * other code can refer to the same tool.
     */
    private static final String toolTransformId = "imgly_tool_transform";
    /**
     * Restores instances through the parcel constructor, so the delegates and the default quick
     * bar are built for unparcelled objects too.
     */
    static public final Parcelable.Creator<UiConfigMainMenu> CREATOR = new Parcelable.Creator<UiConfigMainMenu>() {
        @Override
        public UiConfigMainMenu createFromParcel(Parcel source) {
            return new UiConfigMainMenu(source);
        }

        @Override
        public UiConfigMainMenu[] newArray(int size) {
            return new UiConfigMainMenu[size];
        }
    };
    private final PropertyDelegate initialToolValue;
    private final PropertyDelegate quickOptionsList;
    private final PropertyDelegate toolList;

    /**
     * Uses the parcel constructor with null so every instance is set up in one place.
     */
    public UiConfigMainMenu() {
        this(null);
    }

    public UiConfigMainMenu(Parcel parcel) {
        super(parcel);
        // The initial tool starts as null until setInitialTool stores a name. It and the tool list
        // use RevertStrategy.NONE, while the quick options use PRIMITIVE.
        initialToolValue = new TypedSettingDelegate<>(null, String.class, RevertStrategy.NONE, true, new String[0], null, null, null, null, null);

        // The tool list starts empty so that onCreate can tell whether any tools were supplied
        // before it runs.
        PanelItemList<ToolItem> toolItems = new PanelItemList<>();
        toolList = new TypedSettingDelegate<>(toolItems, PanelItemList.class, RevertStrategy.NONE, true, new String[0], null, null, null, null, null);

        // Quick bar entries are passed as three groups: mute alone, play/pause alone, and undo
        // together with redo. addGroupsWithSpacing fills quick from these groups.
        DataSourceArrayList<OptionItem2> quick = new DataSourceArrayList<>();
        SpaceItem.Companion.addGroupsWithSpacing(
                0,
                quick,
                asList(
                        singletonList(new OptionItem(
                                3,
                                ResourceIds.pesdk_editor_title_name,
                                ImageSource.create(DrawableIds.imgly_icon_mute_unmute))),
                        singletonList(new OptionItem(
                                2,
                                ResourceIds.pesdk_editor_title_name,
                                ImageSource.create(DrawableIds.imgly_icon_play_pause_option))),

                        asList(
                                new SwitchItem(
                                        0,
                                        DrawableIds.imgly_icon_undo,
                                        false),
                                new SwitchItem(
                                        1,
                                        DrawableIds.imgly_icon_redo,
                                        false))
                )
        );
        quickOptionsList = new TypedSettingDelegate<>(quick, DataSourceArrayList.class, RevertStrategy.PRIMITIVE, true, new String[0], null, null, null, null, null);
    }

    public static final String getToolTransformId() {
            return toolTransformId;
    }

    /**
     * Set the name of the initial Tool.
     *
     * @param initialTool the name of the initial tool
     */
    public final void setInitialTool(String initialTool) {
        setInitialToolValue(initialTool);
    }

    /**
     * @return the initial tool
     * @see #setInitialTool(String)
     */
    public final String getInitialTool() {
        return getInitialToolValue();
    }

    /**
     * Clear and set your own tool list for the root menu
     *
     * @param toolList the new tool list source for the root menu
     * @see ToolItem
     */
    public final void setToolList(ArrayList<ToolItem> toolList) {
        // Passes the items to setData on the existing list from getToolList rather than storing a
        // new list, so the delegate keeps the same object.
        getToolList().setData(toolList);
    }

    /**
     * Return the data source for the quick actions in the tool list menu. You could clear items or add new ones.
     *
     * @return the data source for the quick menu
     */
    public final DataSourceArrayList<OptionItem2> getQuickOptionsList() {
        // Reads the quick options delegate with properties[2], the entry named quickOptionsList.
        return (DataSourceArrayList<OptionItem2>) quickOptionsList.getValue(this, properties[2]);
    }

    /**
     * Return a data source for the tools in the menu, you can arrange, delete or add tools.
     *
     * @return a data source with the tool items
     * @see ToolItem
     */
    public final PanelItemList<ToolItem> getToolList() {
        // Reads the tool list delegate with properties[1]; onCreate and setToolList both work on
        // the list returned here.
        return (PanelItemList<ToolItem>) toolList.getValue(this, properties[1]);
    }

    /**
     * Both initial-tool helpers use properties[0], the entry named initialToolValue.
     */
    private void setInitialToolValue(String value) {initialToolValue.setValue(this, properties[0], value);}
    private String getInitialToolValue() {return (String) initialToolValue.getValue(this, properties[0]);}

    /**
     * Always false, as is hasNonDefaults below, so these settings never report changes or
     * non-default values.
     */
    @Override
    public boolean hasChanges() {
        return false;
    }

    @Override
    public boolean hasNonDefaults() {
        return false;
    }

    // Property references handed to the settings delegates
    static final KProperty[] properties;

    static {
        // Entry order sets the index each accessor uses: 0 initial tool, 1 tool list, 2 quick
        // options.
        KProperty[] props = new KProperty[3];
        MutablePropertyReference1Impl initialToolProperty = new MutablePropertyReference1Impl(UiConfigMainMenu.class, "initialToolValue",
                "getInitialToolValue()Ljava/lang/String;", 0);
        Reflection.mutableProperty1(initialToolProperty);
        props[0] = initialToolProperty;
        MutablePropertyReference1Impl toolListProperty = new MutablePropertyReference1Impl(UiConfigMainMenu.class, "toolList",
                "getToolList()Lly/img/android/pesdk/ui/utils/DataSourceIdItemList;", 0);
        Reflection.mutableProperty1(toolListProperty);
        props[1] = toolListProperty;
        MutablePropertyReference1Impl quickOptionsListProperty = new MutablePropertyReference1Impl(UiConfigMainMenu.class, "quickOptionsList",
                "getQuickOptionsList()Lly/img/android/pesdk/utils/DataSourceArrayList;", 0);
        Reflection.mutableProperty1(quickOptionsListProperty);
        props[2] = quickOptionsListProperty;
        properties = props;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The product decides both whether the quick bar keeps its video entries and whether the
        // video-only tools below are considered.
        boolean isVeSDK = getProduct() == EditorProduct.VESDK;

        // Outside the video editor the mute and play/pause options are replaced by spaces
        if (!isVeSDK) {
            // Each index is visited once. max is taken before the loop, and set replaces items in
            // place, so the size does not change while iterating. The checked values 3 and 2 are
            // the numbers passed first to the mute and play/pause OptionItem constructors.
            int i = 0;
            int max = getQuickOptionsList().size();
            for (i = 0; i < max; i++) {
                OptionItem2 item = getQuickOptionsList().get(i);
                if (item.getType() == 3 || item.getType() == 2) {
                    getQuickOptionsList().set(i, new SpaceItem(SpaceItem.defaultSize));
                }
            }
        }

        // Defaults are only added when the list is empty, so a list that already holds items, such
        // as one passed to setToolList before this runs, is kept unchanged.
        if (getToolList().size() == 0) {
            if (getProduct() == EditorProduct.VESDK) {
                // Composition and trim exclude each other. With both features only the composition
                // tool is added, and trim appears only when COMPOSITION is missing.
                if (hasFeature(Feature.COMPOSITION)) {
                    getToolList().add(new ToolItem(
                            "imgly_tool_composition",
                            ResourceIds.vesdk_video_composition_title_name,
                            ImageSource.create(DrawableIds.imgly_icon_tool_video_composition)));

                } else if (hasFeature(Feature.TRIM)) {
                    getToolList().add(new ToolItem(
                            "imgly_tool_trim",
                            ResourceIds.vesdk_video_trim_title_name,
                            ImageSource.create(DrawableIds.imgly_icon_tool_trim)));
                }
                // Audio is checked on its own, so a video editor with COMPOSITION and AUDIO gets
                // composition and then audio, followed by any of the shared tools below.
                if (hasFeature(Feature.AUDIO)) {
                    getToolList().add(new ToolItem(
                            "imgly_tool_audio_overlay_options",
                            ResourceIds.vesdk_audio_composition_title_name,
                            ImageSource.create(DrawableIds.imgly_icon_tool_audio)));
                }
            }
            // The remaining checks apply to every product and append in a fixed order. For
            // example, a product other than VESDK with only TRANSFORM and FILTER ends up with
            // transform followed by filter.
            if (hasFeature(Feature.TRANSFORM)) {
                getToolList().add(new ToolItem(
                        toolTransformId,
                        ResourceIds.pesdk_transform_title_name,
                        ImageSource.create(DrawableIds.imgly_icon_tool_transform)));
            }
            if (hasFeature(Feature.FILTER)) {
                getToolList().add(new ToolItem(
                        "imgly_tool_filter",
                        ResourceIds.pesdk_filter_title_name,
                        ImageSource.create(DrawableIds.imgly_icon_tool_filters)));
            }
            if (hasFeature(Feature.ADJUSTMENTS)) {
                getToolList().add(new ToolItem(
                        "imgly_tool_adjustment",
                        ResourceIds.pesdk_adjustments_title_name,
                        ImageSource.create(DrawableIds.imgly_icon_tool_adjust)));
            }
            if (hasFeature(Feature.FOCUS)) {
                getToolList().add(new ToolItem(
                        "imgly_tool_focus",
                        ResourceIds.pesdk_focus_title_name,
                        ImageSource.create(DrawableIds.imgly_icon_tool_focus)));
            }
            if (hasFeature(Feature.STICKER)) {
                getToolList().add(new ToolItem(
                        "imgly_tool_sticker_selection",
                        ResourceIds.pesdk_sticker_title_name,
                        ImageSource.create(DrawableIds.imgly_icon_tool_sticker)));
            }
            if (hasFeature(Feature.TEXT)) {
                getToolList().add(new ToolItem(
                        "imgly_tool_text",
                        ResourceIds.pesdk_text_title_name,
                        ImageSource.create(DrawableIds.imgly_icon_tool_text)));
            }
            if (hasFeature(Feature.TEXT_DESIGN)) {
                getToolList().add(new ToolItem(
                        "imgly_tool_text_design",
                        ResourceIds.pesdk_textDesign_title_name,
                        ImageSource.create(DrawableIds.imgly_icon_tool_text_design)));
            }
            if (hasFeature(Feature.OVERLAY)) {
                getToolList().add(new ToolItem(
                        "imgly_tool_overlay",
                        ResourceIds.pesdk_overlay_title_name,
                        ImageSource.create(DrawableIds.imgly_icon_tool_overlay)));
            }
            if (hasFeature(Feature.FRAME)) {
                getToolList().add(new ToolItem(
                        "imgly_tool_frame",
                        ResourceIds.pesdk_frame_title_name,
                        ImageSource.create(DrawableIds.imgly_icon_tool_frame)));
            }
            if (hasFeature(Feature.BRUSH)) {
                getToolList().add(new ToolItem(
                        "imgly_tool_brush",
                        ResourceIds.pesdk_brush_title_name,
                        ImageSource.create(DrawableIds.imgly_icon_tool_brush)));
            }
        }
    }

    /**
     * The private constructor makes the static Companion field the only instance. Its getter
     * returns the same id as the static method.
     */
    public static final class Companion {
        private Companion() {}

        public final String getToolTransformId() {
            return UiConfigMainMenu.getToolTransformId();
        }
    }
}
