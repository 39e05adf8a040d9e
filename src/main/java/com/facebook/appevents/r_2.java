// The app's own merged class under the Facebook SDK package: only the cases its callers use.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.UUID;

/**
 * The methods d, e and i have empty bodies, so they return at once and change no state. Null
 * bundles or amounts cause no error.
 */
public class r_2 {
    public Object first;
    /**
     * These hold the constructor's context and string as they were passed in.
     */
    public Object second;

    public r_2(Context p0, String p1) {
        this.first = p0;
        this.second = p1;
    }
    /** The started SDK's app events, for activating the app. */
    public static final a_2 c = new a_2();

    /** Logs an event with its parameters; nothing is sent. */
    public void d(Bundle params, String eventName) {
    }

    /** Logs an event with a value to sum; nothing is sent. */
    public void e(String eventName, Double valueToSum, Bundle params) {
    }

    /** Logs a purchase; nothing is sent. */
    public void i(BigDecimal purchaseAmount, Currency currency, Bundle params, boolean implicitlyLogged, UUID operationalData) {
    }

    /**
     * Has no state; its one static method is empty, so calling it has no effect.
     */
    public static final class a_2 {
        /** Activates app event logging for the application; nothing is sent. */
        public static void b(Application application, String applicationId) {
        }
    }
}
