/*
 * Shows a full-width list of sort options anchored to the bottom, with the current choice marked.
 * The factory stores the current sort index in the arguments. onViewCreated reads it back, sets it
 * as the adapter's selected position, and attaches a callback that wraps this dialog to receive
 * picks. The nested interface describes a receiver of the chosen index.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.norritro.ui.ChooseItemAdapter;
import ui.dialog.BaseDialogFragment;
import app.bridge.VideoSizeCallback;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class SortDialog extends BaseDialogFragment {

    public interface OnSortSelectedListener {

        /**
         * Receives the position picked in the list.
         */
        void onSortSelected(int index);
    }

    public static SortDialog newInstance(int sortType) {
        SortDialog fragment = new SortDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("args_album_sort_type", sortType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final @Nullable View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_dialog_sort, viewGroup);
    }

    @Override
    public final void onStart() {
        Dialog dialog = getDialog();
        // Width and gravity are applied each time the dialog starts, once its window exists, so
        // the sheet spans the screen at the bottom.
        if (dialog != null && dialog.getWindow() != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            dialog.getWindow().setAttributes(params);
            super.onStart();
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);

        Bundle arguments = getArguments();
        // Without arguments the list is never set up, and the dialog shows only its inflated
        // layout.
        if (arguments == null) {
            return;
        }
        int sortType = arguments.getInt("args_album_sort_type");

        RecyclerView sortRv = view.findViewById(R.id.rv_sort);
        ChooseItemAdapter adapter = new ChooseItemAdapter();
        // The stored sort index is also the list position, so sort type n marks row n; for
        // example, 2 highlights the third row.
        adapter.selectedPosition = sortType;
        // Picks are reported through this callback, which holds a reference to the dialog.
        adapter.callback = new VideoSizeCallback(this);
        sortRv.setLayoutManager(new LinearLayoutManager(requireContext()));
        sortRv.setAdapter(adapter);
    }
}
