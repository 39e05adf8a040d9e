/*
 * Holds two public view slots and a flag that other code sets; this class adds no views itself,
 * and it has only the Context constructor, so it cannot be inflated from XML.
 */
package com.velvotra.director.bench.fullscreennative.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Top bar of a full-screen native app-open ad: a countdown timer that gives way to a close view.
 */
public final class NativeAppOpenTopBar extends FrameLayout {
    public View closeView;
    public View timerView;
    /** Set once the close view has replaced the timer. */
    public boolean closeShown;

    public NativeAppOpenTopBar(Context context) {
        super(context);
    }
}
