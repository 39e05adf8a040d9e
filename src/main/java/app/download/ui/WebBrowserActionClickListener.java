/*
 * Click listener whose actionId selects how target is cast and what runs. Id 0 opens the browser
 * navigation screen. Id 1 makes the presenters behind a transfer progress dialog tick. Any other
 * id logs an event and returns a floating player window to its activity.
 */
package app.download.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsTracker;
import app.player.ui.FloatingWindowView;
import app.ui.dialog.TransferProgressDialogFragment;
import com.drasavik.main.ui.activity.SettingActivity;
import com.drasavik.main.ui.activity.WebBrowserNavigationActivity;
import evtanex.EvtaNexWidgetController;

/**
 * actionId 0 expects a DownloadingListFragment, 1 a TransferProgressDialogFragment, and any other
 * value a EvtaNexWidgetController.
 */
public final class WebBrowserActionClickListener implements View.OnClickListener {

    public final int actionId;
    public final Object target;

    public WebBrowserActionClickListener(Object target, int actionId) {
        this.actionId=actionId;
        this.target=target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                {
                    final DownloadingListFragment f = (DownloadingListFragment) this.target;

                    f.getClass();
                    Context context = f.getContext();
                    Intent intent = new Intent(context, WebBrowserNavigationActivity.class);
                    f.startActivity(intent);
                }
                break;
            case 1:
                {
                    final TransferProgressDialogFragment f1 = (TransferProgressDialogFragment) this.target;

                    Fragment parentFragment = f1.getParentFragment();
                    if (parentFragment instanceof DownloadedListFragment) {
                        DownloadedListFragment downloadedListFragment = (DownloadedListFragment) parentFragment;
                        // Only an active parent list is ticked. The parent check and the activity
                        // check are independent, so when the dialog's parent is a
                        // DownloadedListFragment inside a SettingActivity, both presenters tick.
                        if (!downloadedListFragment.isInactive()) {
                            downloadedListFragment.presenterProvider.get().onTick();
                        }

                    }
                    FragmentActivity activity2 = f1.getActivity();
                    if (activity2 instanceof SettingActivity) {
                        SettingActivity settingActivity = (SettingActivity) activity2;
                        // A finishing activity is not ticked.
                        if (!settingActivity.isFinishing()) {
                            settingActivity.presenterProvider.get().onTick();
                        }
                    }
                }
                break;
            default:
                {
                    final EvtaNexWidgetController f2 = (EvtaNexWidgetController) this.target;

                    // The event is logged on every tap, even when no window handle exists and
                    // nothing else happens.
                    AnalyticsTracker.getInstance().trackEvent("click_full_screen_in_float", null);
                    FloatingWindowView.WindowCallbacks c = f2.enlargeToggle.owner.windowHandle;
                    // Returning to the activity needs both a window handle and a context on its
                    // floating view. If either is missing, the tap only logs the event.
                    if (c != null) {
                        FloatingWindowView view2 = c.floatingView;
                        Context context2 = view2.getContext();
                        if (context2 != null) {
                            view2.returnToActivity();
                        }
                    }
                }
                break;
        }
    }

}
