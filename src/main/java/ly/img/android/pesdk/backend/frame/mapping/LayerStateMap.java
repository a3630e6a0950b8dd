/*
 * Runs once, when the class is initialized, to key two model and layer classes to their listener
 * classes.
 */
package ly.img.android.pesdk.backend.frame.mapping;

import java.util.HashMap;

// Registers the deprecated layer event managers in the shared accessor map.
public final class LayerStateMap {
    public static final HashMap<Class<?>, Class<?>> modelClassMap;

    static {
        // Assigns the same map object rather than a copy, so the puts below change accessorClasses
        // itself and overwrite any earlier entry for these keys.
        modelClassMap = ly.img.android.events.$EventAccessorMap.accessorClasses;
        modelClassMap.size();
        modelClassMap.put(ly.img.android.pesdk.backend.model.state.FrameSettings.class, ly.img.android.pesdk.backend.model.state.FrameSettingsListener.class);
        modelClassMap.put(ly.img.android.pesdk.backend.layer.FrameLayer.class, ly.img.android.pesdk.backend.layer.FrameLayerManager.class);
    }

}
