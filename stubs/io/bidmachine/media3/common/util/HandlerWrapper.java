// Stand-in for the BidMachine SDK: HandlerWrapper, only the members the app calls.
package io.bidmachine.media3.common.util;

import com.applovin.impl.mediation.ads.o_2;

public class HandlerWrapper {
    /**
     * Drops the task so it never runs, unlike media3's HandlerWrapper, which posts it to its
     * handler's thread.
     */
    public void post(o_2 p0) {
    }

    /** A message for this handler; b() sends it (the stand-in's handler delivers nothing). */
    public Message obtainMessage(int what, Object obj) {
        return new Message(what, obj);
    }

    public static class Message {
        public final int what;
        public final Object obj;

        public Message(int what, Object obj) {
            this.what = what;
            this.obj = obj;
        }

        public void b() {
        }
    }
}
