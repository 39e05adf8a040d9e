// Stand-in for the InMobi SDK: V1, only the members the app calls.
package com.inmobi.media;

public class V1 {
}
