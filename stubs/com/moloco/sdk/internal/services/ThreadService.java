// Stand-in for the Moloco SDK: ThreadService, only the members the app calls.
package com.moloco.sdk.internal.services;

public class ThreadService {
    public Object first;

    public ThreadService(Object p0) {
        this.first = p0;
    }

}
