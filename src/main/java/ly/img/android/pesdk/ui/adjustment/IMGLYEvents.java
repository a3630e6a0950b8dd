/*
 * Dispatches state events. On binding, it triggers the adjustment tool registration and applies
 * the default theme, and it finds an object's event class through the adjustment accessor map.
 */
package ly.img.android.pesdk.ui.adjustment;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.pesdk.ui.DefaultThemeApplier;
import ly.img.android.pesdk.ui.adjustment.accessor.AdjustmentAccessorMap;

public class IMGLYEvents extends ImglyEventDispatcher {
    @Keep
    public IMGLYEvents(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    public void onStateHandlerBound(StateSource stateSource) {
        // Creating the instance makes sure the registration's static block has run.
        new AdjustmentToolRegistration(stateSource);
        new DefaultThemeApplier(stateSource);
    }


    @Override
    protected Class<?> getEventClass(Object obj) {
        Class<?> key = obj.getClass();

        Class<?> result = AdjustmentAccessorMap.accessorMap.get(key);

        // Walk up the class hierarchy until a mapped class is found
        while (result == null) {
            key = key.getSuperclass();
            result = AdjustmentAccessorMap.accessorMap.get(key);
            if (key == null || key == Object.class) {
                break;
            }
        }
        return result;
    }
}
