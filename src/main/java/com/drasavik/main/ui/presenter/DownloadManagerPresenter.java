/*
 * Adds nothing to the base presenter except a static block that creates a logger it discards.
 */
package com.drasavik.main.ui.presenter;

import ui.MvpView;

import app.log.Logger2;

import app.mvp.BasePresenter;

public class DownloadManagerPresenter extends BasePresenter<MvpView> {
    static {
        Logger2.forClass(DownloadManagerPresenter.class);
    }
}
