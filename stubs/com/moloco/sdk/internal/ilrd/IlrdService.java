// Stand-in for the Moloco SDK: IlrdService, only the members the app calls.
package com.moloco.sdk.internal.ilrd;

public class IlrdService {
    public Object first;

    public static Object state;
    public IlrdService(Object p0) {
        this.first = p0;
    }

}
