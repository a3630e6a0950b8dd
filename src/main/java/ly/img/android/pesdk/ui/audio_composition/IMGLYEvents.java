/*
 * Dispatches events for a StateHandler. Once bound to a StateSource, it creates three registrar
 * objects. For each event object, it resolves an accessor class by looking up the runtime class
 * and then each superclass in EventAccessorRegistry.accessorMap.
 */
package ly.img.android.pesdk.ui.audio_composition;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.pesdk.ui.DefaultThemeApplier;
import ly.img.android.pesdk.ui.audio_composition.events.EventAccessorRegistry;
import ly.img.android.pesdk.ui.video_trim.VideoTrimUiRegistrar;

public class IMGLYEvents extends ImglyEventDispatcher {


    @Keep
    public IMGLYEvents(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    public void onStateHandlerBound(StateSource stateSource) {
        new VideoTrimUiRegistrar(stateSource);
        new AudioToolRegistrar(stateSource);
        new DefaultThemeApplier(stateSource);
    }

    @Override
    protected Class<?> getEventClass(Object o) {

        Class<?> clazz = o.getClass();
        Class<?> handler = EventAccessorRegistry.accessorMap.get(clazz);

        while (handler == null) {
            clazz = clazz.getSuperclass();
            handler = EventAccessorRegistry.accessorMap.get(clazz);

            if (clazz == null || clazz == Object.class) {
                break;
            }
        }

        return handler;
    }
}
