// The app's own merged class of Play In-App Review: the names of its error codes and the anchors
// of their documentation.
package sj;

import java.util.HashMap;

public final class a_2 {
    /**
     * Maps each error code to its message. The keys are boxed Integers, so look a code up with an
     * int, as in a.get(-2).
     */
    public static final HashMap a = new HashMap();
    public static final HashMap b = new HashMap();

    static {
        a.put(-1, "Play Store app is either not installed or not the official version.");
        a.put(-2, "Call first requestReviewFlow to get the ReviewInfo.");
        a.put(-100, "Retry with an exponential backoff. Consider filing a bug if fails consistently.");
        // b uses the same three codes as a and maps each one to its name. A code that is in
        // neither map gives null from both.
        b.put(-1, "PLAY_STORE_NOT_FOUND");
        b.put(-2, "INVALID_REQUEST");
        b.put(-100, "INTERNAL_ERROR");
    }

    private a_2() {
    }
}
