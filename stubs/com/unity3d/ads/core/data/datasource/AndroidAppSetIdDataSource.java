// Stand-in for the Unity Ads SDK: AndroidAppSetIdDataSource, only the members the app calls.
package com.unity3d.ads.core.data.datasource;

import app.mapping.Mapper;

public class AndroidAppSetIdDataSource {
    /** Hands the app set id info that was read to the waiting callback. */
    public static void a(Object info, Mapper callback) {
        callback.invoke(info);
    }
}
