// Stand-in for the BidMachine SDK: BuildInfo, only the members the app calls.
package io.bidmachine;

import android.content.Context;

public class BuildInfo {
    public static Object a(Context p0) {
        return null;
    }
}
