package ui.dialog;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import helper.ProgressDialogHelper;

/**
 * Bottom sheet dialog fragment that adds show methods routed through DialogShowDismissDelegate,
 * which applies the host's tag tracking. It also creates a ProgressDialogHelper on attach from the
 * child fragment manager, this fragment and its activity. helper is null before onAttach.
 * showSafely only forwards to showActivity.
 */
public class BaseDialogFragment extends BaseBottomSheetDialogFragment
{
    public ProgressDialogHelper helper;
    public final DialogShowDismissDelegate delegate = new DialogShowDismissDelegate(this);

    public final void showFragment(Fragment targetFragment, String tag)
    {
        delegate.showFragmentDialog(targetFragment, tag);
    }

    public final void showActivity(FragmentActivity activity, String tag)
    {
        delegate.showActivityDialog(activity, tag);
    }

    public final void showSafely(FragmentActivity activity, String tag)
    {
        showActivity(activity, tag);
    }

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        helper = new ProgressDialogHelper(getChildFragmentManager(), this, getActivity());
    }
}
