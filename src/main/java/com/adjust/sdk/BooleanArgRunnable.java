/*
 * Carries a type code, a target and a boolean so that a flag-setting action can run later as a
 * Runnable; run() casts the target to the class the type selects.
 */
package com.adjust.sdk;

import events.FlagChangedEvent;

import io.bidmachine.media3.exoplayer.d_2;

import playback.ListenerWrapper;

import util.PlatformUtil;

// Runs one of several deferred actions that take a boolean, chosen by type.
public final class BooleanArgRunnable implements Runnable {
    public final boolean flag;
    public final int type;
    public final Object target;

    public BooleanArgRunnable(int type, Object target, boolean flag) {
        this.type = type;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ActivityHandler.k((ActivityHandler) this.target, flag);
                return;
            default:
                ListenerWrapper wrapper = (ListenerWrapper) this.target;
                d_2.a_2 listener = wrapper.listener;
                int sdkInt = PlatformUtil.sdkInt;
                d_2 player = listener.this$0;
                // Acts only when the flag changes: the new value is stored in player.a0 and a
                // FlagChangedEvent is passed to m.e with 23. Repeating the same flag sends
                // nothing.
                if (player.a0 != flag) {
                    player.a0 = flag;
                    player.m.e(23, new FlagChangedEvent(flag));
                }
        }

    }
}
