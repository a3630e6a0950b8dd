package ly.img.android.pesdk.ui.text_design;

import androidx.annotation.Keep;

import ly.img.android.font.secondary.SecondaryFontAssets;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.pesdk.backend.text_design.TextDesignAssets;
import ly.img.android.pesdk.ui.DefaultThemeApplier;
import ly.img.android.pesdk.ui.text_design.events.TextDesignEventAccessors;

/**
 * Event dispatcher of the text design addon.
 */
public class IMGLYEvents extends ImglyEventDispatcher {

    /**
     * Kept from code shrinking.
     */
    @Keep
    public IMGLYEvents(StateHandler stateHandler) {
        // The state handler is passed straight through. Binding work happens in
        // onStateHandlerBound, not here.
        super(stateHandler);
    }

    /**
     * Creates the addon's registrars for the given state source.
     */
    @Override
    public void onStateHandlerBound(StateSource stateSource) {
        // Each constructor call creates a registrar for the given source. The
        // TextDesignUiRegistrar call matters because creating it first triggers that class's
        // static block, which registers the panels and titles. That block runs only once per class
        // load, however often the state handler is bound.
        new TextDesignAssets(stateSource);
        new SecondaryFontAssets(stateSource);
        new DefaultThemeApplier(stateSource);
        new TextDesignUiRegistrar(stateSource);
    }

    /**
     * Looks up the accessor class of the instance's class, walking up its superclasses until one is found.
     */
    @Override
    protected Class<?> getEventClass(Object passedInstance) {
        // A null instance throws NullPointerException here. The exact runtime class is tried
        // first, so a subclass's own entry takes precedence over its parent's.
        Class clazz = passedInstance.getClass();
        Class<?> accessor = TextDesignEventAccessors.accessorMap.get(clazz);
        while (accessor == null) {
            // The parent's entry is looked up before the stop check, so Object.class itself is
            // consulted. Once clazz is null, HashMap.get(null) returns only a mapping stored under
            // a null key.
            clazz = clazz.getSuperclass();
            accessor = TextDesignEventAccessors.accessorMap.get(clazz);
            if (clazz == null || clazz == Object.class) {
                break;
            }
        }
        // This is null when neither the class nor any superclass up to Object has an entry.
        return accessor;
    }
}
