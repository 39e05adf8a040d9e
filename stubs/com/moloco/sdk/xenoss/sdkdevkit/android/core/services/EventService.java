// Stand-in for the Moloco SDK: EventService, only the members the app calls.
package com.moloco.sdk.xenoss.sdkdevkit.android.core.services;

public class EventService {
    public static class Event {
    }
}
