/*
 * Ends a count-down dialog when its animator finishes. It clears started, makes the dialog
 * cancelable again, and dismisses it through W3 only while the fragment is added and still has a
 * fragment manager.
 */
package app.countdown;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class CountDownAnimatorListener extends AnimatorListenerAdapter {
    public final BaseCountDownDialogFragment dialog;

    public CountDownAnimatorListener(BaseCountDownDialogFragment baseCountDownDialogFragment) {
        this.dialog = baseCountDownDialogFragment;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        BaseCountDownDialogFragment baseCountDownDialogFragment = this.dialog;
        baseCountDownDialogFragment.started = false;
        baseCountDownDialogFragment.setCancelable(true);
        if (baseCountDownDialogFragment.isAdded() && baseCountDownDialogFragment.getFragmentManager() != null) {
            baseCountDownDialogFragment.W3(baseCountDownDialogFragment.getActivity());
        }
    }
}
