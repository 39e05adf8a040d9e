/*
 * A Runnable that, for type 3, calls showBookmarks on a MainActivity target; other types do
 * nothing.
 */
package com.applovin.impl.adview;

import com.drasavik.main.ui.activity.MainActivity;

// Runs one of several deferred actions on a single target, chosen by type.
public final class n_2 implements Runnable {
    public final Object target;
    public final int type;

    /**
     * target is held untyped and cast only in run, so a mismatched target fails late, with
     * ClassCastException.
     */
    public n_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 3:
                // Refreshes the main screen once the downloaded files are shown.
                ((MainActivity) this.target).showBookmarks();
                break;
            default:
                break;
        }
    }
}
