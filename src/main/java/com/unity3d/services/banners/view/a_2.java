// The app's own merged class under the Unity Ads package: only the cases its callers use.
package com.unity3d.services.banners.view;

import com.drasavik.main.business.accelerate.AccelerateRemindActivity;

/**
 * Work posted on an owner, chosen by kind. 1: no rewarded ad came for the free acceleration, so
 * the accelerate screen offers to try loading one again.
 */
public class a_2 implements Runnable {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            AccelerateRemindActivity activity = (AccelerateRemindActivity) target;
            if (!activity.isFinishing()) {
                new AccelerateRemindActivity.AccelerateCallbackFragment().showSafely(activity, "AccelerateCallbackFragment");
            }
        }
    }
}
