/*
 * Tracks the Wi-Fi state behind a cast guide and mirrors it onto a PlaybackView. onStarted either
 * dismisses the view at once, when the monitor reports a changed network, or classifies the
 * current network, registers a broadcast receiver for Wi-Fi and connectivity changes and
 * subscribes to the EventBus. onStopped undoes both registrations. The start-time check and every
 * broadcast pass through setNetworkState. That method is the only place that turns a NetworkState
 * into view calls, and it drops repeats. A WifiChangedEvent closes the view.
 */
package com.welvelix.thvideoplayer.ui.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;

import app.capture.CastUtils;
import app.log.Logger2;
import app.server.WifiNetworkMonitor;

import network.NetworkState;
import app.events.WifiChangedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import player2.PlaybackView;
import app.mvp.BasePresenter;

public class CastGuidePresenter extends BasePresenter<PlaybackView> {
    public static final Logger2 LOG = new Logger2("CastGuidePresenter");
    /**
     * Last state applied to the view. It starts null, so the first setNetworkState call always
     * takes effect.
     */
    public NetworkState networkState;
    /**
     * Non-null only while registered. onStopped uses it to skip unregistering when onStarted
     * returned early or had no view.
     */
    public WifiStateReceiver receiver;

    @Override
    public void onStarted() {
        PlaybackView view = (PlaybackView) this.view;

        // This early return skips both the receiver and the EventBus registration, which is why
        // onStopped checks each before undoing it.
        if (view != null && WifiNetworkMonitor.getInstance(view.getContext()).wifiChanged) {
            LOG.debug("finish due to ssid change");
            view.dismiss();
            return;
        }

        if (view != null) {
            Context context = view.getContext();
            WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            // Classification: Wi-Fi off gives DISABLED. Wi-Fi on but the active network missing or
            // not of Wi-Fi type gives CONNECTING. A Wi-Fi network gives VPN when
            // CastUtils.hasWifiTransport is true and CONNECTED otherwise.
            if (wifiManager.isWifiEnabled()) {
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    if(CastUtils.hasWifiTransport(context)) {
                        setNetworkState(NetworkState.VPN);
                    } else {
                        setNetworkState(NetworkState.CONNECTED);
                    }
                } else {
                    setNetworkState(NetworkState.CONNECTING);
                }
            } else {
                setNetworkState(NetworkState.DISABLED);
            }

            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            receiver = new WifiStateReceiver();
            // Registered on the view's context, so onStopped must unregister on that same context
            // while the view is still attached.
            context.registerReceiver(receiver, filter);
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStopped() {
        // Unsubscribing first stops WifiChangedEvent deliveries before the receiver is torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        PlaybackView view = (PlaybackView) this.view;
        if (view != null && receiver != null) {
            view.getContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Returns without recording anything when the view is gone, so the same state sent after a
     * view attaches is still applied. A repeated state is ignored. For example, CONNECTED arriving
     * twice calls hideProgress only once, so repeated broadcasts do not replay view calls.
     */
    public final void setNetworkState(@NonNull NetworkState state) {
        PlaybackView view = (PlaybackView) this.view;
        if (view == null || state == networkState) {
            return;
        }
        switch (state) {
            case CONNECTING:
                view.showProgress();
                break;

            case DISABLED:
                view.showError();
                break;

            case CONNECTED:
                view.hideProgress();
                break;

            // VPN refreshes the view and then shows the error, unlike the other states, which make
            // a single call.
            case VPN:
                view.refresh();
                view.showError();
                break;
        }

        networkState = state;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiUpdate(WifiChangedEvent event) {
        LOG.debug("==> WifiNetworkChangedEvent");
        PlaybackView view = (PlaybackView) this.view;
        if (view == null) {
            return;
        }

        view.dismiss();
    }

    public final class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PlaybackView view = (PlaybackView) CastGuidePresenter.this.view;

            if (view == null || intent == null || intent.getAction() == null) {
                return;
            }

            // The three action checks are separate ifs, but an intent carries one action, so at
            // most one branch runs per broadcast.
            if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info == null) {
                    return;
                }

                // A disconnect only demotes CONNECTED to CONNECTING. A view in VPN or DISABLED
                // keeps its state.
                if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                    if (networkState == NetworkState.CONNECTED) {
                        setNetworkState(NetworkState.CONNECTING);
                    }

                } else if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                    if(CastUtils.hasWifiTransport(context)) {
                        setNetworkState(NetworkState.VPN);
                    } else {
                        setNetworkState(NetworkState.CONNECTED);
                    }
                }
            }

            if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                // A missing extra defaults to WIFI_STATE_DISABLED, so such an intent is treated as
                // Wi-Fi turned off.
                int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
                if (state == WifiManager.WIFI_STATE_DISABLED) {
                    setNetworkState(NetworkState.DISABLED);
                } else if (state == WifiManager.WIFI_STATE_ENABLED) {
                    // Re-enabling Wi-Fi from DISABLED calls showError directly and leaves
                    // networkState as DISABLED. A later connect broadcast moves it on.
                    if (networkState == NetworkState.DISABLED) {
                        view.showError();
                    }
                }
            }

            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                // This path can only move to VPN or CONNECTED. When Wi-Fi is off or the active
                // network is not Wi-Fi, the state is left alone.
                if (wifiManager.isWifiEnabled()) {
                    ConnectivityManager connectivityManager =
                            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        if(CastUtils.hasWifiTransport(context)) {
                            setNetworkState(NetworkState.VPN);
                        } else {
                            setNetworkState(NetworkState.CONNECTED);
                        }
                    }
                }
            }
        }
    }

}
