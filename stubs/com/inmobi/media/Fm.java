// Stand-in for the InMobi SDK: Fm, only the members the app calls.
package com.inmobi.media;

public class Fm {
}
