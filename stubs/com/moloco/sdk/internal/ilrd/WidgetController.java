// Stand-in for the Moloco SDK: WidgetController, a mediation network's revenue provider: start()
// hooks it to the network, getEvents() gives its impression events, getState() where start() left it.
package com.moloco.sdk.internal.ilrd;

import android.os.Bundle;

import com.moloco.sdk.internal.ilrd.model.NetworkType;
import com.unity3d.mediation.impression.LevelPlayImpressionData;

import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;

public interface WidgetController {
    NetworkType getType();

    /** Unit on success, else a kotlin.Result.Failure. */
    Object start();

    SharedFlow<? extends Event> getEvents();

    StateFlow<ProviderState> getState();

    public static class Event {
        /** A MAX revenue message's data. */
        public static final class MaxEvent extends Event {
            public final Bundle data;

            public MaxEvent(Bundle data) {
                this.data = data;
            }
        }

        /** A LevelPlay impression. */
        public static final class LevelPlayEvent extends Event {
            public final LevelPlayImpressionData data;

            public LevelPlayEvent(LevelPlayImpressionData data) {
                this.data = data;
            }
        }
    }
}
