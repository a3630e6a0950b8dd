/*
 * Registers text design and secondary font assets when bound to a state source, and resolves each
 * event's routing class by looking up its runtime class, then its superclasses, in
 * LayerClassMap.CLASS_MAP.
 */
package ly.img.android.pesdk.backend.text_design;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.pesdk.backend.text_design.events.LayerClassMap;

public class IMGLYEvents extends ImglyEventDispatcher {

    @Keep
    public IMGLYEvents(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    public void onStateHandlerBound(StateSource stateSource) {
        // TextDesignAssets does its work in its constructor, so the instance itself is dropped.
        new TextDesignAssets(stateSource);

        new ly.img.android.font.secondary.SecondaryFontAssets(stateSource);
    }

    @Override
    protected Class<?> getEventClass(Object event) {
        Class<?> eventClass = event.getClass();
        Class<?> resultEventClass = LayerClassMap.CLASS_MAP.get(eventClass);
        // Walk up the superclasses until one of them is mapped.
        while (resultEventClass == null) {
            eventClass = eventClass.getSuperclass();
            resultEventClass = LayerClassMap.CLASS_MAP.get(eventClass);
            // The check runs after the lookup, so Object is looked up too. With C extends B and
            // only B mapped, C misses, B hits and B's mapping is returned; if nothing up to Object
            // is mapped, null is returned.
            if (eventClass == null || eventClass == Object.class) {
                break;
            }
        }
        return resultEventClass;
    }
}
