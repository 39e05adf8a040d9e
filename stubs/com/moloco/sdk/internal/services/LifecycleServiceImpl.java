// Stand-in for the Moloco SDK: LifecycleServiceImpl, only the members the app calls.
package com.moloco.sdk.internal.services;

public class LifecycleServiceImpl {
    public Object first;
    public Object second;

    public LifecycleServiceImpl(Object p0, EventsService p1) {
        this.first = p0;
        this.second = p1;
    }
}
