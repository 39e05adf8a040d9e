// Stand-in for ironSource: an error with a code and a message.
package com.ironsource.mediationsdk.logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IronSourceError {
    private final int errorCode;
    @Nullable private final String errorMessage;

    public IronSourceError(int errorCode, @Nullable String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Nullable
    public String getErrorMessage() {
        return errorMessage;
    }

    @NonNull
    @Override
    public String toString() {
        return "errorCode:" + errorCode + ", errorMessage:" + errorMessage;
    }
}
