/*
 * Keeps the cloud controller after attach and, on completion, runs MixedActionRunnable (mode 0) on
 * the normal-priority pool with itself as the presenter.
 */
package com.drasavik.main.ui.presenter;

import ui.MvpView;

import app.cloud.transfer.CloudController;
import app.log.ThreadPools;
import app.task3.MixedActionRunnable;
import app.ui.callback2.DialogView;

import app.contract.BaseView;
import app.mvp.BasePresenter;

public class NorriTroTaskPresenter extends BasePresenter implements DialogView {
    /**
     * Set in onViewAttached; null before that.
     */
    public CloudController cloudService;

    @Override
    public final void onViewAttached(MvpView view) {
        cloudService = CloudController.getInstance();
    }

    @Override
    public final void onCompleted() {
        ThreadPools.normalPriorityExecutor.execute(new MixedActionRunnable(this, 0));
    }
}
