// Stand-in for the Moloco SDK: LifecycleServiceImpl, only the members the app calls.
package com.moloco.sdk.internal.services;

public class LifecycleServiceImpl {
    public LifecycleServiceImpl(Object p0, EventsService p1) {
    }
}
