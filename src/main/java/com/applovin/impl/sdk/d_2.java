// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.sdk;

import java.io.File;

public class d_2 {
    public static void b(d_2 owner, File file, c_2 request, a_2 source) {
    }

    public static class a_2 {
    }

    public static class c_2 {
    }
}
