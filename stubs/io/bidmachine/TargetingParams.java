// Stand-in for the BidMachine SDK: TargetingParams, only the members the app calls.
package io.bidmachine;

public class TargetingParams {
    public TargetingParams(PrivacyConsent p0) {
    }

    public Object getDeviceLocation() {
        return null;
    }
}
