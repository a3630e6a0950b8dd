/*
 * Tells, for a tag, which of two time-based checks pass. It asks the object behind the provider
 * field twice with one shared timestamp and maps the two booleans to one of four f.a_2 constants.
 * The static a() registers the class as a component that needs a Context and a set of e, and
 * builds it through the private constructor.
 */
package com.google.firebase.l;

import android.content.Context;

import com.google.firebase.components.m;
import com.google.firebase.components.t;
import com.google.firebase.components.y;
import com.google.firebase.m.b_2;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class d_2 implements f {
    private static final ThreadFactory b = runnable -> new Thread(runnable, "heartbeat-information-executor");
    private b_2<g> a;

    private d_2(Context context, Set<e> set) {
        // A core size of 0, a maximum of 1 and a 30-second keep-alive allow at most one worker
        // thread, which ends after 30 idle seconds; the unbounded queue holds the tasks that wait
        // for it.
        this(new y(() -> g.a(context)), set,
                new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), b));
    }

    d_2(b_2<g> provider, Set<e> set, Executor executor) {
        a = provider;
    }

    public static m<f> a() {
        m.b_2 builder = m.a(f.class);
        builder.a(t.b(Context.class));
        builder.a(t.c(e.class));
        builder.a(container -> new d_2(container.a(Context.class), container.c(e.class)));
        return builder.a();
    }

    @Override
    public f.a_2 a(String tag) {
        long currentTimeMillis = System.currentTimeMillis();
        // Both checks run before any branch, so the second is asked even when the first is false,
        // and both see the same time value.
        boolean sdkHeartBeat = a.get().a(tag, currentTimeMillis);
        boolean globalHeartBeat = a.get().a(currentTimeMillis);
        // Example: sdkHeartBeat true and globalHeartBeat false skip the first two branches and
        // return SDK.
        if (sdkHeartBeat && globalHeartBeat) {
            return f.a_2.COMBINED;
        }
        if (globalHeartBeat) {
            return f.a_2.GLOBAL;
        }
        if (sdkHeartBeat) {
            return f.a_2.SDK;
        }
        return f.a_2.NONE;
    }
}
