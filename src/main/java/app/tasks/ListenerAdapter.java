/*
 * A callback whose invoke depends on kind, plus static helpers that join two strings for a logger
 * call or return Android graphics values. Kind 1 reports a timed-out player release as an error.
 * Every other kind only casts the event.
 */
package app.tasks;

import android.graphics.ColorSpace;
import android.graphics.drawable.AnimatedImageDrawable;

import app.bridge.k1_2;
import app.bridge.m_2;

import com.inmobi.media.u9_2;

import events.ActionEvent;

import s4.u_2;

import v4.n_2;

import widgets.WidgetController;

public final class ListenerAdapter implements n_2.a_2, WidgetController.Callback {
    public final int kind;

    @Override
    public void invoke(Object event) {
        switch (kind) {
            // The error wraps a k1_2 with the timeout message, with 2 and 1003 as the other m_2
            // arguments.
            case 1:
                ((u_2.c_2) event).onPlayerError(
                        new m_2(2, new k1_2("Player release timed out."), 1003));
                break;
            // The cast throws ClassCastException for a non-ActionEvent and NullPointerException
            // for null.
            default:
                ((ActionEvent) (Object) event).getClass();
                break;
        }
    }

    public static void logInMobi(String prefix, String suffix, u9_2 target, String tag) {
        // The tag goes first and prefix joined with suffix second: "a" and "b" pass "ab".
        target.b(tag, new StringBuilder(prefix).append(suffix).toString());
    }

    public static void logApplovin(String prefix, String suffix, com.applovin.impl.sdk.p_2 target, String tag) {
        target.a(tag, new StringBuilder(prefix).append(suffix).toString());
    }

    public static ColorSpace.Named getSrgbColorSpace() {
        return ColorSpace.Named.SRGB;
    }

    public static boolean isAnimatedImageDrawable(Object o) {
        return o instanceof AnimatedImageDrawable;
    }

    /**
     * All three arguments are ignored; only the kind is set.
     */
    public ListenerAdapter(ActionEvent.Listener listener, int arg2, int arg3) {
        this.kind = 6;
    }

    public ListenerAdapter() {
        this.kind = 1;
    }
}
