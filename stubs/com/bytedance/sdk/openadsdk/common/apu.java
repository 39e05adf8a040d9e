// Stand-in for the Pangle SDK: apu, only the members the app calls.
package com.bytedance.sdk.openadsdk.common;

import android.view.View;

public class apu {
    public static void b(apu p0, View p1) {
    }
}
