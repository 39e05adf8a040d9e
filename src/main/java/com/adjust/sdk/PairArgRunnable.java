/*
 * Binds two arguments and a type code into a Runnable for deferred execution. Types 0 to 3 forward
 * the pair to static methods, and type 4 reports a MolocoAdError to a Unity show callback. Any
 * higher type handles a failed cloud-drive delete: it sends ViewState.DELETE to the presenter and,
 * if a view is attached, shows the exception.
 */
package com.adjust.sdk;

import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdLoadListener;
import com.applovin.impl.v2_2;
import com.ironsource.J9;
import com.ironsource.x9_2;
import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback;
import com.moloco.sdk.publisher.MolocoAdError;
import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import app.ui.callback2.DownloadListView;
import app.ui.callback2.ViewState;

import core.Logger;

import errors.ClientException2;

import app.task3.CloudDriveLoadCallback;

// Runs one of several deferred actions on two arguments, chosen by type.
public final class PairArgRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final int type;

    public PairArgRunnable(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        CloudDrivePresenter presenter;
        Object argument;
        switch (this.type) {
            case 0:
                ActivityHandler.r((ActivityHandler) this.first, (AdjustAdRevenue) this.second);
                break;
            case 1:
                com.applovin.impl.mediation.h_2.f((com.applovin.impl.mediation.h_2) this.first, (Runnable) this.second);
                break;
            case 2:
                v2_2.q((AppLovinNativeAdLoadListener) this.first, (AppLovinError) this.second);
                break;
            case 3:
                x9_2.b((x9_2) this.first, (J9) this.second);
                break;
            case 4:
                MolocoUnityShowCallback callback = (MolocoUnityShowCallback) this.first;
                argument = this.second;
                MolocoAdError error = (MolocoAdError) argument;
                // The callback receives the ad unit id taken from the error, with the error's
                // toString() text as the message.
                callback.onAdShowFailed(error.getAdUnitId(), error.toString());
                break;
            default:
                CloudDriveLoadCallback loadCallback = (CloudDriveLoadCallback) this.first;
                argument = this.second;
                ClientException2 exception = (ClientException2) argument;
                presenter = loadCallback.presenter;
                Logger log = CloudDrivePresenter.LOG;
                // ViewState.DELETE goes to the presenter first. The error is shown afterwards only
                // if presenter.view is non-null, so a presenter without a view just receives the
                // state.
                presenter.runOrQueueAction(ViewState.DELETE);
                DownloadListView view = (DownloadListView) presenter.view;
                if (view != null) {
                    view.showDeleteError(exception);
                }
        }

    }
}
