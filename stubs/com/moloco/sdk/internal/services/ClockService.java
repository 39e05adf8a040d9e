// Stand-in for the Moloco SDK: ClockService, only the members the app calls.
package com.moloco.sdk.internal.services;

public class ClockService {
    public Object first;

    public ClockService(Object p0) {
        this.first = p0;
    }

}
