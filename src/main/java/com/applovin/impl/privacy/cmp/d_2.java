/*
 * Failure listener handed to the consent info request. On failure it clears everything pending on
 * the shared handler, then logs the error together with the current consent state. The failure
 * task runs only while the request state is not marked shown, so a request that another path
 * already finished is not reported twice.
 */
package com.applovin.impl.privacy.cmp;

import android.os.Handler;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import app.ump.UmpConsent;

/**
 * The failure listener of a consent request: the timeout is dropped and, unless the request was
 * already handled, its failure task runs.
 */
public final class d_2 implements ConsentInformation.OnConsentInfoUpdateFailureListener {

    public final Handler handler;
    public final ConsentInformation consentInformation;
    public final UmpConsent.RequestState state;
    public final Runnable onFailed;

    public d_2(Handler handler, ConsentInformation consentInformation, UmpConsent.RequestState state, Runnable onFailed) {
        this.handler = handler;
        this.consentInformation = consentInformation;
        this.state = state;
        this.onFailed = onFailed;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        // Passing null removes every callback and message on this handler, not only the timeout,
        // so the handler must hold no unrelated work.
        handler.removeCallbacksAndMessages(null);
        UmpConsent.logger.error("RequestConsentInfoUpdate failed, " + formError.getMessage() + ", "
                + UmpConsent.describeConsent(consentInformation), null);
        // onFailed may be null, and then only the log entry remains.
        if (!state.shown && onFailed != null) {
            onFailed.run();
        }
    }
}
