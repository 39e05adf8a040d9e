/*
 * Packs a target and a type code into a Runnable, and run() casts the target to the class the type
 * selects and calls one action on it. Type 2 invokes a ClickAction, and any type above 2 starts an
 * AnimatedView's animator.
 */
package com.adjust.sdk;

import actions.ClickAction;

import anim.AnimatedView;

import com.applovin.impl.y1_2;

// Runs one of several deferred actions on a single target, chosen by type.
public final class IndexedRunnable implements Runnable {
    public final int type;
    public final Object target;

    public IndexedRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ActivityHandler.C((ActivityHandler) this.target);
                break;
            case 1:
                y1_2.l((y1_2) this.target);
                break;
            case 2:
                ClickAction action = (ClickAction) this.target;
                action.invoke();
                break;
            default:
                AnimatedView view = (AnimatedView) this.target;
                view.animator.start();
        }

    }
}
