/*
 * Holds three arguments and a type code for one deferred call. Type 0 passes a purchase and its
 * verification listener to ActivityHandler.D, and any other type passes a View with its
 * FrameLayout layout params to B2.Q. Here the constructor takes the type last.
 */
package com.adjust.sdk;

import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.B2;

// Runs one of several deferred actions on three arguments, chosen by type.
public final class ThreeArgRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int type;

    public ThreeArgRunnable(Object first, Object second, Object third, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ActivityHandler.D((ActivityHandler) this.first, (AdjustPlayStorePurchase) this.second, (OnPurchaseVerificationFinishedListener) this.third);
                break;
            default:
                B2.Q((B2) this.first, (View) this.second, (FrameLayout.LayoutParams) this.third);
        }

    }
}
