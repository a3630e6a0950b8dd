/*
 * Event dispatcher bound to a StateHandler. Once a state source is bound, it applies the default
 * UI theme. It looks up an object's accessor class in EventAccessors, falling back along the
 * superclass chain.
 */
package ly.img.android.pesdk.ui;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.pesdk.ui.accessor.EventAccessors;

/**
 * Dispatch class to easy access to all Events within a Context<br>
 * Use a {@link StateHandler} to hook in.
 */
public class IMGLYEvents extends ImglyEventDispatcher {
    @Keep
    public IMGLYEvents(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    public void onStateHandlerBound(StateSource stateHandler) {
        // Created only for its constructor, which sets the default theme on the source's
        // UiConfigTheme settings.
        new DefaultThemeApplier(stateHandler);
    }

    @Override
    protected Class<?> getEventClass(Object object) {
        Class superClass = object.getClass();
        Class returnClass = EventAccessors.accessorMap.get(superClass);
        // For example, if an object's own class has no entry but its superclass does, the second
        // lookup finds that entry. If no class up to Object matches, the result is null.
        while (returnClass == null) {
            superClass = superClass.getSuperclass();
            returnClass = EventAccessors.accessorMap.get(superClass);
            if (superClass == null || superClass == Object.class) {
                break;
            }
        }

        return returnClass;
    }
}
