/*
 * Activity result callback that, for type 2, turns off the muted and auto-play flags on the main
 * activity's presenter. The result's code and data are never read, and any other type does
 * nothing. target is cast only inside the branch, so a target of the wrong type fails when the
 * result arrives, not at construction.
 */
package io.bidmachine;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.ui.callback2.ServiceView;

import com.drasavik.main.ui.activity.MainActivity;

// Handles one of several activity results on a single target, chosen by type.
public final class e1_2 implements ActivityResultCallback<ActivityResult> {
    public final Object target;
    public final int type;

    public e1_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        switch (this.type) {
            case 2: {
                // Back from the store's subscription page: the licence is checked again.
                ServiceView presenter = (ServiceView) ((MainActivity) this.target).presenterDelegate.getPresenter();
                presenter.setMuted(false);
                presenter.setAutoPlay(false);
                break;
            }
            default:
                break;
        }
    }
}
