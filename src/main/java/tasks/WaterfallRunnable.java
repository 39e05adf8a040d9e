/*
 * Click callback for a title bar entry. onClick treats target as a WebBrowserHomeFragment and
 * starts SettingActivity from the fragment's activity.
 */
package tasks;

import android.content.Intent;
import android.view.View;

import com.drasavik.main.ui.activity.SettingActivity;

import app.download.ui.WebBrowserHomeFragment;

/**
 * Title bar menu entry; kind picks the action and the type target must have: 2 WebBrowserHomeFragment
 * (opens the settings).
 */
public final class WaterfallRunnable implements titlebar.TitleBarClickCallback {
    public final Object target;
    public final int kind;

    public WaterfallRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        WebBrowserHomeFragment fragment = (WebBrowserHomeFragment) target;
        // A fragment with no activity is not attached. The Intent below needs that activity as its
        // context, so the click is dropped instead.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.startActivity(new Intent(fragment.getActivity(), SettingActivity.class));
    }
}
