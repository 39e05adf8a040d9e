// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import app.ui.dialog.BottomMenuDialogFragment;

public class t8_2 {
    public Object first;

    public t8_2(BottomMenuDialogFragment p0) {
        this.first = p0;
    }
}
