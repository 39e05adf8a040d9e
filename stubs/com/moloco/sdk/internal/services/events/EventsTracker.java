// Stand-in for the Moloco SDK: EventsTracker, only the members the app calls.
package com.moloco.sdk.internal.services.events;

import com.moloco.sdk.internal.services.AppStorageService;
import com.moloco.sdk.internal.services.DeviceContextService;
import com.moloco.sdk.internal.services.DeviceStateService;
import com.moloco.sdk.internal.services.proto.ProtoService;
import com.moloco.sdk.internal.services.usertracker.UserTracker;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.EventRecorder;

public class EventsTracker {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public Object sixth;
    public Object seventh;
    public Object eighth;

    public EventsTracker(Object p0, AppStorageService p1, Object p2, DeviceStateService p3, UserTracker p4, DeviceContextService p5, ProtoService p6, EventRecorder p7) {
        this.first = p0;
        this.second = p1;
        this.third = p2;
        this.fourth = p3;
        this.fifth = p4;
        this.sixth = p5;
        this.seventh = p6;
        this.eighth = p7;
    }
}
