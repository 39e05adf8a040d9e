// Stand-in for the BidMachine SDK: UserAgentManager, only the members the app calls.
package io.bidmachine;

import android.content.Context;

public class UserAgentManager {
    public static Object getUserAgent() {
        return null;
    }

    public static Object getUserAgent(Context p0) {
        return null;
    }
}
