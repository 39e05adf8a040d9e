// Stand-in for Pangle: an error with a code and a message.
package com.bytedance.sdk.openadsdk.api.model;

import androidx.annotation.NonNull;

public class PAGErrorModel {
    private final int errorCode;
    @NonNull private final String errorMessage;

    public PAGErrorModel(int errorCode, @NonNull String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @NonNull
    public String getErrorMessage() {
        return errorMessage;
    }
}
