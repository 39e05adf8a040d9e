/*
 * Shows a bottom sheet with discard and save buttons, using the unsaved-changes toolbar layout. It
 * takes its UnsavedChangesListener from the host context when that context implements the
 * interface, and drops the reference on detach.
 */
package app.player.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.task.ClickDispatcher;
import app.task.ClickListener;

import ui.dialog.BaseBottomSheetDialogFragment;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class UnsavedChangesToolbarFragment extends BaseBottomSheetDialogFragment {

    public interface UnsavedChangesListener {
        void onSave();
        void onDiscard();
    }

    /**
     * Stays null when the host context does not implement UnsavedChangesListener, so code using it
     * has to allow for null.
     */
    public UnsavedChangesListener listener;

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof UnsavedChangesListener) {
            listener = (UnsavedChangesListener) context;
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.th_dialog_unsaved_changes_toolbar, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each button gets its own listener class, constructed with this fragment and an int code.
        view.findViewById(R.id.btn_discard).setOnClickListener(new ClickListener(this, 2));
        view.findViewById(R.id.btn_save).setOnClickListener(new ClickDispatcher(this, 1));
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment keeps no reference to the host after leaving it.
        listener = null;
    }
}
