package com.facebook.appevents;

/** A callback of the app's Facebook and player setup, chosen by kind. */
public final class s_2 {
    public final int kind;

    public s_2(int kind) {
        this.kind = kind;
    }
}
