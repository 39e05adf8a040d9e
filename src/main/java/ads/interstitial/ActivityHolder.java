/*
 * Holds a single Activity reference in a final field so it can be passed around as one value.
 */
package ads.interstitial;

import android.app.Activity;

public final class ActivityHolder {

    public final Activity activity;

    public ActivityHolder(Activity paramActivity) {
        this.activity = paramActivity;
    }
}
