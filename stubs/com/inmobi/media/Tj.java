// Stand-in for the InMobi SDK: Tj, only the members the app calls.
package com.inmobi.media;

public class Tj {
}
