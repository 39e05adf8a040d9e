// Stand-in for the Adjust SDK: OnIsEnabledListener, told whether the SDK is enabled.
package com.adjust.sdk;

public interface OnIsEnabledListener {
    void onIsEnabledRead(boolean isEnabled);
}
