/*
 * Dispatches by kind: 1 hands the poll timer's host and the listener to
 * MaxAdapter.onSdkInitialized, the call gh_2 also makes after logging its timeout; 2 casts first
 * to CloudPhotoViewPresenter and, when its view is set, passes the CloudEntry in second to the
 * ScanView. Other kinds do nothing.
 */
package com.ironsource;

import ads.max.InitPollTimer;
import ads.max.MaxAdapter;
import ads5.InitListener;
import app.ui.callback2.ScanView;

import cloud.alvania.CloudEntry;

import com.drasavik.main.ui.presenter.CloudPhotoViewPresenter;

/**
 * Posted when the polled SDK reports that it is initialised (kind 1): the adapter finishes its
 * setup and tells the listener.
 */
public final class hh_2 implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;

    public hh_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        if (kind == 1) {
            MaxAdapter.onSdkInitialized(((InitPollTimer) first).host, (InitListener) second);
        } else if (kind == 2) {
            // The cloud photo's details came back; the viewer shows them.
            ScanView view = (ScanView) ((CloudPhotoViewPresenter) first).view;
            // With no view, the entry is dropped and nothing else happens.
            if (view != null) {
                view.onItemClicked((CloudEntry) second);
            }
        }
    }
}
