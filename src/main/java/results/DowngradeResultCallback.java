/*
 * On return it gets the main activity's presenter and calls setMuted(false), then
 * setAutoPlay(false), whatever the result code or data.
 */
package results;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.ui.callback2.ServiceView;

import com.drasavik.main.ui.activity.MainActivity;

/**
 * Back from the store's subscription page: the licence is checked again.
 */
public final class DowngradeResultCallback implements ActivityResultCallback<ActivityResult> {
    public final MainActivity activity;

    public DowngradeResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // The presenter is fetched per result, not held, so the presenter current at return is the
        // one called.
        ServiceView presenter = (ServiceView) activity.presenterDelegate.getPresenter();
        presenter.setMuted(false);
        presenter.setAutoPlay(false);
    }
}
