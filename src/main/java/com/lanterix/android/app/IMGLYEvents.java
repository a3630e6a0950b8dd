/*
 * Serves as the editor's event dispatcher. When a state handler is bound, it creates a fixed
 * series of registration objects against the state source. It resolves the class for an event
 * object by looking up that object's class, or its nearest superclass, in
 * ModuleRegistry.accessorMap.
 */
package com.lanterix.android.app;

import androidx.annotation.Keep;

import com.lanterix.android.app.events.ModuleRegistry;

import ly.img.android.pesdk.backend.frame.FrameEventRegistrar;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.filter.lut.FilterRegistrar;

public class IMGLYEvents extends ImglyEventDispatcher {
    @Keep
    public IMGLYEvents(StateHandler stateHandler) {
        super(stateHandler);
    }

    /**
     * Each object is created only for what its constructor does with stateSource; no reference is
     * kept. They are built in the listed order, once per call.
     */
    @Override
    public void onStateHandlerBound(StateSource stateSource) {
        new ly.img.android.pesdk.ui.resources.BrushPanelRegistry(stateSource);
        new ly.img.android.pesdk.ui.events.EventRegistry(stateSource);
        new ly.img.android.pesdk.ui.focus.FocusToolRegistration(stateSource);
        new ly.img.android.sticker.shapes.StickerShapesAssets(stateSource);
        new ly.img.android.pesdk.ui.DefaultThemeApplier(stateSource);
        new ly.img.android.pesdk.ui.audio_composition.AudioToolRegistrar(stateSource);
        new ly.img.android.pesdk.ui.frame.FrameToolRegistry(stateSource);
        new ly.img.android.pesdk.ui.resource.ToolRegistration(stateSource);
        new ly.img.android.w.c.b.b.TextDesignFontAssets(stateSource);
        new ly.img.android.pesdk.ui.video_composition.CompositionToolRegistrar(stateSource);
        new ly.img.android.font.secondary.SecondaryFontAssets(stateSource);
        new ly.img.android.resources.EmoticonStickerRegistry(stateSource);
        new ly.img.android.sticker.animated.AnimatedStickerRegistry(stateSource);
        new ly.img.android.pesdk.ui.text_design.TextDesignUiRegistrar(stateSource);
        new ly.img.android.pesdk.ui.filter.FilterToolRegistrar(stateSource);
        new ly.img.android.pesdk.backend.text_design.TextDesignAssets(stateSource);
        new ly.img.android.w.c.c.a.FramePackAssets(stateSource);
        new ly.img.android.pesdk.ui.tools.ToolRegistrar(stateSource);
        new ly.img.android.pesdk.ui.transform.TransformToolRegistrar(stateSource);
        new ly.img.android.pesdk.backend.sticker_smart.SmartStickerAssets(stateSource);
        new ly.img.android.overlay.OverlayAssetRegistry(stateSource);
        new ly.img.android.pesdk.ui.video_library.VideoLibraryInit(stateSource);
        new ly.img.android.pesdk.ui.sticker.StickerToolRegistrar(stateSource);
        new ly.img.android.pesdk.ui.text.TextToolStateRegistry(stateSource);
        new ly.img.android.pesdk.ui.overlay.OverlayToolRegistration(stateSource);
        new ly.img.android.pesdk.ui.video_trim.VideoTrimUiRegistrar(stateSource);
        new FrameEventRegistrar(stateSource);
        new ly.img.android.pesdk.ui.adjustment.AdjustmentToolRegistration(stateSource);
        new ly.img.android.w.c.b.a.FontPackAssets(stateSource);
        new FilterRegistrar(stateSource);
        new ly.img.android.pesdk.backend.overlay.BlendModeOverlays(stateSource);
        new ly.img.android.w.c.b.c.NunitoFontAssets(stateSource);
    }

    // Walks up the class hierarchy until a mapped class is found
    @Override
    protected Class<?> getEventClass(Object io) {
        // io must not be null, since getClass() is called on it. Example: for an event of class C
        // extending B with only B in the map, the lookup of C misses, the loop moves to B and
        // returns the class mapped to B.
        Class<?> eventClass = io.getClass();
        Class<?> value = ModuleRegistry.accessorMap.get(eventClass);
        while (value == null) {
            eventClass = eventClass.getSuperclass();
            value = ModuleRegistry.accessorMap.get(eventClass);
            // The check comes after the lookup, so Object itself is looked up before the loop
            // stops. With no match anywhere, the method returns null.
            if (eventClass == null || eventClass == Object.class) {
                break;
            }
        }
        return value;
    }
}
