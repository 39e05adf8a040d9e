// The app's own merged class under the Unity Ads package: only the cases its callers use.
package com.unity3d.services.banners.view;

import com.drasavik.main.business.accelerate.AccelerateRemindActivity;
import com.drasavik.main.ui.presenter.DownloadedListPresenter;

import app.ui.callback2.ManagerView;

/**
 * Work posted on an owner, chosen by kind. 1: no rewarded ad came for the free acceleration, so
 * the accelerate screen offers to try loading one again.
 */
public class a_2 implements Runnable {
    public final Object target;
    public final int kind;

    /** The selected download ids, for kind 2. */
    public final long[] ids;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
        // ids is final, so this constructor must still set it, here to null.
        this.ids = null;
    }

    /** Kind 2: several downloads are selected, so the list shows the actions for many. */
    public a_2(Object target, long[] ids) {
        this.target = target;
        // Kind is fixed to 2, so this constructor always yields the many-selected action.
        this.kind = 2;
        this.ids = ids;
    }

    @Override
    public void run() {
        // Kind 2 casts target to DownloadedListPresenter and kind 1 to AccelerateRemindActivity; a
        // target of the other type throws ClassCastException, and other kinds do nothing.
        if (kind == 2) {
            ManagerView view = (ManagerView) ((DownloadedListPresenter) target).view;
            // A null view skips the call instead of failing.
            if (view != null) {
                view.showManagerEmpty();
            }
        } else if (kind == 1) {
            AccelerateRemindActivity activity = (AccelerateRemindActivity) target;
            // isFinishing keeps the dialog from being shown on a screen that is already closing.
            if (!activity.isFinishing()) {
                // A new fragment is built on each run and shown under the tag
                // "AccelerateCallbackFragment".
                new AccelerateRemindActivity.AccelerateCallbackFragment().showSafely(activity, "AccelerateCallbackFragment");
            }
        }
    }
}
