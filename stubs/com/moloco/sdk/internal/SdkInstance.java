// Stand-in for the Moloco SDK: SdkInstance, only the members the app calls.
package com.moloco.sdk.internal;

public class SdkInstance {
}
