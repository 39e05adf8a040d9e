/*
 * Runnable that, for kind 4 only, casts its target to WebBrowserEditUrlActivity and calls the
 * static finishNoAnimation. Other kinds do nothing, and a target of another type throws
 * ClassCastException when run.
 */
package com.applovin.impl;

import com.drasavik.main.ui.activity.WebBrowserEditUrlActivity;

/**
 * Work posted on an owner, chosen by kind. 4: finishes the edit-url screen without the close ad
 * and the exit animation.
 */
public final class pa_2 implements Runnable {
    public final Object target;
    public final int kind;

    public pa_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            WebBrowserEditUrlActivity.finishNoAnimation((WebBrowserEditUrlActivity) target);
        }
    }
}
