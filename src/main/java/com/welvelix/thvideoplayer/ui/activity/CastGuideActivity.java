/*
 * Runs the browser-cast guide screen, where each PlaybackView callback puts the Wi-Fi status row
 * into one state: Wi-Fi off, VPN warning, connecting or connected. The first three states stop the
 * shared CastSession and tear casting down through releaseCast. The connected state starts or
 * reuses the local HttpWebPageService and shows its URL. If that service already has open sockets,
 * the screen stops DLNA playback, hands the cached media list to the video or image cast screen,
 * and finishes. onCreate must run before any callback, since it binds every view and resolves
 * castType and selectedIndex from the launching intent.
 */
package com.welvelix.thvideoplayer.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.datastore.preferences.protobuf.v_2;

import app.ui2.ActionClickListener;
import app.ui2.ClickAction;

import analytics.AnalyticsTracker;

import mvp.RequiresPresenter;

import app.capture.CastServiceHolder;
import app.capture.CastUtils;
import app.capture.SelectableLinkSpan;
import app.capture.StopHttpServiceTask;

import cast2.ThinkCastController;

import videoplayer.api.Player;

import app.events.CastTypeMapper;

import player2.PlaybackView;

import com.airbnb.lottie.LottieAnimationView;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.ui.presenter.CastGuidePresenter;

import app.log.Logger2;
import app.log.ThreadPools;

import app.adapters.EventTracker;

import app.ui.listeners.ClickHandler;

import app.mvp.Presenter;

import app.network.NetworkUtils;

import playlist.ImageMediaList;
import app.playlist.MediaList;

import app.server.CastSession;
import app.server.HttpWebPageService;
import app.server.WifiNetworkMonitor;

import app.bridge.DispatchTask;

import app.util.AdapterCache;
import app.util.AppUtils;

import wdownloader.webpage.picture.saver.video.downloader.R;

@RequiresPresenter(CastGuidePresenter.class)

public class CastGuideActivity extends BaseCastActivity<Presenter> implements PlaybackView {
    public static final Logger2 LOG = new Logger2("CastGuideActivity");
    /**
     * Resolved in onCreate from the extra_cast_type extra. A value of 3 labels analytics as image
     * and routes non-image lists to the image cast screen; any other value is treated as video.
     */
    public int castType;
    public ImageView wifiStatusIcon;
    public TextView statusText;
    public TextView addressText;
    public LottieAnimationView connectingAnimation;
    public View dividerView;
    public View addressContainer;
    public View addressLayout;
    /**
     * Main-looper handler; onDestroy clears everything queued on it.
     */
    public Handler handler;
    /**
     * Position in the cached media list, read from extra_index (default 0) and passed to whichever
     * cast screen is opened.
     */
    public int selectedIndex;

    /**
     * Wi-Fi-off state: hides the connecting animation and the address area, shows the error icon
     * with red text, then stops the session and releases casting.
     */
    @Override
    public final void showProgress() {
        this.connectingAnimation.setVisibility(View.GONE);
        this.dividerView.setVisibility(View.GONE);
        this.addressContainer.setVisibility(View.GONE);
        this.wifiStatusIcon.setVisibility(View.VISIBLE);
        this.statusText.setTextColor(getResources().getColor(R.color.download_fail_red, null));
        this.statusText.setText(R.string.wifi_is_off);
        this.wifiStatusIcon.setImageResource(R.drawable.ic_vector_wifi_error);
        CastSession.Holder.INSTANCE.stop();
        this.releaseCast();
    }

    /**
     * Connected state: makes sure a web page service is running, shows its URL, and forwards to a
     * cast screen when clients are already connected.
     */
    @Override
    public final void hideProgress() {
        this.connectingAnimation.setVisibility(View.GONE);
        this.wifiStatusIcon.setVisibility(View.VISIBLE);
        this.statusText.setText(R.string.wifi_connected);
        this.statusText.setTextColor(getResources().getColor(R.color.wifi_connecting, null));
        this.wifiStatusIcon.setImageResource(R.drawable.ic_vector_wifi_on);
        // Receives the URL either directly in this method or later from DispatchTask when the IP
        // has to be resolved off the main thread.
        ServiceUrlCallback callback = new ServiceUrlCallback();
        Logger2 serviceLog = HttpWebPageService.log;
        // A new service is started unless one is already running and available
        startService:
        {
            // If the running flag is set but the holder has a null server, control falls through
            // to a fresh start.
            if (CastServiceHolder.isServiceRunning()) {
                serviceLog.debug("WebPage service is already running");
                HttpWebPageService service = CastServiceHolder.getInstance().server;
                if (service != null) {
                    String ip = NetworkUtils.getLocalIpAddress();
                    int port = service.getListeningPort();
                    String address = "http://" + ip + ":" + port;
                    callback.showServiceUrl(address);
                    break startService;
                }
            }
            HttpWebPageService service = new HttpWebPageService(this);
            service.activity = this;
            try {
                service.start();
                serviceLog.debug("WebPage service started successfully on port: " + service.getListeningPort());
            } catch (Exception e) {
                serviceLog.error("Failed to start WebPage service", e);
                LOG.error("showWifiConnected: service start failed", e);
                String errorMessage = e.getMessage();
                Toast.makeText(this, errorMessage, 0).show();
                break startService;
            }
            // The service is registered only after a successful start, so later calls find it
            // through CastServiceHolder.getInstance().server.
            CastServiceHolder.setServer(service);
            String ip = NetworkUtils.getLocalIpAddress();
            // With a known IP the URL is shown at once. An empty IP hands the service and callback
            // to DispatchTask on the high-priority pool instead.
            if (!TextUtils.isEmpty(ip)) {
                StringBuilder sb = new StringBuilder();
                sb.append("http://");
                sb.append(ip);
                sb.append(":");
                int port = service.getListeningPort();
                sb.append(port);
                String s = sb.toString();
                serviceLog.debug("WebPage service started successfully at: " + s);
                callback.showServiceUrl(s);
            } else {
                DispatchTask task = new DispatchTask(this, service, callback, 1);
                ThreadPools.highPriorityExecutor.execute(task);
            }
        }
        this.addressContainer.setVisibility(View.VISIBLE);
        HttpWebPageService runningService = CastServiceHolder.getInstance().server;
        // Counts open sockets on the registered server, and uses 0 when there is no server or it
        // is not running. For example, a running server with two sockets gives 2 and triggers the
        // hand-off.
        int clientCount = runningService != null && CastServiceHolder.isServiceRunning() ? runningService.sockets.size() : 0;
        if (clientCount > 0) {
            ThinkCastController controller = ThinkCastController.getInstance();
            // Before the hand-off, DLNA and playback are stopped and the active device is
            // released. These are the steps of releaseCast, except that the HTTP service keeps
            // running.
            controller.stopDlna();
            controller.stopPlay(this, null);
            Player device = controller.activeDevice;
            if (device != null) {
                device.release();
            }
            // The media list is shared through AdapterCache under cast_guide_adapter. A missing or
            // closed list is only logged, and the activity still finishes.
            MediaList mediaList = (MediaList) AdapterCache.getInstance().get("cast_guide_adapter");
            EventTracker.trackEvent("source", this.castType == 3 ? "image" : "video", AnalyticsTracker.getInstance(), "browser_cast_success");
            if (mediaList != null && !mediaList.isClosed()) {
                // An ImageMediaList always opens the image screen. Any other list opens the image
                // screen when castType is 3 and the web video screen otherwise; for example,
                // castType 1 with a plain MediaList goes to CastWebVideoActivity.
                if (!(mediaList instanceof ImageMediaList)) {
                    int type = this.castType;
                    if (type != 3) {
                        CastWebVideoActivity.start(this, mediaList, this.selectedIndex, type);
                    } else {
                        CastImageActivity.startCastingImageActivity(this, mediaList, this.selectedIndex);
                    }
                } else {
                    CastImageActivity.startCastingImageActivity(this, mediaList, this.selectedIndex);
                }
            } else {
                LOG.error("showWifiConnected: adapter unavailable", null);
            }
            // Finishes whether or not a cast screen was started.
            finish();
        } else {
            // With no clients yet, only the session is stopped; the web page service stays
            // registered and running.
            CastSession.Holder.INSTANCE.stop();
        }
    }

    @Override
    @Nullable
    public final View getRootView() {
        // Same lookup as the base class: root_view via the ironsource R class.
        return this.findViewById(com.ironsource.adqualitysdk.sdk.R.id.root_view);
    }

    @Override
    public final int getThemeMode() {
        return 13;
    }

    /**
     * Shared teardown for the Wi-Fi-off, VPN and connecting states. It queues the HTTP service
     * stop on a background executor, then stops DLNA and playback on the calling thread and
     * releases the active device if there is one.
     */
    public final void releaseCast() {
        int castType = CastUtils.NONE;
        StopHttpServiceTask task = new StopHttpServiceTask();
        ThreadPools.highPriorityExecutor.execute(task);
        ThinkCastController controller = ThinkCastController.getInstance();
        controller.stopDlna();
        controller.stopPlay(this, null);
        Player device = controller.activeDevice;
        if (device != null) {
            device.release();
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void dismiss() {
        this.finish();
    }

    /**
     * VPN state: the same layout as the Wi-Fi-off state but showing the turn-off-VPN message,
     * followed by the same stop and release.
     */
    @Override
    public final void refresh() {
        this.connectingAnimation.setVisibility(View.GONE);
        this.dividerView.setVisibility(View.GONE);
        this.addressContainer.setVisibility(View.GONE);
        this.wifiStatusIcon.setVisibility(View.VISIBLE);
        this.statusText.setTextColor(this.getResources().getColor(R.color.download_fail_red, null));
        this.statusText.setText(R.string.turn_off_vpn);
        this.wifiStatusIcon.setImageResource(R.drawable.ic_vector_wifi_error);
        CastSession.Holder.INSTANCE.stop();
        this.releaseCast();
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_cast_guide);

        this.handler = new Handler(Looper.getMainLooper());
        Intent intent = this.getIntent();
        // Missing extras default to index 0 and cast type value 1.
        this.selectedIndex = intent.getIntExtra("extra_index", 0);
        int castType = intent.getIntExtra("extra_cast_type", 1);
        int[] castTypes = v_2.b(3);
        // Defaults to 1 when no cast type matches the extra
        int type = 1;
        // castType stores the matching candidate, not the extra value itself, and the first
        // candidate whose mapped value equals the extra wins.
        for (int candidate : castTypes) {
            if (CastTypeMapper.getValue(candidate) == castType) {
                type = candidate;
                break;
            }
        }

        this.castType = type;
        TitleBar titleBar = (TitleBar)this.findViewById(R.id.v_title_bar);
        int textColor = this.getColor(R.color.th_video_player_text_common_color_first);
        int bgColor = this.getColor(R.color.th_video_player_bg_color);
        TitleBar.Configure configure = titleBar.getConfigure();
        titleBar.titleBackgroundColor = bgColor;
        titleBar.titleTextColor = textColor;
        titleBar.iconTintColor = textColor;
        configure.setTitleTypeface(Typeface.DEFAULT_BOLD);
        configure.setTitle(R.string.title_web_browser_cast);
        int leftBackRes = R.drawable.th_ic_vector_arrow_back;
        ClickAction clickListener = new ClickAction(this, 1);
        configure.setBackButton(leftBackRes, clickListener);
        configure.apply();
        statusText = this.findViewById(R.id.tv_wifi_status);
        addressText = this.findViewById(R.id.tv_address);
        wifiStatusIcon = this.findViewById(R.id.iv_wifi_status);
        connectingAnimation = this.findViewById(R.id.lav_wifi_connecting);
        dividerView = this.findViewById(R.id.view_divider);
        addressContainer = this.findViewById(R.id.cl_address_container);
        addressLayout = this.findViewById(R.id.rl_address);
        TextView descText = (TextView)this.findViewById(R.id.tv_desc_1);
        TextView solutionLinkText = (TextView)this.findViewById(R.id.tv_solutions);
        // Description text whose bracketed parts are made bold by CastUtils.
        CastUtils.setBoldBracketText(descText, this.getString(R.string.desc_cast_guide_1));
        String linkText = this.getString(R.string.title_cast_solutions);
        int linkColor = this.getColor(R.color.th_video_player_text_common_color_second);
        ClickHandler handler = new ClickHandler(this, 0);
        SpannableString spannable = new SpannableString(linkText);
        SelectableLinkSpan linkSpan = new SelectableLinkSpan(handler, spannable, linkColor);
        int length = linkText.length();
        // The span runs from 0 to length - 1 with flag 18 (SPAN_INCLUSIVE_INCLUSIVE), so for a
        // 10-character title, characters 0 to 8 respond to taps.
        spannable.setSpan(linkSpan, 0, length - 1, 18);
        // LinkMovementMethod routes taps to the span, and the transparent highlight set below
        // keeps the tapped text from being tinted.
        solutionLinkText.setMovementMethod(LinkMovementMethod.getInstance());
        solutionLinkText.setText(spannable);
        int transparentColor = this.getColor(R.color.transparent);
        solutionLinkText.setHighlightColor(transparentColor);
        this.addressLayout.setOnClickListener(new ActionClickListener(this, 1));
        // Clears the shared monitor's wifiChanged flag each time this screen is created.
        WifiNetworkMonitor.getInstance(this).wifiChanged = false;
    }

    @Override
    public final void onDestroy() {
        // Drops any callbacks still queued on the main-looper handler before the activity is torn
        // down.
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, so it replaces the base class's luminance-based choice and always
        // passes true on this screen.
        AppUtils.setNavigationBarColor(this.getWindow(), this.getColor(R.color.th_video_player_bg_color), true);
    }

    /**
     * Connecting state: shows the animation in place of the status icon, hides the address area,
     * then stops the session and releases casting as the other non-connected states do.
     */
    @Override
    public final void showError() {
        this.dividerView.setVisibility(View.GONE);
        this.addressContainer.setVisibility(View.GONE);
        this.connectingAnimation.setVisibility(View.VISIBLE);
        this.statusText.setTextColor(this.getResources().getColor(R.color.wifi_connecting, null));
        this.statusText.setText(R.string.connecting);
        this.wifiStatusIcon.setVisibility(View.GONE);
        CastSession.Holder.INSTANCE.stop();
        this.releaseCast();
    }

    /**
     * Writes a service URL into the address text. Because it touches a view, it has to run on the
     * main thread.
     */
    public final class ServiceUrlCallback {
        public final void showServiceUrl(String url) {
            LOG.debug("showWifiConnected: service started at " + url);
            CastGuideActivity.this.addressText.setText(url);
        }
    }
}
