/*
 * Dispatches events through the ImglyEventDispatcher base, built on a StateHandler. It decides
 * which registered class an object's events belong to by looking up its class in
 * StickerToolPanelRegistry.toolPanelMap. When bound to a state source it creates a
 * DefaultThemeApplier and a StickerToolRegistrar, and constructing the registrar initializes that
 * class, which registers the sticker panels once.
 */
package ly.img.android.pesdk.ui.sticker;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.pesdk.ui.DefaultThemeApplier;
import ly.img.android.pesdk.ui.sticker.registry.StickerToolPanelRegistry;

public class IMGLYEvents extends ImglyEventDispatcher
{
    @Keep
    public IMGLYEvents(final StateHandler stateHandler) {
        super(stateHandler);
    }

    // Walks up the class hierarchy until a registered class is found.
    @Override
    protected Class<?> getEventClass(Object o) {
        Class<?> clazz = o.getClass();
        Class<?> eventClass = StickerToolPanelRegistry.toolPanelMap.get(clazz);
        // Example: if B extends A and only A is registered, the lookup for B misses, the loop
        // moves to A, finds it and stops. The walk ends after checking Object or a null superclass
        // and returns null when no class in the chain is registered.
        while (eventClass == null) {
            clazz = clazz.getSuperclass();
            eventClass = StickerToolPanelRegistry.toolPanelMap.get(clazz);
            if (clazz == null) {
                break;
            }
            if (clazz == Object.class) {
                break;
            }
        }
        return eventClass;
    }

    @Override
    public void onStateHandlerBound(final StateSource stateSource) {
        new DefaultThemeApplier(stateSource);
        // Only the class initialization matters here; the instance is discarded and its
        // constructor does nothing.
        new StickerToolRegistrar(stateSource);
    }
}
