/*
 * Dispatches editor events by mapping each object to its event accessor class from
 * AccessorRegistry, on top of ImglyEventDispatcher.
 */
package ly.img.android.pesdk.backend.camera;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.camera.events.AccessorRegistry;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateSource;

public class IMGLYEvents extends ImglyEventDispatcher {
    @Keep
    public IMGLYEvents(StateHandler stateHandler) {
        super(stateHandler);
    }

    // Nothing to set up for a new state source.
    @Override
    public void onStateHandlerBound(StateSource stateHandler) {

    }

    // Looks up the accessor class of the object, walking up its class hierarchy.
    @Override
    protected Class<?> getEventClass(final Object object) {

        Class<?> objClazz = object.getClass();

        // Tries the exact class first, then each superclass in turn. The lookup for Object itself
        // still runs before the loop stops, and null is returned when nothing matches. For C
        // extends B with only B mapped, C misses and B's accessor is returned.
        Class<?> eventClass = AccessorRegistry.accessorMap.get(objClazz);
        while (eventClass == null) {
            objClazz = objClazz.getSuperclass();
            eventClass = AccessorRegistry.accessorMap.get(objClazz);
            if (objClazz == null || objClazz == Object.class) {
                break;
            }
        }

        return eventClass;
    }
}
