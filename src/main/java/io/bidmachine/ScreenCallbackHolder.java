/*
 * Holds one owner and serves four unrelated callbacks, each casting the owner to its own type. A
 * TitleBar takes window insets. A lazy message describes a failed AdResponse load (kind 0) or a
 * missing reserved interstitial. A PlayerEvent is forwarded to listeners. A fragment result resets
 * cast detection in a full-screen video controller and restarts TV detection.
 */
package io.bidmachine;

import logging.LazyMessage;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.a_2;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;

import app.cast.DetectCastDevicesFragment;
import player.PlayerEvents;
import playerdata.PlayerEvent;
import app.videoplayer.FullScreenVideoController;
import videoplayer.VideoPlayManager;
import app.videoplayer.VideoWidget;

import com.welvelix.common.ui.view.TitleBar;

import font.file.Insets;

import java.util.ArrayList;

import viewcompat.OnApplyInsetsListener;
import viewcompat.WindowInsets2;

import widgets.WidgetController;

public final class ScreenCallbackHolder implements LazyMessage, FragmentResultListener, WidgetController.Event, OnApplyInsetsListener {

    public final int kind;
    public final Object owner;

    public ScreenCallbackHolder(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public WindowInsets2 onApplyInsets(View view, WindowInsets2 windowInsets) {
        TitleBar titleBar = (TitleBar) this.owner;
        WindowInsets2.Impl impl = windowInsets.impl;
        Insets f = impl.getInsets(519);
        TitleBar.LOG.debug("title_bar_setOnApplyWindowInsetsListener, left: " + f.left + ", top: " + f.top + ", right: " + f.right + ", bottom: " + f.bottom + ", context: " + view.getContext() + ", view: " + view);
        titleBar.applyInsets(f);
        // On API 30 and above, the title bar's systemInsets, read after applyInsets(f), are
        // consumed on the left, top and right but never the bottom; systemInsets (0, 63, 0, 48)
        // gives inset(0, 63, 0, 0). Older versions pass zero amounts.
        if (Build.VERSION.SDK_INT >= 30) {
            Insets insets = titleBar.systemInsets;
            return impl.inset(insets.left, insets.top, insets.right, 0);
        }
        return impl.inset(0, 0, 0, 0);
    }

    @Override
    public final Object get() {
        // Kind 0 expects an AdResponse owner; any other kind expects a NetworkAdUnit.
        switch (this.kind) {
            case 0:
                return AdResponseAdProcessCallback.describeLoadFailed((AdResponse) this.owner);
            default:
                NetworkAdUnit networkAdUnit = (NetworkAdUnit) this.owner;
                return a_2.f("Fail to load interstitial (Can't find reserved ad by network ad unit id - ",
                        networkAdUnit.getId(), ")");
        }
    }

    @Override
    public void invoke(Object obj) {
        // Each listener passed in receives the same held PlayerEvent.
        PlayerEvent event = (PlayerEvent) this.owner;
        ((PlayerEvents.Listener) obj).onPlayerEvent(event);
    }

    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        // Any fragment result resets detection; the key and bundle are not read.
        VideoPlayManager videoPlayManager = ((FullScreenVideoController) this.owner).callback.videoPlayManager;
        VideoWidget widget = videoPlayManager.widgetController;
        if (widget != null) {
            // widgetController must be a FullScreenVideoController here, or the cast throws.
            FullScreenVideoController controller = (FullScreenVideoController) widget;
            Fragment fragment = controller.ownerFragment;
            if (fragment.isAdded() && fragment.getContext() != null) {
                DetectCastDevicesFragment detectCastDevicesFragment = (DetectCastDevicesFragment) fragment.getChildFragmentManager().findFragmentByTag("DetectCastDevicesFragment");
                if (detectCastDevicesFragment != null) {
                    View view = detectCastDevicesFragment.errorView;
                    if (view != null && detectCastDevicesFragment.recyclerContainer != null) {
                        detectCastDevicesFragment.errorState = 0;
                        // 8 and 0 are View.GONE and View.VISIBLE: the error view is hidden and the
                        // device list is shown again.
                        view.setVisibility(8);
                        detectCastDevicesFragment.recyclerContainer.setVisibility(0);
                    }
                    // An empty device list is passed even when the error views were missing.
                    detectCastDevicesFragment.onDevicesDetected(new ArrayList<>());
                }
            }
        }
        // TV detection restarts whether or not a widget or cast fragment was found.
        videoPlayManager.startTvDetection();
    }
}
