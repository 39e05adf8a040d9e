/*
 * Adapts one stored object to several callback interfaces at once. Each method casts target to the
 * one type it expects and forwards to it, so an instance serves only the callbacks that match what
 * it was built with; any other call throws ClassCastException. The handlers cover dispatching a
 * held listener, an inverse piecewise value transform, media selection counts, and window insets
 * for a full-screen player. They also cover a fragment result that may show an ad, lazy message
 * evaluation, and an activity result that may show a one-time dialog.
 */
package pellanor;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Lifecycle;

import app.norritro.ui.MediaGroupAdapter;

import adholder.ListenerHolder;

import ads.interstitial.InterstitialAdController;

import colorspace.TransformParams;
import colorspace.ValueTransform;

import com.welvelix.thvideoplayer.ui.view.FadeLinearLayout;
import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;
import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.activity.RateStartsActivity;

import app.support.ConfigPrefs;

import app.download.ui.DownloadedListFragment;

import app.ui.dialog.ImageVideoSelectFragment;
import app.ui.dialog.TryDownloadNavigationDialog;

import function.Invokable;

import androidx.core.graphics.Insets;

import logging.LazyMessage;

import app.videoplayer.FullScreenVideoController;
import app.videoplayer.PaddingConsumer;

import app.player.ui.RemotePlaybackPanel;

import result.ResultListener;

import ads5.RetryCounter;

import app.capture.VideoPlayerUtils;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class CallbackTarget implements LazyMessage,
        ValueTransform,
        RetryCounter.Callback,
        FragmentResultListener,
        OnApplyWindowInsetsListener,
        ResultListener {
    /**
     * Shared by every method and cast on each call; its runtime type decides which methods can be
     * used.
     */
    public final Object target;

    public CallbackTarget(Object target) {
        this.target = target;
    }

    @Override
    public void run() {
        ((ListenerHolder) target).listener.dispatch();
    }

    /**
     * Inverts ResultTarget.transform branch by branch. At or above threshold·slope it takes the
     * exponent-th root of amt − shift, subtracts offset and divides by scale; below that it
     * removes linearOffset and divides by slope. With threshold 0.5 and slope 2, amt 0.5 takes the
     * linear path and, with linearOffset 0, gives 0.25. amt 4 with shift 0, exponent 2, offset 0
     * and scale 1 gives 2.
     */
    @Override
    public double transform(double amt) {
        TransformParams transformParams = (TransformParams) target;
        double rgbScale = transformParams.scale;
        double shadowDarkness = transformParams.offset;
        double rgbaThreshold = transformParams.slope;
        double alphaThreshold = transformParams.threshold;
        double alphaLinearCoeff = transformParams.shift;
        double alphaScaleLeft = transformParams.linearOffset;
        double rgbInverseGamma = transformParams.exponent;
        double result;

        if (amt >= alphaThreshold * rgbaThreshold) {
            result = Math.pow(amt - alphaLinearCoeff, 1 / rgbInverseGamma);
            result = (result - shadowDarkness) / rgbScale;
        } else {
            result = (amt - alphaScaleLeft) / rgbaThreshold;
        }
        return result;
    }

    /**
     * i is the number of selected items out of total; equality counts as all selected, which also
     * holds for 0 of 0. The bar update is skipped when the bar is absent. The count and group mode
     * are still stored before updateDownloadButtonState, so it reads the new values.
     */
    public void onSelectionChanged(int i, int total) {
        ImageVideoSelectFragment imageVideoSelectFragment = (ImageVideoSelectFragment) target;
        boolean allSelected = i == total;
        if (imageVideoSelectFragment.downloadSelectBar != null) {
            imageVideoSelectFragment.downloadSelectBar.updateSelectedCount(i, total);
            imageVideoSelectFragment.downloadSelectBar.setAllCheckBoxStates(i == total);
        }
        imageVideoSelectFragment.groupFirstItemMode = allSelected ? MediaGroupAdapter.GroupFirstItemMode.AllGroupFirstItem : MediaGroupAdapter.GroupFirstItemMode.None;
        imageVideoSelectFragment.checkedCount = i;
        imageVideoSelectFragment.updateDownloadButtonState();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat originalWindowInsets) {
        FullScreenVideoController this_ = (FullScreenVideoController) target;
        View rootView = this_.coverView;
        Context context = v.getContext();
        Insets navigationBarInsets = VideoPlayerUtils.getNavigationBarInsets(originalWindowInsets, context);
        int right = navigationBarInsets.right;
        int bottom = navigationBarInsets.bottom;
        int left = navigationBarInsets.left;
        // Below API 30 the status bar insets also go to the title bar, and only when a context
        // exists.
        if (context != null && Build.VERSION.SDK_INT < 30) {
            Insets statusBarInsets = VideoPlayerUtils.getStatusBarInsets(originalWindowInsets, context);
            this_.titleBar.applyInsets(statusBarInsets);
        }
        PaddingConsumer paddingConsumer = new PaddingConsumer(navigationBarInsets);
        this_.forEachBottomBar(paddingConsumer);
        this_.lockView.setPadding(left, 0, 0, bottom);
        RemotePlaybackPanel remotePlaybackPanel = this_.controllerLayout;
        if (remotePlaybackPanel != null
                && remotePlaybackPanel.remoteViews != null
                && remotePlaybackPanel.remoteViews.lockView != null) {
            remotePlaybackPanel.remoteViews.lockView.setPadding(left, 0, 0, bottom);
        }
        rootView.setPadding(left, 0, right, bottom);
        rootView.setPadding(left, 0, right, bottom);
        VideoActionBarView headerView = this_.actionBar;
        if (headerView != null) {
            // Only left and right padding change; top and bottom keep their current values.
            headerView.setPadding(left, headerView.getPaddingTop(), right, headerView.getPaddingBottom());
            FadeLinearLayout headerChildLayoutView = headerView.buttonContainer;
            if (headerChildLayoutView != null) {
                // The layout is invalidated only when its stored insets differ, so repeated passes
                // with the same values cause no redraw.
                if (headerChildLayoutView.leftInset != left || headerChildLayoutView.rightInset != right) {
                    headerChildLayoutView.leftInset = left;
                    headerChildLayoutView.rightInset = right;
                    headerChildLayoutView.invalidate();
                }
            }
        }
        return originalWindowInsets.inset(left, 0, right, bottom);
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        DownloadedListFragment downloadedListFragment = (DownloadedListFragment) target;
        FragmentActivity activity = downloadedListFragment.getActivity();
        if (activity != null
                && activity.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED
                && !RateStartsActivity.startRateStarsDialogIfNeeded(downloadedListFragment.getContext())) {
            InterstitialAdController.getInstance().showByProgressMode(activity, "I_DeleteDownloadedTask", null);
        }
    }

    @Override
    public Object get() {
        return ((Invokable) target).invoke();
    }

    @Override
    public void onActivityResult(Object o) {
        MainActivity ctx = (MainActivity) target;
        ActivityResult result = (ActivityResult) o;
        if (result.getResultCode() == Activity.RESULT_OK) {
            boolean hasShowTryDownloadNavigationDialog = ConfigPrefs.prefs.getBoolean(ctx, "has_show_try_download_navigation_dialog", false);
            if (!hasShowTryDownloadNavigationDialog) {
                ConfigPrefs.prefs.putBoolean(ctx, "has_show_try_download_navigation_dialog", true);
                TryDownloadNavigationDialog dialog = new TryDownloadNavigationDialog();
                dialog.setCancelable(false);
                dialog.showSafely(ctx, "TryDownloadNavigationDialogFragment");
            }
        }
    }
}
