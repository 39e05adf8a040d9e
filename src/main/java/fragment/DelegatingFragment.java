/*
 * Fragment that hands the showing and dismissing of tagged dialogs to a ProgressDialogHelper. The
 * helper is built on attach from the child fragment manager, this fragment and its activity.
 */
package fragment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;

import helper.ProgressDialogHelper;

public class DelegatingFragment extends Fragment {

    /**
     * Null until onAttach runs, so dismissDialog and showDialog must only be called on an attached
     * fragment.
     */
    public ProgressDialogHelper presenter;

    public final void dismissDialog(String tag) {
        this.presenter.dismissDialog(tag);
    }

    public final void showDialog(DialogFragment dialogFragment, String tag) {
        this.presenter.showDialog(dialogFragment, tag);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Built here because getActivity returns null until the fragment is attached, and the
        // helper needs the host activity.
        this.presenter = new ProgressDialogHelper(this.getChildFragmentManager(), this, this.getActivity());
    }
}
