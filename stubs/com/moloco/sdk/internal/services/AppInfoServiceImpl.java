// Stand-in for the Moloco SDK: AppInfoServiceImpl, only the members the app calls.
package com.moloco.sdk.internal.services;

public class AppInfoServiceImpl {
    public Object first;

    public AppInfoServiceImpl(Object p0) {
        this.first = p0;
    }

}
