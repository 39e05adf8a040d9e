// Stand-in for the Moloco SDK: PreparedNativeAsset, only the members the app calls.
package com.moloco.sdk.internal.publisher.nativead.model;

/** One prepared asset of a native ad; PreparedNativeAssets keeps the data assets by data type. */
public abstract class PreparedNativeAsset {
    /** A data asset: its text value. */
    public static final class Data extends PreparedNativeAsset {
        public final String value;

        public Data(String value) {
            this.value = value;
        }
    }
}
