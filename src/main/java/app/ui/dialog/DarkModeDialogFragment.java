/*
 * Shows the dark-mode choices as a list in a dialog. onViewCreated reads the current mode from the
 * "dark_mode" argument. It then builds a DarkModeOptionAdapter marked with that mode, gives it a
 * listener holding this fragment, and attaches it to the RecyclerView. onDismiss clears that
 * listener, so the adapter no longer holds a reference back to the dismissed fragment.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.norritro.ui.DarkModeOptionAdapter;
import app.download.ui.SupportedLinkListener;
import ui.dialog.BaseDialogFragment;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class DarkModeDialogFragment extends BaseDialogFragment {
    public DarkModeOptionAdapter adapter;
    public RecyclerView choiceRecyclerView;
    /**
     * Set to 1 by the constructor and kept when there are no arguments; with arguments but no
     * "dark_mode" key, getInt returns 0.
     */
    public int darkMode;

    public DarkModeDialogFragment() {
        darkMode = 1;
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_choose_dark_mode, container);
        return view;
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        DarkModeOptionAdapter adapter = this.adapter;
        // The adapter is still null if the dialog is dismissed before onViewCreated has run.
        if (adapter != null) {
            adapter.listener = null;
        }

    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.getArguments() != null) {
            this.darkMode = this.getArguments().getInt("dark_mode");
        }
        this.choiceRecyclerView = view.findViewById(R.id.choose_rv);
        DarkModeOptionAdapter adapter = new DarkModeOptionAdapter();
        this.adapter = adapter;
        adapter.selectedMode = this.darkMode;
        adapter.listener = new SupportedLinkListener(this);
        // A default LinearLayoutManager is vertical, so the options are laid out one per row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.requireContext());
        this.choiceRecyclerView.setLayoutManager(layoutManager);
        this.choiceRecyclerView.setAdapter(this.adapter);
    }
}
