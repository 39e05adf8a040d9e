// Stand-in for the Moloco SDK: AdError, only the members the app calls.
package com.moloco.sdk.internal;

public class AdError {
}
