// Stand-in for the InMobi SDK: TimeoutConfigurations, only the members the app calls.
package com.inmobi.unification.sdk.model.initialization;

import org.json.JSONObject;

public class TimeoutConfigurations {
    public static Object a(JSONObject p0, int p1) {
        return null;
    }
}
