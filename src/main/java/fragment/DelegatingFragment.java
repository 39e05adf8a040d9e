package fragment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.o_2;

import dialogs.ProgressDialogHelper;

public class DelegatingFragment extends Fragment {

    /**
     * Null until onAttach runs, so showMessage and showDialog must only be called on an attached
     * fragment.
     */
    public ProgressDialogHelper presenter;

    public final void showMessage(String message) {
        this.presenter.showMessage(message);
    }

    public final void showDialog(o_2 activity, String message) {
        this.presenter.showDialog(activity, message);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A new helper is created on every attach, which replaces any helper from an earlier
        // attach.
        this.presenter = new ProgressDialogHelper(this.getChildFragmentManager(), this, this.getActivity());
    }
}
