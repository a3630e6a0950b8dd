/*
 * Builds one space-separated list of "x/y" pairs. The injected set is formatted once, at
 * construction, and cached. The registrar's a() entries are formatted again on every call to a()
 * and appended after the cached text.
 */
package com.google.firebase.o;

import com.google.firebase.components.m;
import com.google.firebase.components.t;

import java.util.Iterator;
import java.util.Set;

public class d_2 implements i {
    private final String a;
    private final e b;

    d_2(Set<g> set, e registrar) {
        a = a(set);
        this.b = registrar;
    }

    // Joins the entries as "a/b" pairs, separated by spaces
    private static String a(Set<g> set) {
        StringBuilder builder = new StringBuilder();
        Iterator<g> iterator = set.iterator();
        while (iterator.hasNext()) {
            g library = iterator.next();
            builder.append(library.a());
            builder.append('/');
            builder.append(library.b());
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    public static m<i> b() {
        m.b_2 builder = m.a(i.class);
        builder.a(t.c(g.class));
        builder.a(container -> new d_2(container.c(g.class), e.b()));
        return builder.a();
    }

    @Override
    public String a() {
        // With no registrar entries the cached text is returned as is. With an empty injected set
        // and one registrar entry the result starts with a space, for example " x/1".
        if (b.a().isEmpty()) {
            return a;
        }
        return a + " " + a(b.a());
    }
}
