// Stand-in for the Moloco SDK: HorizontalAlignment, only the members the app calls.
package com.moloco.sdk.internal.ortb.model;

public class HorizontalAlignment {
}
