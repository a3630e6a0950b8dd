/*
 * Dispatcher that, when bound, runs the theme and filter-tool registrations and resolves event
 * sources to accessor classes through FilterViewHolderMap.
 */
package ly.img.android.pesdk.ui.filter;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.pesdk.ui.DefaultThemeApplier;
import ly.img.android.pesdk.ui.filter.effect.FilterViewHolderMap;

public class IMGLYEvents extends ImglyEventDispatcher {

    @Keep
    public IMGLYEvents(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    public void onStateHandlerBound(StateSource initialSource) {
        // Both objects are discarded; FilterToolRegistrar's static registration runs only on its
        // class's first initialization, so repeated binds do not register again.
        new DefaultThemeApplier(initialSource);
        new FilterToolRegistrar(initialSource);
    }

    @Override
    protected Class<?> getEventClass(Object object) {
        Class<?> objectClass = object.getClass();

        // Walk up the class hierarchy until a registered accessor is found.
        Class<?> eventClass = FilterViewHolderMap.accessorMap.get(objectClass);
        while (eventClass == null) {
            objectClass = objectClass.getSuperclass();
            eventClass = FilterViewHolderMap.accessorMap.get(objectClass);
            // Object.class is looked up once before the break, and null is returned if nothing
            // matches. Example: C extends B, only B registered, so get(C) is null and get(B) ends
            // the loop.
            if (objectClass == null || objectClass == Object.class) {
                break;
            }
        }


        return eventClass;
    }
}
