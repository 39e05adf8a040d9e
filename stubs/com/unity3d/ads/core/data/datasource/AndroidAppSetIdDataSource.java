// Stand-in for the Unity Ads SDK: AndroidAppSetIdDataSource, only the members the app calls.
package com.unity3d.ads.core.data.datasource;

public class AndroidAppSetIdDataSource {
}
