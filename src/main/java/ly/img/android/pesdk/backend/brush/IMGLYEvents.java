/*
 * Binds an ImglyEventDispatcher to a StateHandler and maps each subject to a class from
 * BrushEventAccessors.accessors, checking the subject's class and then its superclasses.
 */
package ly.img.android.pesdk.backend.brush;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.brush.events.BrushEventAccessors;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateSource;

public class IMGLYEvents extends ImglyEventDispatcher {
    @Keep
    public IMGLYEvents(StateHandler stateHandler) {
        super(stateHandler);
    }

    // Looks up the mapped class, walking up the superclass chain until one is found.
    @Override
    protected Class<?> getEventClass(Object subject) {
        // A null subject throws NullPointerException here, from getClass().
        Class eventClass = subject.getClass();
        Class<?> aClass = BrushEventAccessors.accessors.get(eventClass);
        // The loop repeats lookups on successive superclasses and stops at the first non-null
        // result.
        while (aClass == null) {
            eventClass = eventClass.getSuperclass();
            aClass = BrushEventAccessors.accessors.get(eventClass);
            if (eventClass == null || eventClass == Object.class) {
                break;
            }
        }

        // With no match in the chain, the loop ends when eventClass reaches Object or null, and
        // the last lookup's result is returned.
        return aClass;
    }

    @Override
    public void onStateHandlerBound(StateSource stateHandling) {

    }
}
