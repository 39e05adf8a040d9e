// The app's own merged class of Play In-App Review: the client of the Play Store's review service.
// a is null when the Play Store is not installed.
package qj;

import android.content.Context;
import android.content.pm.PackageManager;

import rj.g_2;
import rj.q_2;

public final class c_2 {
    /**
     * Shared by every instance; b_2 logs through it under the ReviewService tag.
     */
    public static final g_2 c = new g_2("ReviewService");

    public final q_2 a;
    /** The package the review is for. */
    public final String b;

    /**
     * Decides once, at construction, whether to build a service link, so a stays null for the
     * object's life if the lookup failed then.
     */
    public c_2(Context context) {
        this.b = context.getPackageName();
        this.a = isPlayStoreInstalled(context) ? new q_2("com.google.android.finsky.inappreviewservice.InAppReviewService") : null;
    }

    private static boolean isPlayStoreInstalled(Context context) {
        try {
            // Flags 0 asks for basic package info only; any installed version counts, and
            // NameNotFoundException means none.
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
