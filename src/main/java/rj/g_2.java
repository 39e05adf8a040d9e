// The app's own merged class of Play In-App Review: its log.
package rj;

import android.util.Log;

import java.util.Locale;

public final class g_2 {
    /** The tag prefix of every message. */
    public final String a;

    public g_2(String tag) {
        this.a = tag;
    }

    /** The message for tag, formatted with args, as "UID: [uid]  PID: [pid]  tag : message". */
    public static String c(String tag, String format, Object[] args) {
        // With no args the format is used as given, so a '%' in it is not parsed; Locale.US keeps
        // the numbers in ASCII digits.
        String message = args.length > 0 ? String.format(Locale.US, format, args) : format;
        // For example, tag ReviewService, message hello, uid 10123 and pid 4567 give "UID: [10123]
        // PID: [4567]  ReviewService : hello".
        return String.format(Locale.US, "UID: [%d]  PID: [%d]  %s : %s", android.os.Process.myUid(), android.os.Process.myPid(), tag, message);
    }

    public final void a(String format, Object... args) {
        // Logs at INFO under the fixed PlayCore tag, and only when that tag is loggable at INFO;
        // this instance's tag goes inside the message.
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", c(this.a, format, args));
        }
    }
}
