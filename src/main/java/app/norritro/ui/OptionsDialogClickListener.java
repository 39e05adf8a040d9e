/*
 * Turns a tap on a sort choice into a sort value from ChooseItemAdapter.choices, reports it to
 * whichever of the dialog's parent fragment and host activity implement OnSortSelectedListener,
 * then dismisses the dialog.
 */
package app.norritro.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.bridge.VideoSizeCallback;
import app.ui.dialog.SortDialog;

public final class OptionsDialogClickListener implements View.OnClickListener {
    public final ChooseItemAdapter presenter;
    public final int position;

    public OptionsDialogClickListener(ChooseItemAdapter presenter, int i) {
        this.presenter = presenter;
        this.position = i;
    }

    @Override
    public final void onClick(View v) {
        VideoSizeCallback videoSizeCallback = this.presenter.callback;
        // With no callback the tap does nothing and the dialog stays open.
        if (videoSizeCallback != null) {
            int i = ChooseItemAdapter.choices[this.position];
            SortDialog sortDialog = (SortDialog) videoSizeCallback.target;
            Fragment parentFragment = sortDialog.getParentFragment();
            if (parentFragment instanceof SortDialog.OnSortSelectedListener) {
                ((SortDialog.OnSortSelectedListener) parentFragment).onSortSelected(i);
            }
            // Not an else branch: if both fragment and activity listen, both receive the same
            // value.
            if (sortDialog.getActivity() instanceof SortDialog.OnSortSelectedListener) {
                ((SortDialog.OnSortSelectedListener) sortDialog.getActivity()).onSortSelected(i);
            }
            sortDialog.dismissAllowingStateLoss();
        }
    }
}
