// Stand-in for the Moloco SDK: ApplicationContextProvider, only the members the app calls.
package com.moloco.sdk.internal.android_context;

public class ApplicationContextProvider {
    private static android.content.Context context;

    /** Keeps the application context of the first context given; null until one is given. */
    public static synchronized android.content.Context getContext(Object p0) {
        if (context == null && p0 instanceof android.content.Context) {
            context = ((android.content.Context) p0).getApplicationContext();
        }
        return context;
    }
}
