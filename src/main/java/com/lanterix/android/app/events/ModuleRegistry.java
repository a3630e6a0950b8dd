package com.lanterix.android.app.events;

import com.lanterix.android.app.CustomEventTracker;
import com.lanterix.android.app.EditorStateEventManager;
import com.lanterix.android.app.TitleBarReplacement;
import com.lanterix.android.app.TitleBarStateEventManager;

import java.util.HashMap;

import ly.img.android.events.$EventAccessorMap;

/**
 * Holds the static setup that fills the shared class-to-accessor map when this class is loaded.
 */
public final class ModuleRegistry {

    /**
     * Maps a class to the class of its event accessor.
     */
    public static final HashMap<Class<?>, Class<?>> accessorMap = $EventAccessorMap.a;

    static {
        // Accessing each module's accessor map loads its class.
        ly.img.android.pesdk.backend.filter.f.a_2.a.size();
        // These calls run only for the class loading they cause; the sizes are discarded.
        ly.img.android.pesdk.backend.sticker_smart.p0.a_2.a.size();
        ly.img.android.pesdk.ui.audio_composition.f.a_2.a.size();
        ly.img.android.pesdk.backend.text.c.a_2.a.size();
        ly.img.android.pesdk.ui.q.f.a_2.a.size();
        ly.img.android.pesdk.ui.sticker.f.a_2.a.size();
        ly.img.android.pesdk.backend.text_design.d.a_2.a.size();
        ly.img.android.pesdk.backend.overlay.c.a_2.a.size();
        ly.img.android.pesdk.backend.focus.c.a_2.a.size();
        ly.img.android.pesdk.ui.k.f.a_2.a.size();
        // accessorMap refers to this same map object, so touching it here loads its owner like the
        // module maps.
        $EventAccessorMap.a.size();
        ly.img.android.pesdk.ui.video_composition.f.a_2.a.size();
        ly.img.android.pesdk.ui.video_library.f.a_2.a.size();
        ly.img.android.pesdk.ui.t.f.a_2.a.size();
        ly.img.android.pesdk.ui.adjustment.f.a_2.a.size();
        ly.img.android.pesdk.backend.adjustment.b.a_2.a.size();
        ly.img.android.pesdk.ui.filter.e.a_2.a.size();
        ly.img.android.pesdk.backend.video_core.a.a_2.a.size();
        ly.img.android.pesdk.ui.m.f.a_2.a.size();
        ly.img.android.pesdk.backend.frame.q.a_2.a.size();
        ly.img.android.pesdk.ui.o.a_2.a.size();
        ly.img.android.pesdk.backend.camera.b.a_2.a.size();
        ly.img.android.pesdk.backend.brush.d.a_2.a.size();
        ly.img.android.pesdk.ui.video_trim.f.a_2.a.size();
        ly.img.android.pesdk.ui.overlay.e.a_2.a.size();
        ly.img.android.pesdk.ui.text_design.g.a_2.a.size();
        ly.img.android.pesdk.ui.transform.g.a_2.a.size();
        ly.img.android.pesdk.backend.sticker.a.a_2.a.size();

        // accessorMap is the same map object as $EventAccessorMap.a, not a copy, so these entries
        // are visible through both names. They are added after all module maps have loaded.
        // HashMap.put replaces any existing value, so these mappings win for these keys.
        accessorMap.put(TitleBarReplacement.class, TitleBarStateEventManager.class);
        accessorMap.put(CustomEventTracker.class, EditorStateEventManager.class);
    }

}
