/*
 * Base dialog fragment that forwards its lifecycle to a PresenterProvider built from its own
 * class. The order is create the presenter, attach the view, then send start, stop and destroy
 * events. The provider is the only owner of the presenter.
 */
package app.ui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.mvp.Presenter;

import mvp.PresenterProvider;

import ui.MvpView;
import ui.dialog.BaseDialogFragment;

/**
 * A bottom sheet dialog driven by the presenter its RequiresPresenter annotation names: the
 * presenter is created with the dialog, attached to it and told of its start, stop and end.
 */
public abstract class BaseFragment<P extends Presenter> extends BaseDialogFragment implements MvpView {
    /**
     * getClass() is the concrete subclass, so the provider sees its annotation.
     */
    public final PresenterProvider<P> presenterProvider = new PresenterProvider<>(getClass());
    /** The same provider, under the name some screens use. */
    public final PresenterProvider<P> presenterDelegate = presenterProvider;
    /** The same provider, under another name some screens use. */
    public final PresenterProvider<P> presenterHolder = presenterProvider;

    public P getPresenter() {
        return presenterProvider.getPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The provider's onCreate runs before the superclass's onCreate, with the same saved
        // state.
        presenterProvider.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The view is attached only after the superclass has finished creating.
        presenterProvider.attachView(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenterProvider.onStart();
    }

    @Override
    public void onStop() {
        // The presenter hears of the stop before the dialog stops.
        presenterProvider.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // True when the activity is gone or finishing, or the fragment is being removed, and false
        // when the dialog is only recreated.
        presenterProvider.onDestroy(getActivity() == null || getActivity().isFinishing() || isRemoving());
        super.onDestroy();
    }
}
