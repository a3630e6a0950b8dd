/*
 * Exposes the shared map from event source class to accessor class. When this class is first
 * loaded, it adds the pairs for the video composition operation and the audio mix player.
 */
package ly.img.android.pesdk.backend.video_core.events;

import java.util.HashMap;

import ly.img.android.events.$EventAccessorMap;
import ly.img.android.pesdk.backend.decoder.sound.$AudioSourceMixPlayer_EventAccessor;
import ly.img.android.pesdk.backend.decoder.sound.AudioSourceMixPlayer;
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionStateManager;

public final class EventAccessorRegistry {
    /**
     * This is the same map object as $EventAccessorMap.accessorClasses, so the entries put below
     * are seen through either reference.
     */
    public static final HashMap<Class<?>, Class<?>> accessorMap = $EventAccessorMap.accessorClasses;

    static {
        accessorMap.size();

        // A put for a key that is already present replaces its accessor.
        accessorMap.put(RoxVideoCompositionOperation.class, RoxVideoCompositionStateManager.class);
        accessorMap.put(AudioSourceMixPlayer.class, $AudioSourceMixPlayer_EventAccessor.class);
    }
}
