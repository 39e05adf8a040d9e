// Stand-in for the Moloco SDK: EventRecorder, only the members the app calls.
package com.moloco.sdk.xenoss.sdkdevkit.android.core.services;

public class EventRecorder {
}
