package ly.img.android.pesdk.ui.overlay;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.overlay.BlendModeOverlays;
import ly.img.android.pesdk.ui.DefaultThemeApplier;
import ly.img.android.pesdk.ui.overlay.registry.ViewHolderRegistry;

/**
 * Event dispatcher of the overlay UI module.
 */
public class IMGLYEvents extends ImglyEventDispatcher {
    /**
     * Keeps this constructor under that name through shrinking, so code that looks it up by
     * reflection can still find it.
     */
    @Keep
    public IMGLYEvents(StateHandler stateHandler) {
        super(stateHandler);
    }

    /**
     * Creates the module's default components for the given state source.
     */
    @Override
    public void onStateHandlerBound(StateSource source) {
        // Each object is created and then dropped at once. Only the effects of creating it matter
        // here.
        new DefaultThemeApplier(source);
        // Creating this object loads its class, and loading runs its static block, which registers
        // the overlay tool.
        new OverlayToolRegistration(source);
        new BlendModeOverlays(source);
    }

    /**
     * Returns the accessor class registered for the object's class, walking up its superclasses until one is found.
     */
    @Override
    protected Class<?> getEventClass(Object objectToObserve) {
        // Looks up the exact runtime class first and only then tries its superclasses, so the
        // entry for the most specific class wins.
        Class klass = objectToObserve.getClass();
        Class useFromMap = ViewHolderRegistry.accessorMap.get(klass);
        while (useFromMap == null) {
            klass = klass.getSuperclass();
            // The map is read once more after the superclass step. Object.class is looked up
            // before the loop stops, and a null class is also passed to get.
            useFromMap = ViewHolderRegistry.accessorMap.get(klass);

            if (klass == null || klass == Object.class) {
                break;
            }
        }
        // Returns null when no class in the chain, Object included, has an entry.
        return useFromMap;
    }
}
