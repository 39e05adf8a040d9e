// Stand-in for the Moloco SDK: MolocoAdError, only the members the app calls.
package com.moloco.sdk.publisher;

public class MolocoAdError {
    public void getAdUnitId() {
    }
}
