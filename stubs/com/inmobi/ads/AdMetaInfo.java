// Stand-in for the InMobi SDK: AdMetaInfo, only the members the app calls.
package com.inmobi.ads;

public class AdMetaInfo {
}
