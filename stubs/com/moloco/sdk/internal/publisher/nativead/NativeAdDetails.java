// Stand-in for the Moloco SDK: NativeAdDetails, only the members the app calls.
package com.moloco.sdk.internal.publisher.nativead;

/** A native ad's details as the open callback reads them: its data asset's text. */
public final class NativeAdDetails {
    public final Data data;

    public NativeAdDetails(Data data) {
        this.data = data;
    }

    public static final class Data {
        public final String text;

        public Data(String text) {
            this.text = text;
        }
    }
}
