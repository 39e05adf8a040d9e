/*
 * Bundles four callbacks in one class: a tab configurator that gives the first four tabs an icon,
 * a title-bar click that opens the license upgrade screen, a fragment-result listener that opens
 * the cast guide for the current media item, and a lazy message for a failed banner load. Each
 * callback casts the shared target to the type it needs, so an instance must only be handed to the
 * callback that matches the object it was built with; any other use throws ClassCastException.
 */
package app.download.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.datastore.preferences.protobuf.v_2;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.ui.activity.CastGuideActivity;
import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;
import com.drasavik.main.ui.activity.DownloadFromAppTipsActivity;

import io.bidmachine.NetworkAdUnit;

import analytics.AnalyticsTracker;
import app.adapters.EventTracker;
import app.events.CastTypeMapper;
import app.player.settings.VideoPlayerController;
import app.playlist.MediaList;
import app.util.AdapterCache;
import app.videoplayer.FullScreenVideoController;
import app.videoplayer.VideoPlayManager;
import app.adapters.LogUtils;
import app.log.Logger2;
import logging.LazyMessage;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * Shared callback implementation; {@code kind} selects the variant returned by {@link #get()}.
 */
public final class DispatchHandler implements titlebar.TitleBarClickCallback, LazyMessage, androidx.fragment.app.FragmentResultListener,
        com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy {
    public final int kind;
    /**
     * Must be a DownloadFromAppTipsActivity, WebBrowserFragment, FullScreenVideoController or
     * NetworkAdUnit, depending on which callback will be invoked.
     */
    public final Object target;

    public DispatchHandler(Object o, int kind) {
        this.kind = kind;
        this.target = o;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        DownloadFromAppTipsActivity downloadFromAppTipsActivity = (DownloadFromAppTipsActivity) target;
        int[] appTypes = DownloadFromAppTipsActivity.APP_TYPES;
        // Tabs at position 4 and above keep their default look because the method returns before
        // setting a custom view; this also keeps appTypes from being read past index 3.
        if (position >= 4) {
            return;
        }
        View inflate = LayoutInflater.from(downloadFromAppTipsActivity).inflate(R.layout.item_tab_icon, null, false);
        ImageView iconView = (ImageView) inflate.findViewById(R.id.iv_tab_icon);
        // A result of 0 gives pic_icon_facebook, 1 pic_icon_instagram, 2 pic_icon_twitter and 3
        // pic_icon_tiktok; any other result leaves iconRes at 0. For example, if the type at
        // position 2 yields 2, that tab shows pic_icon_twitter.
        int ordinal = v_2.a(appTypes[position]);
        int iconRes = 0;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal == 3) {
                        iconRes = R.drawable.pic_icon_tiktok;
                    }
                }
                else {
                    iconRes = R.drawable.pic_icon_twitter;
                }
            }
            else {
                iconRes = R.drawable.pic_icon_instagram;
            }
        }
        else {
            iconRes = R.drawable.pic_icon_facebook;
        }
        iconView.setImageResource(iconRes);
        tab.setCustomView(inflate);
    }

    @Override
    public void onClick(View view) {
        // The fragment must be attached, because startActivity on a detached fragment throws
        // IllegalStateException.
        Fragment webBrowserFragment = (WebBrowserFragment) target;
        Logger2 log = WebBrowserFragment.LOG;
        Intent intent = new Intent(webBrowserFragment.getActivity(), AppLicenseUpgradeActivity.class);
        intent.putExtra("purchase_scene", "tb");
        webBrowserFragment.startActivity(intent);
    }

    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        // The request key and bundle are ignored; the manager reached through the controller's
        // callback supplies the list, current index and application context.
        VideoPlayManager videoPlayManager = ((FullScreenVideoController) target).callback.owner;
        VideoPlayerController controller = videoPlayManager.controller;
        MediaList mediaList = controller.videoAdapter;
        int currentIndex = controller.currentIndex;
        Logger2 log = VideoPlayManager.LOG;
        LogUtils.appendAndLog(
                com.google.android.gms.internal.ads.p_2.c(currentIndex, "onCastToBrowser: index=", ", adapterCount="),
                mediaList != null ? mediaList.getCount() : 0, log);
        // Only a non-null, non-empty, open list goes on; otherwise an error is logged and no
        // analytics event is sent.
        if (mediaList != null && mediaList.getCount() != 0) {
            if (mediaList.isClosed()) {
                log.error("onCastToBrowser: adapter closed", null);
                return;
            }
            int castType;
            // Audio items use cast type 2 and all others 1; for example, an audio item at index 3
            // puts extra_index 3 and the extra value mapped from 2.
            if (mediaList.isAudio(currentIndex)) {
                castType = 2;
            }
            else {
                castType = 1;
            }
            Context context = videoPlayManager.appContext;
            Logger2 castLog = CastGuideActivity.LOG;
            castLog.debug(com.google.android.gms.internal.ads.p_2.c(currentIndex, "startCastGuideActivity: index=", ", type=")
                    .append(CastTypeMapper.toName(castType)).append(", adapterCount=").append(mediaList.getCount()).toString());
            // These checks add a null-context test to the outer ones; a failure here only logs and
            // skips the launch, and the event below is still sent.
            if (context == null || mediaList.getCount() == 0) {
                castLog.error("startCastGuideActivity: invalid params", null);
            }
            else if (mediaList.isClosed()) {
                castLog.error("startCastGuideActivity: adapter closed", null);
            }
            else {
                // The intent carries only the index and cast type, so the list goes into
                // AdapterCache under "cast_guide_adapter"; this runs before the try, so the entry
                // stays even if the start fails.
                AdapterCache.getInstance().put(mediaList, "cast_guide_adapter");
                try {
                    Intent intent = new Intent(context, CastGuideActivity.class);
                    intent.putExtra("extra_index", currentIndex);
                    intent.putExtra("extra_cast_type", CastTypeMapper.toExtraValue(castType));
                    // FLAG_ACTIVITY_NEW_TASK is required because the start comes from an
                    // application context rather than an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                catch (Exception ex) {
                    castLog.error("startCastGuideActivity: failed", ex);
                }
            }
            EventTracker.sendEvent("source", "video", AnalyticsTracker.getInstance(), "click_browser_detect");
            return;
        }
        log.error("onCastToBrowser: adapter unavailable", null);
    }

    @Override
    public Object get() {
        // target is a NetworkAdUnit; the failure message is built from its id.
        switch (kind) {
            // Every kind reaches this branch, so the message never depends on kind.
            default:
                return android.support.v4.media.a_2.f("Fail to load banner (Can't find reserved ad by network ad unit id - ",
                        ((NetworkAdUnit) target).getId(), ")");
        }
    }
}
