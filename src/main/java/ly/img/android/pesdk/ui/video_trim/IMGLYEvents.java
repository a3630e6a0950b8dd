package ly.img.android.pesdk.ui.video_trim;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.pesdk.ui.DefaultThemeApplier;
import ly.img.android.pesdk.ui.video_trim.events.EventAccessorRegistry;

/**
 * Event dispatcher for the trim module. It is created by reflection from a StateHandler, so the
 * constructor must stay public with exactly this signature.
 */
public class IMGLYEvents extends ImglyEventDispatcher {
    /**
     * Keeps the constructor from being removed or renamed by shrinking, since no direct call to it
     * exists.
     */
    @Keep
    public IMGLYEvents(StateHandler stateHandler) {
        super(stateHandler);
    }

    /**
     * Creates the registrars that bind this module's UI to the state.
     */
    @Override
    public void onStateHandlerBound(StateSource stateSource) {
        // Both constructors are called only for the registrations they trigger. Their return
        // values are not needed.
        new DefaultThemeApplier(stateSource);
        new VideoTrimUiRegistrar(stateSource);
    }

    /**
     * Looks up the accessor class registered for the event's class,
     * walking up its superclasses until one is found.
     *
     * @param obj the event instance
     * @return the accessor class, or null if none is registered
     */
    @Override
    protected Class<?> getEventClass(Object obj) {
        Class<?> eventClass = obj.getClass();
        // An exact match on the runtime class is tried first, so a subclass with its own entry
        // wins over its parents.
        Class<?> accessorClass = EventAccessorRegistry.accessors.get(eventClass);
        while (accessorClass == null) {
            eventClass = eventClass.getSuperclass();
            // HashMap accepts a null key, so the lookup after running past the top of the
            // hierarchy returns null instead of throwing. The check afterwards then stops the
            // loop.
            accessorClass = EventAccessorRegistry.accessors.get(eventClass);
            // Object.class is still looked up before the loop stops, so an accessor registered for
            // Object acts as a catch-all.
            if (eventClass == null || eventClass == Object.class) {
                break;
            }
        }
        return accessorClass;
    }
}
