// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import java.util.ArrayList;

import app.ui.callback2.NotificationView;
import com.drasavik.main.ui.presenter.AllLocalVideoListPresenter;

/**
 * Carries three untyped values and a type; run casts them for the chosen case.
 */
public final class w9_2 implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Any value other than 2 makes run throw IllegalArgumentException.
     */
    public final int type;

    public w9_2(Object first, Object second, Object third, int type) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            case 2:
                // AllLocalVideoListPresenter: asks for write access to all the given video paths.
                AllLocalVideoListPresenter.requestWriteAccessForFiles((AllLocalVideoListPresenter) first,
                        (ArrayList<String>) second, (NotificationView) third);
                return;
            default:
                throw new IllegalArgumentException("Unknown w9_2 type " + type);
        }
    }
}
