// Stand-in for the Moloco SDK: WidgetController, only the members the app calls.
package com.moloco.sdk.internal.ilrd;

public interface WidgetController {
    public static class Event {
    }
}
