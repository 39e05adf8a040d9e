// Stand-in for the InMobi SDK: xi, only the members the app calls.
package com.inmobi.media;

public class xi {
}
