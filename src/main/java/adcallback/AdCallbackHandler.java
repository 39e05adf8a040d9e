/*
 * Holds the Application instance given at construction and has no behaviour of its own.
 */
package adcallback;

import android.app.Application;

/**
 * The application the ad callbacks of AdManager run in.
 */
public final class AdCallbackHandler {

    public final Application application;

    public AdCallbackHandler(Application application) {
        this.application = application;
    }
}
