// Stand-in for the BidMachine SDK: TargetingParams, only the members the app calls.
package io.bidmachine;

public class TargetingParams {
    public Object first;

    public TargetingParams(PrivacyConsent p0) {
        this.first = p0;
    }

    public Object getDeviceLocation() {
        return null;
    }
}
