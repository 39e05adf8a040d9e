// Stand-in for the InMobi SDK: fh_2, only the members the app calls.
package com.inmobi.media;

public class fh_2 {
}
