// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import app.subtitle2.SubtitleController;

public final class ac_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public ac_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                ((SubtitleController.SubtitleEventListener) first).onSubtitleApplyFailed((String) second);
                return;
            default:
                return;
        }
    }
}
