/*
 * One click listener serves several screens, and the action number given at construction picks
 * what target is and what a click does. Type 0 reports a cancel click on a progress dialog as a
 * fragment result. Type 1 hands the clicked cast file to its host and closes the list. Type 2
 * hides a search sheet's keyboard or closes the sheet. Every other number dismisses a
 * set-as-default tips dialog. target must be of the type its action number expects, or the cast in
 * onClick throws ClassCastException.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.cast.CastFileItem;
import app.cast.CastListFragment;
import app.cast.model.CastFileModel;
import app.subtitle3.CastFileAdapter.CastFileHolder;

import com.welvelix.thvideoplayer.ui.view.OnlineSearchSheetView;
import com.drasavik.main.ui.activity.SetAsDefaultActivity;
import com.drasavik.main.ui.fragment.dialogfragment.VDProgressDialogFragment;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * The object acted on; actionType fixes its type.
     */
    public final Object target;
    public final int actionType;

    public ActionClickListener2(Object target, int type) {
        this.actionType = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.actionType) {
            case 0:
                VDProgressDialogFragment fragment = (VDProgressDialogFragment) target;
                Bundle bundle = new Bundle();
                // A nested dialog posts to its parent fragment's manager, where the parent
                // listens, and a top-level one posts to the activity's manager. With no activity
                // the click is dropped. The bundle is empty, so the key alone carries the event.
                if (fragment.getParentFragment() != null) {
                    fragment.getParentFragmentManager().setFragmentResult("vd_progress_dialog_cancel_button_click", bundle);
                } else {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        activity.getSupportFragmentManager().setFragmentResult("vd_progress_dialog_cancel_button_click", bundle);
                    }
                }
                return;

            case 1:
                CastFileHolder holder = (CastFileHolder) target;
                CastFileItem listener = holder.adapter.listener;
                // The file comes from the adapter's list at the holder's current binding position,
                // so it matches the row as it is bound now, not as it was when the listener was
                // made.
                CastFileModel pick = holder.adapter.files.get(holder.getBindingAdapterPosition());
                int position = holder.getBindingAdapterPosition();

                CastListFragment fragment0 = listener.fragment;
                CastListFragment.Host host = listener.host;
                int defaultMode = CastListFragment.DEFAULT_MODE;
                // The host gets the file before the list fragment closes itself.
                host.onFileSelected(pick, position);
                fragment0.closeFragment();
                return;
            case 2:
                OnlineSearchSheetView sheetView = ((OnlineSearchSheetView) this.target);
                // A press while the keyboard is up only hides it and takes focus off the search
                // field; the sheet is dismissed only by a press with the keyboard already hidden.
                if (sheetView.isKeyboardShowing()) {
                    sheetView.hideKeyboard();
                    View searchEditText = sheetView.searchEditText;
                    if (searchEditText != null) {
                        searchEditText.clearFocus();
                    }
                } else {
                    sheetView.dismiss();
                }
                return;
        }

        ((SetAsDefaultActivity.SetAsDefaultTipsDialogFragment) target).dismiss();
    }
}
