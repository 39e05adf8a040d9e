/*
 * Treats any fragment result on the detect screen as a cancel. Unless the activity is already
 * finishing, it reports the cancel with the request code, the result key and whether detection has
 * run for more than seven seconds, then closes the activity.
 */
package app.ui.listeners2;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import browser.DetectUrlTracker;

import com.drasavik.main.ui.activity.DetectActivity;

public final class DetectResultCallback implements FragmentResultListener {
    public final DetectActivity activity;
    public final int requestCode;
    public final String resultKey;

    public DetectResultCallback(DetectActivity activity, int requestCode, String resultKey) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultKey = resultKey;
    }

    @Override
    public final void onFragmentResult(String action, Bundle result) {
        DetectActivity activity = this.activity;
        if (!activity.isFinishing()) {
            // Elapsed time is measured from detectStartTime. For example, 7500 ms reports true,
            // while exactly 7000 ms reports false because the test is strictly greater.
            long w = (System.currentTimeMillis() - activity.detectStartTime) > 7000L ? 1L : 0L;
            DetectUrlTracker.getInstance().reportButtonDetectCancel(
                    this.requestCode, this.resultKey, w != 0);
            activity.finish();
        }
    }
}
