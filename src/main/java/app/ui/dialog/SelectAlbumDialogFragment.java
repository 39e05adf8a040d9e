/*
 * Lets the user pick an existing album or create one. newInstance stores the album list in
 * AdapterCache and the other values in the arguments, and onViewCreated reads both back.
 * onViewCreated then fills a RecyclerView with an AlbumListAdapter and wires the create panel.
 * With no albums it opens the create panel straight away instead of the list. A pick is reported
 * to the parent fragment manager as a fragment result through notifyAlbumSelected.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.main.model.AlbumWithCoverTask;

import java.util.ArrayList;
import java.util.Iterator;

import app.norritro.ui.AlbumListAdapter;
import app.log.ThreadPools;
import app.util.AdapterCache;
import app.util.DimenUtils;

import ui.dialog.BaseDialogFragment;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class SelectAlbumDialogFragment extends BaseDialogFragment {
    public RelativeLayout albumListContainer;
    public RecyclerView albumRecyclerView;
    public RelativeLayout createAlbumContainer;
    public TextView createButton;
    public EditText albumNameInput;
    /**
     * hasDefaultAlbum turns true once any album's name equals defaultAlbumName; locked comes from
     * the "is_locked" argument.
     */
    public boolean locked, hasDefaultAlbum;
    public long selectedAlbumId;
    public String defaultAlbumName;
    /**
     * Read from AdapterCache in onViewCreated; null or empty means the create panel is shown
     * instead of the list.
     */
    public ArrayList<AlbumWithCoverTask> albums;
    public AlbumListAdapter adapter;

    /**
     * Same rule as in CreateAlbumDialogFragment: a blank or whitespace-only name gives the
     * disabled color, anything else the primary color; only the color changes here.
     */
    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public final void afterTextChanged(Editable editable) {
            if (String.valueOf(editable).trim().isEmpty()) {
                createButton.setTextColor(requireContext().getColor(R.color.primary_color_for_button_disabled));
            } else {
                createButton.setTextColor(requireContext().getColor(R.color.primary_color));
            }
        }
        @Override
        public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}
        @Override
        public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {}
    };

    public static SelectAlbumDialogFragment newInstance(@Nullable ArrayList<AlbumWithCoverTask> arrayList, String str, long j2, boolean z) {
        SelectAlbumDialogFragment selectAlbumDialogFragment = new SelectAlbumDialogFragment();
        Bundle bundle = new Bundle();
        // The list travels through AdapterCache rather than the Bundle, so onViewCreated must read
        // it with the identical key string.
        AdapterCache.getInstance().put(arrayList, "SelectAlbumDialogFragment://data");
        bundle.putString("default_album_name_to_create", str);
        // This key carries the selected album's id, which onViewCreated passes to the adapter.
        bundle.putLong("args_selected_album_with_cover_task", j2);
        bundle.putBoolean("is_locked", z);
        selectAlbumDialogFragment.setArguments(bundle);
        return selectAlbumDialogFragment;
    }

    @Override
    public final int getTopMarginPx() {
        return DimenUtils.dpToPx(56.0f);
    }

    /**
     * Posts the id and name as a result under "select_album_dialog_fragment" on the parent
     * fragment manager; it does not dismiss the dialog.
     */
    public final void notifyAlbumSelected(long j2, @NonNull String str) {
        Bundle bundle = new Bundle();
        bundle.putLong("args_selected_album_id", j2);
        bundle.putString("args_selected_album_name", str);
        getParentFragmentManager().setFragmentResult("select_album_dialog_fragment", bundle);
    }

    /**
     * Needs the views bound by onViewCreated; called before that, it fails on the null containers.
     */
    public final void showCreateAlbumPanel() {
        albumListContainer.setVisibility(View.GONE);
        createAlbumContainer.setVisibility(View.VISIBLE);
        albumNameInput.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) requireContext().getSystemService("input_method");
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(albumNameInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    @NonNull
    public final Dialog onCreateDialog(@Nullable Bundle bundle) {
        Dialog onCreateDialog = super.onCreateDialog(bundle);
        // The window is resized for the soft keyboard so the create panel's field is not covered.
        onCreateDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return onCreateDialog;
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_dialog_add_into_album, viewGroup);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        BaseBundle arguments = getArguments();
        // Without arguments nothing is bound, so later calls that use the views, such as
        // showCreateAlbumPanel, would fail.
        if (arguments == null) {
            return;
        }
        this.albums = (ArrayList) AdapterCache.getInstance().get("SelectAlbumDialogFragment://data");
        this.locked = arguments.getBoolean("is_locked");
        this.selectedAlbumId = arguments.getLong("args_selected_album_with_cover_task");
        this.defaultAlbumName = arguments.getString("default_album_name_to_create");
        this.albumListContainer = (RelativeLayout) view.findViewById(R.id.rl_select_album);
        this.hasDefaultAlbum = false;
        ArrayList<AlbumWithCoverTask> arrayList = this.albums;
        if (arrayList != null) {
            // Stops at the first match: with albums named "Trips" and "Camera" and the default
            // "Camera", hasDefaultAlbum becomes true. A null defaultAlbumName never matches.
            Iterator<AlbumWithCoverTask> it = arrayList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (it.next().album.name.equals(this.defaultAlbumName)) {
                    this.hasDefaultAlbum = true;
                    break;
                }
            }
        }
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_album);
        this.albumRecyclerView = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ArrayList<AlbumWithCoverTask> arrayList2 = this.albums;
        // An empty or missing list hides the RecyclerView and creates no adapter, so adapter stays
        // null.
        if (arrayList2 == null || arrayList2.isEmpty()) {
            this.albumRecyclerView.setVisibility(View.GONE);
        } else {
            this.albumRecyclerView.setVisibility(View.VISIBLE);
            // Offer the default name as a new album only when no album has it yet
            boolean z = false;
            // In the "Camera" example above, z stays false; with the default "New album" and no
            // album of that name, z is true.
            if (this.defaultAlbumName != null) {
                if (!this.hasDefaultAlbum) {
                    z = true;
                }
            }
            AlbumListAdapter albumListAdapter = new AlbumListAdapter(getContext(), this.albums, this.selectedAlbumId, this.defaultAlbumName, z);
            this.adapter = albumListAdapter;
            // Item events from the adapter go to a PresenterHolder bound to this fragment.
            albumListAdapter.listener = new PresenterHolder(this);
            this.albumRecyclerView.setAdapter(albumListAdapter);
            // The scroll helper is handed to the high-priority pool rather than run inline.
            SelectedAlbumScrollRunnable scrollRunnable = new SelectedAlbumScrollRunnable(this, 3);
            ThreadPools.highPriorityExecutor.execute(scrollRunnable);
        }
        this.createAlbumContainer = (RelativeLayout) view.findViewById(R.id.rl_create_album);
        ((ImageView) view.findViewById(R.id.img_add_album)).setOnClickListener(new com.bytedance.sdk.openadsdk.common.c_2(this, 1));
        ((ImageView) view.findViewById(R.id.img_back)).setOnClickListener(new com.bytedance.sdk.openadsdk.common.d_2(this, 3));
        TextView textView = (TextView) view.findViewById(R.id.tv_create);
        this.createButton = textView;
        textView.setOnClickListener(new com.bytedance.sdk.openadsdk.common.e_2(this, 1));
        this.albumNameInput = (EditText) view.findViewById(R.id.et_album_name);
        this.albumNameInput.addTextChangedListener(this.textWatcher);
        this.albumNameInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        // Runs after createAlbumContainer and albumNameInput are bound, since showCreateAlbumPanel
        // uses both; a non-empty list returns here and keeps the list visible.
        ArrayList<AlbumWithCoverTask> arrayList3 = this.albums;
        if (arrayList3 != null) {
            if (!arrayList3.isEmpty()) {
                return;
            }
        }
        showCreateAlbumPanel();
    }
}
