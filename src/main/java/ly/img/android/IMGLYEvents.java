/*
 * Event dispatcher built on a StateHandler that reports, for each event object, the accessor class
 * registered in $EventAccessorMap for its class or, failing that, for its nearest registered
 * superclass; being bound to a state source does nothing here.
 */
package ly.img.android;

import androidx.annotation.Keep;

import ly.img.android.events.$EventAccessorMap;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateSource;

/**
 * The IMGLYEvents is a {@link ImglyEventDispatcher}.
 */
public class IMGLYEvents extends ImglyEventDispatcher {

    @Keep
    public IMGLYEvents(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    public void onStateHandlerBound(StateSource state) {
        // Do nothing
    }

    @Override
    protected Class<?> getEventClass(Object event) {
        Class<?> clazz = event.getClass();
        // Walk up the class hierarchy until a registered accessor class is found
        Class<?> accessorClass = $EventAccessorMap.accessorClasses.get(clazz);
        while (accessorClass == null) {
            clazz = clazz.getSuperclass();
            accessorClass = $EventAccessorMap.accessorClasses.get(clazz);
            // The test runs after the lookup, so Object.class is still looked up; when no class in
            // the chain matches, null is returned.
            if (clazz == null || clazz == Object.class) {
                break;
            }
        }

        return accessorClass;
    }


}
