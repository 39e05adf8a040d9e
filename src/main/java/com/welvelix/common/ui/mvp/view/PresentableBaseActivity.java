/*
 * Ties a screen's lifecycle to its presenter through PresenterProvider. The presenter is created
 * before the base screen's onCreate runs and the view is attached after it. Start and stop are
 * forwarded in mirrored order, and destroy is forwarded before super.onDestroy.
 */
package com.welvelix.common.ui.mvp.view;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.mvp.Presenter;

import com.welvelix.common.ui.activity.BaseActivity;

import mvp.PresenterProvider;

import ui.MvpView;

/**
 * A screen driven by the presenter its RequiresPresenter annotation names: the presenter is
 * created with the screen, attached to it and told of its start, stop and end.
 */
public abstract class PresentableBaseActivity<P extends Presenter> extends BaseActivity implements MvpView {
    /**
     * getClass() gives the runtime subclass, so the provider is keyed to the concrete screen
     * rather than to this base class.
     */
    public final PresenterProvider<P> presenterProvider = new PresenterProvider<>(getClass());
    /** The same provider, under the name some screens use. */
    public final PresenterProvider<P> presenterDelegate = presenterProvider;

    public P getPresenter() {
        return presenterProvider.getPresenter();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        presenterProvider.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        presenterProvider.attachView(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenterProvider.onStart();
    }

    @Override
    public void onStop() {
        presenterProvider.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Passes whether the screen is finishing, as opposed to being destroyed for recreation.
        presenterProvider.onDestroy(isFinishing());
        super.onDestroy();
    }
}
