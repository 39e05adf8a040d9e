// Stand-in for the AppLovin SDK: jd, only the members the app calls.
package com.applovin.impl;

public class jd {
    public void run() {
    }
}
