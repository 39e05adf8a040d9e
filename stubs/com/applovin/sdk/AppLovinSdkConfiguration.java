// Stand-in for AppLovin: what the SDK learnt when it started; here the country is the device's.
package com.applovin.sdk;

import androidx.annotation.NonNull;

import java.util.Locale;

public final class AppLovinSdkConfiguration {
    @NonNull private final String countryCode;

    AppLovinSdkConfiguration(@NonNull String countryCode) {
        this.countryCode = countryCode;
    }

    /** The two-letter country code, in lower case. */
    @NonNull
    public String getCountryCode() {
        return countryCode;
    }

    @NonNull
    static AppLovinSdkConfiguration ofDevice() {
        return new AppLovinSdkConfiguration(Locale.getDefault().getCountry().toLowerCase(Locale.US));
    }
}
