/*
 * Binds an ImglyEventDispatcher to a StateHandler and maps each subject to a class from
 * AdjustmentOperationMap, checking the subject's own class first and then its superclasses.
 */
package ly.img.android.pesdk.backend.adjustment;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.adjustment.operation.AdjustmentOperationMap;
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
        // subject must not be null; calling getClass() on null throws NullPointerException.
        Class eventClass = subject.getClass();
        Class<?> aClass = AdjustmentOperationMap.operationMap.get(eventClass);
        // Take a class with no entry whose superclass is RoxAdjustOperation: the second lookup
        // returns AdjustPreviewDirtyListener and the loop ends.
        while (aClass == null) {
            eventClass = eventClass.getSuperclass();
            aClass = AdjustmentOperationMap.operationMap.get(eventClass);
            if (eventClass == null || eventClass == Object.class) {
                break;
            }
        }

        // If no class in the chain has an entry, the loop stops once eventClass reaches Object or
        // null, and the result of the last lookup is returned.
        return aClass;
    }

    @Override
    public void onStateHandlerBound(StateSource stateHandling) {

    }
}
