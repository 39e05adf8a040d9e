/*
 * Gathers small helpers in one class: a no-op event and consumer, a billing listener that forwards
 * each purchases update to sh_2.b, a map from an index to a visibility name, and a debug logger
 * that joins two text parts around a response code. Each constructor sets kind.
 */
package pangle.ads;

import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.inmobi.media.sh_2;

import app.log.Logger2;

import callbacks.CallbackList;

import events.EventQueue;

import java.util.List;

public final class CallbackDispatcher implements EventQueue.Event, PurchasesUpdatedListener, CallbackList.Consumer2 {
    public final int kind;

    public CallbackDispatcher() {
        // The no-argument constructor sets kind 2; the four-argument one keeps only kind and
        // ignores its three objects.
        kind = 2;
    }

    public CallbackDispatcher(Object first, Object second, Object third, int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        // Nothing to do for either kind of listener.
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        sh_2.b(billingResult, purchases);
    }

    @Nullable
    public static String toVisibility(int index) {
        switch (index) {
            case 1: return null;
            case 2: return "only_me";
            case 3: return "friends";
            case 4: return "everyone";
            default: throw null;
        }
    }

    /**
     * The parts are joined with no added spaces, so the separators sit inside the strings: "pangle
     * init fail, code: ", 5 and ", message" log "pangle init fail, code: 5, message".
     */
    public static void logMessage(String message1, int responseCode, String message2, Logger2 logger) {
        logger.debug(message1 + responseCode + message2);
    }
}
