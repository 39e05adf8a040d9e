package com.facebook.appevents;

/** A callback of the app's Facebook and player setup, chosen by kind. */
public final class s_2 implements com.facebook.internal.k_2.a_2 {
    /** Whether the Facebook feature this callback was registered for (error reports) is on. */
    public boolean featureEnabled;

    public final int kind;

    public s_2(int kind) {
        this.kind = kind;
    }

    /** Told whether the feature is enabled. */
    @Override
    public void c(boolean enabled) {
        this.featureEnabled = enabled;
    }
}
