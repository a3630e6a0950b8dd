/*
 * Adds three audio-composition view and panel classes to the shared event accessor map, each keyed
 * by its class with its accessor or state manager class as the value. All of this happens once, in
 * the static initializer, when the class is first initialized.
 */
package ly.img.android.pesdk.ui.audio_composition.events;

import java.util.HashMap;

import ly.img.android.events.$EventAccessorMap;
import ly.img.android.pesdk.ui.panels.AudioGalleryToolPanel;
import ly.img.android.pesdk.ui.panels.AudioGalleryToolPanelStateManager;
import ly.img.android.pesdk.ui.panels.AudioOverlayOptionsToolPanel;
import ly.img.android.pesdk.ui.panels.AudioOverlayOptionsToolPanelStateManager;
import ly.img.android.pesdk.ui.widgets.AudioPlayWindowSliderView;
import ly.img.android.pesdk.ui.widgets.AudioPlayWindowSliderViewAccessor;

public final class EventAccessorRegistry {

    /**
     * Refers to the same map object as $EventAccessorMap.accessorClasses, not a copy, so the puts
     * below are visible through either field.
     */
    public final static HashMap<Class<?>, Class<?>> accessorMap;

    static {
        accessorMap = $EventAccessorMap.accessorClasses;

        // Touch the dependent modules' maps so their static registrations run first.
        accessorMap.size();
        ly.img.android.pesdk.backend.text.events.TextEventAccessors.accessorMap.size();
        ly.img.android.pesdk.ui.accessor.EventAccessors.accessorMap.size();
        ly.img.android.pesdk.ui.video_trim.events.EventAccessorRegistry.accessors.size();
        ly.img.android.pesdk.backend.video_core.events.EventAccessorRegistry.accessorMap.size();


        // A put for a key already present replaces its earlier value.
        accessorMap.put(AudioPlayWindowSliderView.class, AudioPlayWindowSliderViewAccessor.class);
        accessorMap.put(AudioGalleryToolPanel.class, AudioGalleryToolPanelStateManager.class);
        accessorMap.put(AudioOverlayOptionsToolPanel.class, AudioOverlayOptionsToolPanelStateManager.class);
    }
}
