/*
 * Ties a presenter's lifetime to a tab fragment through one PresenterProvider built from the
 * concrete class. The provider is created before the fragment's own onCreate, and the view is
 * attached after it. The presenter is started after the fragment starts and stopped before the
 * fragment stops. presenterDelegate and presenterHolder point to the same object, so all three
 * fields reach the same presenter.
 */
package base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.mvp.Presenter;
import app.tabs.TabFragment;

import mvp.PresenterProvider;

import ui.MvpView;

/**
 * A tab page driven by the presenter its RequiresPresenter annotation names: the presenter is
 * created with the page, attached to it and told of its start, stop and end.
 */
public abstract class BasePresenter<P extends Presenter> extends TabFragment implements MvpView {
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
        // The flag is true when getActivity is null, the activity is finishing, or the fragment is
        // being removed; otherwise it is false.
        presenterProvider.onDestroy(getActivity() == null || getActivity().isFinishing() || isRemoving());
        super.onDestroy();
    }
}
