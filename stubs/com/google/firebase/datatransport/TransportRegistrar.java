// Stand-in for Firebase data transport: its component registrar; nothing is sent from here.
package com.google.firebase.datatransport;

import androidx.annotation.NonNull;

public final class TransportRegistrar {
    private TransportRegistrar() {
    }

    @NonNull
    public static Object a(@NonNull Object container) {
        return new Factory();
    }

    /** The transport component: it sends nothing. */
    public static final class Factory {
    }
}
