/*
 * Dispatches editor events by mapping an event object's class to an accessor class from
 * OverlayEventMap. When the state handler is bound, it registers the blend mode assets.
 */
package ly.img.android.pesdk.backend.overlay;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.pesdk.backend.overlay.registry.OverlayEventMap;

public class IMGLYEvents extends ImglyEventDispatcher {
    @Keep
    public IMGLYEvents(final StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    public void onStateHandlerBound(final StateSource source) {
        // The BlendModeOverlays instance is used only for its constructor's side effect of filling
        // the asset list.
        new ly.img.android.pesdk.backend.overlay.BlendModeOverlays(source);
    }


    /**
     * Walks up the superclasses until a class with a registered accessor is found. For a subclass
     * of OverlayLayer with no own entry, the first lookup misses and the next returns
     * OverlayLayerManager. Returns null when nothing matches, up to and including Object.
     */
    @Override
    protected Class<?> getEventClass(Object obj) {
        Class<?> currentClass = obj.getClass();
        Class<?> accessor = OverlayEventMap.accessorMap.get(currentClass);

        // Walk up the class hierarchy until an accessor is registered.
        while (accessor == null) {
            currentClass = currentClass.getSuperclass();
            accessor = OverlayEventMap.accessorMap.get(currentClass);
            if (currentClass == null || currentClass == Object.class) {
                break;
            }
        }


        return accessor;
    }


}
