/*
 * A Runnable that, by type, rebuilds a MoreMenu's rows (1) or switches a MainActivity to tab 0
 * (3); other types do nothing.
 */
package com.applovin.impl.adview;

import com.drasavik.main.ui.activity.MainActivity;

// Runs one of several deferred actions on a single target, chosen by type.
public final class s_2 implements Runnable {
    public final Object target;
    public final int type;

    /**
     * type must agree with target's class: 1 needs a MoreMenu and 3 a MainActivity, or run throws
     * ClassCastException.
     */
    public s_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 1:
                // After a menu action the rows are built again, so they show the new state.
                ((ui.MoreMenu) this.target).refreshItems();
                break;
            case 3:
                // The download guide was closed: open the browser tab to start downloading.
                ((MainActivity) this.target).switchTab(0);
                break;
            default:
                break;
        }
    }
}
