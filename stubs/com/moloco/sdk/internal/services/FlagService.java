// Stand-in for the Moloco SDK: FlagService, only the members the app calls.
package com.moloco.sdk.internal.services;

public class FlagService {
    public Object first;

    public FlagService(Object p0) {
        this.first = p0;
    }

}
