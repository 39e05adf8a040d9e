// Stand-in for the Moloco SDK: NativeAdModel, only the members the app calls.
package com.moloco.sdk.internal.ortb.model;

public class NativeAdModel {
    public Payload payload;

    /** The bid's native payload; value is its raw text. */
    public static class Payload {
        public String value;
    }
}
