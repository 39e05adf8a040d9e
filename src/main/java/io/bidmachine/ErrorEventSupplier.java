/*
 * Lazily builds the log line for dispatching an error event to the server, joining an external
 * code with the AdResult's code and message.
 */
package io.bidmachine;

import logging.LazyMessage;

import com.google.android.gms.internal.measurement.a_2;

import outcome.AdResult;

public final class ErrorEventSupplier implements LazyMessage {

    public final int code;
    public final AdResult error;

    public ErrorEventSupplier(int externalCode, AdResult adResult) {
        this.code = externalCode;
        this.error = adResult;
    }

    @Override
    public final Object get() {
        // The fields are read when get() runs, so the AdResult's code and message are those at
        // logging time.
        int externalCode = this.code;
        int adCode = this.error.code;
        String message = this.error.message;
        StringBuilder sb = a_2.b(externalCode, adCode, "Dispatching error event to server - (", "-", ") - ");
        sb.append(message);
        return sb.toString();
    }
}
