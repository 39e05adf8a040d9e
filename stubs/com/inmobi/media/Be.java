// Stand-in for the InMobi SDK: Be, only the members the app calls.
package com.inmobi.media;

public class Be {
}
