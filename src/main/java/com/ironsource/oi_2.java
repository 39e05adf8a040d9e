/*
 * Only type 3 has an effect, casting target to PopupChildWindow and calling destroy; every other
 * type returns without reading target, so a target of the wrong type fails only for type 3.
 */
package com.ironsource;

import app.ui2.PopupChildWindow;

// Runs one of several deferred actions on a single target, chosen by type.
public final class oi_2 implements Runnable {
    public final Object target;
    public final int type;

    public oi_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 3:
                // Closes and releases a browser popup's child WebView.
                ((PopupChildWindow) this.target).destroy();
                break;
            default:
                break;
        }
    }
}
