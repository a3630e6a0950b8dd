package com.google.firebase.o;

public final class f {
    // Returns null when the class is missing at runtime
    public static String a() {
        // Catching the error lets callers treat an absent class as an unknown value.
        try {
            return c.d_2.m.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
