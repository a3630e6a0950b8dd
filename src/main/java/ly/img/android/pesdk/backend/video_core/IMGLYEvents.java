/*
 * Dispatches state events through the StateHandler it is constructed with. For any event source
 * object it resolves the accessor class registered in EventAccessorRegistry, falling back along
 * the superclass chain when the exact class has no entry.
 */
package ly.img.android.pesdk.backend.video_core;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.pesdk.backend.video_core.events.EventAccessorRegistry;

public class IMGLYEvents extends ImglyEventDispatcher {
    @Keep
    public IMGLYEvents(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    protected Class<?> getEventClass(Object obj) {
        Class clazz = obj.getClass();
        Class mapedClass = EventAccessorRegistry.accessorMap.get(clazz);
        // Climbs one superclass per pass. A subclass of AudioSourceMixPlayer without its own entry
        // resolves to the accessor registered for AudioSourceMixPlayer.
        while (mapedClass == null) {
            clazz = clazz.getSuperclass();
            mapedClass = EventAccessorRegistry.accessorMap.get(clazz);
            // The walk ends at Object or at the top of the chain; null is returned if no class on
            // the way matched.
            if (clazz == null || clazz == Object.class) {
                break;
            }
        }
        return mapedClass;
    }

    @Override
    public void onStateHandlerBound(StateSource stateSource) {
    }
}
