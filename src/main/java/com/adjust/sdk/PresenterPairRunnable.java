/*
 * Combines two arguments and a type code into a Runnable. Type 3 carries most of the logic: it
 * applies a SeekInfo to a DisclaimerBaseDialog, derives its duration, live flag and data type,
 * notifies the dialog's listener, and finishes preparation if that is still pending. Type 4
 * reports a failed delete through CloudDrivePresenter, higher types deliver a UserInfo success,
 * and types 0 to 2 forward to static methods.
 */
package com.adjust.sdk;

import com.applovin.impl.v2_2;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.ironsource.za_2;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import cloud.alvania.ResultCallback2;
import cloud.alvania.UserInfo;

import app.ui.callback2.DownloadListView;
import app.ui.callback2.ViewState;

import core.Logger;

import errors.ClientException2;

import extractor.SeekInfo;

import media.DisclaimerBaseDialog;

// Runs one of several deferred actions on two arguments, chosen by type.
public final class PresenterPairRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final int type;

    public PresenterPairRunnable(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch(this.type) {
            case 0:
                ActivityHandler.b((ActivityHandler)this.first, (OnIsEnabledListener)this.second);
                break;
            case 1:
                v2_2.M((AppLovinAdDisplayListener)this.first, (AppLovinAd)this.second);
                break;
            case 2:
                za_2.m((LevelPlayAdInfo)this.first, (za_2)this.second);
                break;
            case 3:
                DisclaimerBaseDialog dialog = (DisclaimerBaseDialog)this.first;
                SeekInfo seekInfo = (SeekInfo)this.second;
                // The given SeekInfo is kept only when headerMetadata is null; otherwise an
                // UnseekableInfo built with -9223372036854775807 replaces it. durationUs is still
                // read from the original seekInfo in both cases.
                if (dialog.headerMetadata == null) {
                    dialog.seekInfo = seekInfo;
                } else {
                    dialog.seekInfo = new SeekInfo.UnseekableInfo(-9223372036854775807L);
                }

                dialog.durationUs = seekInfo.getDurationUs();
                boolean lengthKnown = dialog.lengthKnown;
                int dataType = 1;
                boolean live;
                // Live means the length is not known and the SeekInfo duration equals that same
                // sentinel. For example, lengthKnown=false with that duration gives isLive=true
                // and dataType 7; any other combination leaves dataType 1.
                if (!lengthKnown && seekInfo.getDurationUs() == -9223372036854775807L) {
                    live = true;
                } else {
                    live = false;
                }

                dialog.isLive = live;
                if (live) {
                    dataType = 7;
                }

                dialog.dataType = dataType;
                // The listener gets the duration, seekability and live flag before preparation is
                // finished, and maybeFinishPrepare runs only while prepared is still false.
                dialog.listener.onSourceInfoRefreshed(dialog.durationUs, seekInfo.isSeekable(), dialog.isLive);
                if (!dialog.prepared) {
                    dialog.maybeFinishPrepare();
                }
                break;
            case 4:
                CloudDrivePresenter.DeleteCallback deleteCallback = (CloudDrivePresenter.DeleteCallback)this.first;
                ClientException2 exception = (ClientException2)this.second;
                CloudDrivePresenter presenter = deleteCallback.outer;
                Logger log = CloudDrivePresenter.LOG;
                presenter.runOrQueueAction(ViewState.DELETE);
                DownloadListView view = (DownloadListView)presenter.view;
                if (view != null) {
                    view.showDeleteError(exception);
                }
                break;
            default:
                ResultCallback2 resultCallback = (ResultCallback2)this.first;
                UserInfo userInfo = (UserInfo)this.second;
                resultCallback.onSuccess(userInfo);
        }

    }
}
