package com.lanterix.android.app;

import androidx.annotation.Keep;

import com.lanterix.android.app.events.ModuleRegistry;

import ly.img.android.pesdk.backend.frame.n;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.pesdk.backend.model.state.manager.h;
import ly.img.android.pesdk.backend.model.state.manager.j;
import ly.img.android.filter.lut.s1;

public class IMGLYEvents extends ImglyEventDispatcher {
    @Keep
    public IMGLYEvents(j stateHandler) {
        super(stateHandler);
    }

    @Override
    public void a(h stateSource) {
        new ly.img.android.pesdk.ui.k.a_2(stateSource);
        new ly.img.android.pesdk.ui.v.a_2(stateSource);
        new ly.img.android.pesdk.ui.p.a_2(stateSource);
        new ly.img.android.w.c.e.c.a_2(stateSource);
        new ly.img.android.pesdk.ui.a_2(stateSource);
        new ly.img.android.pesdk.ui.audio_composition.a_2(stateSource);
        new ly.img.android.pesdk.ui.q.a_2(stateSource);
        new ly.img.android.pesdk.ui.m.a_2(stateSource);
        new ly.img.android.w.c.b.b.a_2(stateSource);
        new ly.img.android.pesdk.ui.video_composition.a_2(stateSource);
        new ly.img.android.w.c.b.d.a_2(stateSource);
        new ly.img.android.w.c.e.b.a_2(stateSource);
        new ly.img.android.w.c.e.a.a_2(stateSource);
        new ly.img.android.pesdk.ui.text_design.a_2(stateSource);
        new ly.img.android.pesdk.ui.filter.a_2(stateSource);
        new ly.img.android.pesdk.backend.text_design.a_2(stateSource);
        new ly.img.android.w.c.c.a.b_2(stateSource);
        new ly.img.android.pesdk.ui.s.a_2(stateSource);
        new ly.img.android.pesdk.ui.transform.a_2(stateSource);
        new ly.img.android.pesdk.backend.sticker_smart.a_2(stateSource);
        new ly.img.android.w.c.d.a.a_2(stateSource);
        new ly.img.android.pesdk.ui.video_library.a_2(stateSource);
        new ly.img.android.pesdk.ui.sticker.a_2(stateSource);
        new ly.img.android.pesdk.ui.t.a_2(stateSource);
        new ly.img.android.pesdk.ui.overlay.a_2(stateSource);
        new ly.img.android.pesdk.ui.video_trim.a_2(stateSource);
        new n(stateSource);
        new ly.img.android.pesdk.ui.adjustment.a_2(stateSource);
        new ly.img.android.w.c.b.a.b_2(stateSource);
        new s1(stateSource);
        new ly.img.android.pesdk.backend.overlay.a_2(stateSource);
        new ly.img.android.w.c.b.c.a_2(stateSource);
    }

    // Walks up the class hierarchy until a mapped class is found
    @Override
    protected Class<?> c(Object io) {
        // Tries the exact class first, then each superclass in turn. Object is checked last, and
        // if nothing in the chain is mapped the result is null. For example, with B extending
        // mapped A, B resolves to A's entry.
        Class<?> eventClass = io.getClass();
        Class<?> value = ModuleRegistry.accessorMap.get(eventClass);
        while (value == null) {
            eventClass = eventClass.getSuperclass();
            value = ModuleRegistry.accessorMap.get(eventClass);
            if (eventClass == null || eventClass == Object.class) {
                break;
            }
        }
        return value;
    }
}
