// The app's own merged class under the Facebook SDK package: only the cases its callers use.
package com.facebook.appevents;

import android.os.Bundle;

import android.content.Context;

public class r_2 {
    public Object first;
    public Object second;

    public r_2(Context p0, String p1) {
        this.first = p0;
        this.second = p1;
    }
    public static Object d(Bundle p0, String p1) {
        return null;
    }
}
