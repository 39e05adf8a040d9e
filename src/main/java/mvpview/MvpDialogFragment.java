/*
 * Ties a DialogFragment's lifecycle to a PresenterProvider built from the runtime subclass, so the
 * subclass's annotation picks the presenter. The presenter is created and gets onCreate before the
 * fragment's own onCreate, and is attached to the view after it. Start runs after super.onStart,
 * and stop runs before super.onStop.
 */
package mvpview;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.mvp.Presenter;

import mvp.PresenterProvider;

import ui.MvpView;

/**
 * A dialog driven by the presenter its RequiresPresenter annotation names: the presenter is
 * created with the dialog, attached to it and told of its start, stop and end.
 */
public class MvpDialogFragment<P extends Presenter> extends DialogFragment implements MvpView {
    /**
     * getClass() gives the concrete subclass, so the annotation must sit on the subclass, not on
     * this base.
     */
    public final PresenterProvider<P> presenterProvider = new PresenterProvider<>(getClass());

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
        // The presenter is destroyed when there is no activity, the activity is finishing or this
        // fragment is being removed; otherwise it is only detached and kept by this provider.
        presenterProvider.onDestroy(getActivity() == null || getActivity().isFinishing() || isRemoving());
        super.onDestroy();
    }
}
