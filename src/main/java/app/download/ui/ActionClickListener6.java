/*
 * Runs one of three click actions chosen by the constructor's int, casting the stored target to
 * the type that action needs: launching a navigation activity through a home fragment's result
 * launcher, invoking a ClickAction, or closing a cast-device fragment and sending a result to its
 * parent.
 */
package app.download.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.cast.DetectCastDevicesFragment;
import actions.ClickAction;

import com.drasavik.main.ui.activity.WebBrowserNavigationActivity;

/**
 * Shared click handler; {@code type} selects which action runs on {@code target}.
 */
public final class ActionClickListener6 implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ActionClickListener6(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                WebBrowserHomeFragment fragment = (WebBrowserHomeFragment) this.target;
                Intent intent = new Intent(fragment.getContext(), WebBrowserNavigationActivity.class);
                fragment.urlResultLauncher.launch(intent, null);
                return;
            }
            case 1:
                ((ClickAction) this.target).invoke();
                return;
            // Every type other than 0 or 1 lands here, so the target must then be a
            // DetectCastDevicesFragment or the cast throws ClassCastException.
            default: {
                DetectCastDevicesFragment fragment = (DetectCastDevicesFragment) this.target;
                fragment.dismiss();
                // The fragment is dismissed first, then an empty Bundle goes to listeners
                // registered on the parent fragment manager under the cast_to_browser key.
                fragment.getParentFragmentManager().setFragmentResult("cast_to_browser", new Bundle());
            }
        }
    }
}
