// The app's own merged class under the InMobi SDK package: only the cases its callers use.
package com.inmobi.media;

/**
 * All three methods take two strings and have empty bodies, so calls change nothing, whatever is
 * passed.
 */
public class u9_2 extends t9_2 {
    public void a(String p0, String p1) {
    }

    public void b(String p0, String p1) {
    }

    public void c(String p0, String p1) {
    }

}
