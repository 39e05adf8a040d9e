// Stand-in for the Moloco SDK: ApplicationContextProvider, only the members the app calls.
package com.moloco.sdk.internal.android_context;

public class ApplicationContextProvider {
    public static Object getContext(Object p0) {
        return null;
    }
}
