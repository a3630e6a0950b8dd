package ly.img.android.pesdk.ui.transform;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.pesdk.ui.DefaultThemeApplier;
import ly.img.android.pesdk.ui.transform.events.TransformEventAccessorMap;

/**
 * Event dispatcher for the transform module, built reflectively through the kept constructor.
 */
public class IMGLYEvents extends ImglyEventDispatcher {

    /**
     * Kept so shrinking does not strip a constructor that is only reached by reflection.
     */
    @Keep
    public IMGLYEvents(StateHandler stateHandler) { super(stateHandler); }

    /**
     * Sets up the Transform module
     * Sets up the DefaultTheme
     *
     * @param stateHandler The bound state source
     */
    @Override
    public void onStateHandlerBound(StateSource stateHandler) {
        // Only triggers TransformToolRegistrar's static block; the panel and title are registered
        // once per class load, not once per bound handler.
        new TransformToolRegistrar(stateHandler);
        new DefaultThemeApplier(stateHandler);
    }

    // Looks up the accessor class for the event's class or its nearest registered superclass.
    @Override
    protected Class<?> getEventClass(Object event) {
        // Starts from the exact runtime class, so a direct registration wins over one on a
        // superclass.
        Class<?> upperClass = event.getClass();
        Class<?> eventClass = TransformEventAccessorMap.accessorMap.get(upperClass);

        // Walks up the hierarchy; an event with no registered class or ancestor yields null.
        while (eventClass == null) {
            upperClass = upperClass.getSuperclass();
            eventClass = TransformEventAccessorMap.accessorMap.get(upperClass);

            // The lookup runs before this check, so a mapping on Object itself is still found, and
            // a get with null is tried once before stopping.
            if (upperClass == null || upperClass == Object.class) {
                break;
            }
        }

        return eventClass;
    }

}
