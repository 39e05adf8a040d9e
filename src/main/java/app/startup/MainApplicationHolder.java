/*
 * Holds one MainApplication reference, set at construction and never reassigned.
 */
package app.startup;

import com.drasavik.application.MainApplication;

public final class MainApplicationHolder {
    public final MainApplication application;

    public MainApplicationHolder(MainApplication mainApplication) {
        this.application = mainApplication;
    }
}
