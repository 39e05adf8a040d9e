// Stand-in for the InMobi SDK: Uc, only the members the app calls.
package com.inmobi.media;

public class Uc {
}
