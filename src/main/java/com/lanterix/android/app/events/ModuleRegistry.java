/*
 * Exposes the shared class-to-event-accessor map and, in its static initializer, forces a series
 * of module registries to load before adding two app-level mappings to that map. The field
 * initializer runs before the static block because it comes first in the source, so accessorMap
 * already points at $EventAccessorMap.accessorClasses when the block runs. The class holds no
 * other state.
 */
package com.lanterix.android.app.events;

import com.lanterix.android.app.CustomEventTracker;
import com.lanterix.android.app.EditorStateEventManager;
import com.lanterix.android.app.TitleBarReplacement;
import com.lanterix.android.app.TitleBarStateEventManager;

import java.util.HashMap;

import ly.img.android.events.$EventAccessorMap;

/**
 * Final and with only static members. The first read of accessorMap from another class runs the
 * static block below once, so the module maps are loaded and the two mappings added before that
 * read returns.
 */
public final class ModuleRegistry {

    /**
     * Maps a class to the class of its event accessor.
     */
    public static final HashMap<Class<?>, Class<?>> accessorMap = $EventAccessorMap.accessorClasses;

    static {
        // Accessing each module's accessor map loads its class.
        ly.img.android.pesdk.backend.filter.eventmap.FilterAccessorHolder.accessorClasses.size();
        ly.img.android.pesdk.backend.sticker_smart.events.StickerEventMap.accessorClasses.size();
        ly.img.android.pesdk.ui.audio_composition.events.EventAccessorRegistry.accessorMap.size();
        ly.img.android.pesdk.backend.text.events.TextEventAccessors.accessorMap.size();
        ly.img.android.pesdk.ui.frameevents.FrameEventMap.accessorMap.size();
        ly.img.android.pesdk.ui.sticker.registry.StickerToolPanelRegistry.toolPanelMap.size();
        ly.img.android.pesdk.backend.text_design.events.LayerClassMap.CLASS_MAP.size();
        ly.img.android.pesdk.backend.overlay.registry.OverlayEventMap.accessorMap.size();
        ly.img.android.pesdk.backend.focus.registry.FocusAccessorRegistry.accessorMap.size();
        ly.img.android.pesdk.ui.brush.BrushPanelRegistry.panelClasses.size();
        // $EventAccessorMap is touched here as well, though accessorMap's field initializer has
        // already loaded it; the call only returns its size.
        $EventAccessorMap.accessorClasses.size();
        ly.img.android.pesdk.ui.video_composition.events.PanelAccessorMap.panelMap.size();
        ly.img.android.pesdk.ui.video_library.accessor.EventAccessorRegistry.accessorMap.size();
        ly.img.android.pesdk.ui.accessors.ToolPanelAccessors.accessorMap.size();
        ly.img.android.pesdk.ui.adjustment.accessor.AdjustmentAccessorMap.accessorMap.size();
        ly.img.android.pesdk.backend.adjustment.operation.AdjustmentOperationMap.operationMap.size();
        ly.img.android.pesdk.ui.filter.effect.FilterViewHolderMap.accessorMap.size();
        ly.img.android.pesdk.backend.video_core.events.EventAccessorRegistry.accessorMap.size();
        ly.img.android.pesdk.ui.resource.events.EventAccessorRegistry.accessorMap.size();
        ly.img.android.pesdk.backend.frame.mapping.LayerStateMap.modelClassMap.size();
        ly.img.android.pesdk.ui.accessor.EventAccessors.accessorMap.size();
        ly.img.android.pesdk.backend.camera.events.AccessorRegistry.accessorMap.size();
        ly.img.android.pesdk.backend.brush.events.BrushEventAccessors.accessors.size();
        ly.img.android.pesdk.ui.video_trim.events.EventAccessorRegistry.accessors.size();
        ly.img.android.pesdk.ui.overlay.registry.ViewHolderRegistry.accessorMap.size();
        ly.img.android.pesdk.ui.text_design.events.TextDesignEventAccessors.accessorMap.size();
        ly.img.android.pesdk.ui.transform.events.TransformEventAccessorMap.accessorMap.size();
        // Each size() result is discarded; only the loading matters. If any of these classes fails
        // to load or initialize, the error propagates out of this block and ModuleRegistry's own
        // initialization fails, so later uses of the class throw NoClassDefFoundError.
        ly.img.android.pesdk.backend.sticker.registry.StickerBackendRegistry.accessorMap.size();

        // accessorMap is the same map object as $EventAccessorMap.accessorClasses, not a copy, so these entries
        // are visible through both names. They are added after all module maps have loaded.
        // HashMap.put replaces any existing value, so these mappings win for these keys.
        accessorMap.put(TitleBarReplacement.class, TitleBarStateEventManager.class);
        // The value returned by put, the previous mapping if there was one, is ignored.
        accessorMap.put(CustomEventTracker.class, EditorStateEventManager.class);
    }

}
