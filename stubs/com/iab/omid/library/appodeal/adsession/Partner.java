// Stand-in for the IAB Open Measurement SDK: the integration partner, by name and version.
package com.iab.omid.library.appodeal.adsession;

import androidx.annotation.NonNull;

public final class Partner {
    @NonNull private final String name;
    @NonNull private final String version;

    private Partner(@NonNull String name, @NonNull String version) {
        this.name = name;
        this.version = version;
    }

    @NonNull
    public static Partner createPartner(@NonNull String name, @NonNull String version) {
        if (name.trim().isEmpty() || version.trim().isEmpty()) {
            throw new IllegalArgumentException("Partner name and version must not be empty");
        }
        return new Partner(name, version);
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public String getVersion() {
        return version;
    }
}
