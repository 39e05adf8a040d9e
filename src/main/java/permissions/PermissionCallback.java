/*
 * On a title bar click, starts WebBrowserNavigationActivity from the fragment's context through
 * the fragment's urlResultLauncher.
 */
package permissions;

import android.content.Intent;
import android.view.View;

import com.drasavik.main.ui.activity.WebBrowserNavigationActivity;

import app.download.ui.WebBrowserHomeFragment;

/**
 * The browser home page's "view guide" menu entry: opens the guide as the home page's guide text
 * does; its result comes back through urlResultLauncher.
 */
public final class PermissionCallback implements titlebar.TitleBarClickCallback {
    public final WebBrowserHomeFragment fragment;

    public PermissionCallback(WebBrowserHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The context is read from the fragment when the click happens, not when the callback is
        // built.
        Intent intent = new Intent(fragment.getContext(), WebBrowserNavigationActivity.class);
        // The intent carries no extras, and null is passed as the launch's second argument.
        fragment.urlResultLauncher.launch(intent, null);
    }
}
