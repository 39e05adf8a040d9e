/*
 * An abstract base for confirmation sheets; a listener set before attach is kept, otherwise the
 * host context is used when it implements the interface.
 */
package app.download.ui;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.mvp.Presenter;
import app.ui.base.BaseFragment;

/**
 * A bottom sheet that asks to confirm one action. The confirm button hands the sheet's tag to the
 * listener, which is the host activity when it implements OnDialogActionListener.
 */
public abstract class ActionDialogFragment extends BaseFragment<Presenter> {
    public OnDialogActionListener listener;

    public interface OnDialogActionListener {
        void onDialogAction(String tag);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A listener assigned earlier wins; a host that does not implement the interface leaves
        // listener null.
        if (listener == null && context instanceof OnDialogActionListener) {
            listener = (OnDialogActionListener) context;
        }
    }

    public final void showSheet(FragmentActivity activity, String tag) {
        showSafely(activity, tag);
    }
}
