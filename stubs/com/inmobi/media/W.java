// Stand-in for the InMobi SDK: W, only the members the app calls.
package com.inmobi.media;

public class W {
}
