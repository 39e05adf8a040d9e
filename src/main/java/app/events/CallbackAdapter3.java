/*
 * An event adapter that satisfies both ListenerSet.Event and ListenerList.Consumer2. It also holds
 * two static helpers: one casts to AutofillManager and one appends a number and a character to a
 * StringBuilder. Both constructors record only kind, 0 or 2, and ignore their arguments.
 */
package app.events;

import android.view.autofill.AutofillManager;

import core.ListenerList;

import util.ListenerSet;

public final class CallbackAdapter3 implements ListenerSet.Event, ListenerList.Consumer2 {
    public final int kind;

    public CallbackAdapter3(PlayerListener.EventTime eventTime) {
        this.kind = 0;
    }

    public CallbackAdapter3(PlayerListener.EventTime eventTime, float f) {
        this.kind = 2;
    }

    public static AutofillManager toAutofillManager(Object obj) {
        return (AutofillManager) obj;
    }

    /**
     * Returns the whole builder contents after appending, so a builder holding "x" with 5 and 's'
     * gives "x5s".
     */
    public static String buildString(StringBuilder sb, long j, char c) {
        sb.append(j);
        sb.append(c);
        return sb.toString();
    }

    @Override
    public void invoke(Object obj) {
        // invoke only null-checks the listener through getClass and delivers nothing. Any kind
        // other than 0 casts to PlayerListener as well.
        int i = this.kind;
        if (i == 0) {
            ((PlayerListener) obj).getClass();
            return;
        }
        ((PlayerListener) obj).getClass();
    }
}
