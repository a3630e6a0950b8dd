/*
 * Exposes the shared event accessor map as accessorMap. When the class is first initialized, it
 * reads the size of five accessor maps, which makes the JVM initialize each owning class; the
 * sizes themselves are discarded.
 */
package ly.img.android.pesdk.ui.video_library.accessor;

import java.util.HashMap;

import ly.img.android.events.$EventAccessorMap;
import ly.img.android.pesdk.backend.text.events.TextEventAccessors;
import ly.img.android.pesdk.ui.accessor.EventAccessors;

public final class EventAccessorRegistry {
    /**
     * A plain reference assignment: this is the same HashMap object as
     * $EventAccessorMap.accessorClasses, so entries added through either name are seen through
     * both.
     */
    public static final HashMap<Class<?>, Class<?>> accessorMap = $EventAccessorMap.accessorClasses;

    // Touches each module's accessor map so that its registrations are loaded.
    static {
        EventAccessors.accessorMap.size();
        ly.img.android.pesdk.backend.video_core.events.EventAccessorRegistry.accessorMap.size();
        TextEventAccessors.accessorMap.size();
        ly.img.android.pesdk.ui.video_trim.events.EventAccessorRegistry.accessors.size();
        $EventAccessorMap.accessorClasses.size();
    }
}
