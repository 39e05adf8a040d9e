/*
 * Five static forwarders that work alike: each calls invoke on the given Kotlin Function1 with the
 * view and drops its result. A null listener throws NullPointerException, and nothing checks which
 * view was clicked.
 */
package com.inmobi.media;

import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * Click entry points of the InMobi views merged into the app: each hands the clicked view to the
 * listener function it was given.
 */
public final class dh_2 {
    private dh_2() {
    }

    public static void a(Function1 listener, View view) {
        listener.invoke(view);
    }

    public static void b(Function1 listener, View view) {
        listener.invoke(view);
    }

    public static void c(Function1 listener, View view) {
        listener.invoke(view);
    }

    public static void d(Function1 listener, View view) {
        listener.invoke(view);
    }

    public static void g(Function1 listener, View view) {
        listener.invoke(view);
    }
}
