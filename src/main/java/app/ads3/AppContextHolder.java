/*
 * Holds the application as the interstitial controller's listener, which onAppStart assigns to its
 * adConfig field.
 */
package app.ads3;

import ads.interstitial.InterstitialAdController;

import com.drasavik.application.MainApplication;

public final class AppContextHolder implements InterstitialAdController.InterstitialAdListener {
    public final MainApplication application;

    public AppContextHolder(MainApplication application) {
        this.application = application;
    }
}
