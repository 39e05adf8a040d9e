/*
 * Routes a click to one of four actions, picked by the kind given at construction, on a target
 * object whose real type depends on that kind. Kind 0 opens cloud management from a
 * CloudDriveFragment. Kind 1 goes back in a WebBrowserFragment and refreshes its title bar. Kind 2
 * asks the system to exempt the app from battery optimization. Every other kind toggles the
 * favorite state on a VideoActionBarView. The caller must pair each kind with the matching target
 * type, or the cast throws ClassCastException on click.
 */
package app.download.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;
import com.drasavik.main.ui.activity.cloud.CloudManagementActivity;

import analytics.AnalyticsTracker;
import app.ui.dialog.BatteryPermissionDialogFragment;
import app.lock.AppLockManager;
import app.log.Logger2;
import app.videoplayer.FullScreenVideoController;
import app.videoplayer.PlayerActionListener;
import playback.ActionBarListenerHolder;
import app.capture.VideoPlayerUtils;

/**
 * One listener class serves several screens: kind selects the branch and target is cast to that
 * branch's type.
 */
public final class ActionClickListener3 implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public ActionClickListener3(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                ((CloudDriveFragment) target)
                        .fileManagerLauncher.launch(new Intent(((CloudDriveFragment) target).requireContext(), CloudManagementActivity.class), null);
                break;
            }
            case 1: {
                WebBrowserFragment browserFragment = (WebBrowserFragment) target;
                Logger2 lg = WebBrowserFragment.LOG;
                browserFragment.getClass();
                // The back press is tracked before it is handled.
                AnalyticsTracker.getInstance().trackEvent("browser_back", null);
                // With an activity attached, back goes through the activity's dispatcher so
                // registered callbacks run; otherwise the fragment's own goBack is used.
                if (browserFragment.getActivity() != null) {
                    browserFragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                } else {
                    browserFragment.goBack();
                }
                final TitleBar tb = browserFragment.titleBar;
                // The title bar may be absent, so its buttons are refreshed only when it exists.
                if (tb != null) {
                    tb.updateButtons();
                }
                break;
            }
            case 2: {
                BatteryPermissionDialogFragment frag = (BatteryPermissionDialogFragment) target;
                // Nothing happens once the dialog is detached, because requireActivity below would
                // throw.
                if (frag.getActivity() != null) {
                    AppLockManager.getInstance().getClass();
                    // The lock manager is told to skip once before the app leaves for the system
                    // settings screen.
                    AppLockManager.getInstance().skipLockOnce(frag.getContext());
                    final Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                    // The request targets this app through a "package:" URI built from the
                    // activity's package name.
                    intent.setData(Uri.parse("package:" + frag.requireActivity().getPackageName()));
                    frag.permissionLauncher.launch(intent, null);
                }
                break;
            }
            default: {
                // Default branch: any kind other than 0, 1 or 2 expects a VideoActionBarView.
                final VideoActionBarView videoActionBarView = (VideoActionBarView) target;
                final ActionBarListenerHolder listenerHolder = videoActionBarView.actionListener;
                if (listenerHolder != null) {
                    // The holder must be a PlayerActionListener; its owner supplies the cursor and
                    // current index.
                    final PlayerActionListener t = (PlayerActionListener) listenerHolder;
                    final FullScreenVideoController fullScreenVideoController = t.owner;
                    VideoPlayerUtils.createVideoItem(fullScreenVideoController.callback.getCursor(), fullScreenVideoController.callback.getCurrentIndex());
                    // The icon is set to the opposite of the current isFavoriteClicked value, so
                    // each click flips it.
                    videoActionBarView.setFavIconState(!videoActionBarView.isFavoriteClicked);
                }
            }
        }
    }
}
