// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.sdk.utils;

import app.pridaria.JsInjectionListener;
import app.pridaria.WebMediaDetector;

/**
 * Runnable whose two slots change role with kind. For 4, first is a MediaJsBridge and second a
 * url; for 2, first is a VaultEntryFragment and second the MainActivity.
 */
public class e_2 implements Runnable {
    public int kind;
    public Object first;
    public Object second;

    public e_2(int p0, Object p1, Object p2) {
        this.kind = p0;
        this.first = p1;
        this.second = p2;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                // The page script starts detecting media for this url.
                JsInjectionListener listener = ((WebMediaDetector.MediaJsBridge) first).detector.listener;
                // With no listener registered, the url change is dropped.
                if (listener != null) {
                    listener.onUrlChanged((String) second);
                }
                break;
            }
            case 2: {
                // Back from the vault: the main screen returns to the tab it was on before.
                ((com.drasavik.main.ui.activity.MainActivity) second).switchTab(((app.download.ui.VaultEntryFragment) first).vaultMode);
                break;
            }
            default:
                break;
        }
    }
}
