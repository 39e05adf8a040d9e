// Stand-in for the InMobi SDK: J2, only the members the app calls.
package com.inmobi.media;

public class J2 {
}
