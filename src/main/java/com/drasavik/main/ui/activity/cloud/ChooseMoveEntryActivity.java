/*
 * Lets the user pick a destination cloud folder for moving one entry or a selected set of entries.
 * A breadcrumb path starting at root id 0 is kept in folderTreePath and shown as a horizontal
 * list. The presenter edits this path in place through onSortItemAdded and onSortChanged, and the
 * activity then pushes the path back into folderTreeAdapter. Every navigation shows the
 * "loading_fragment_in_move" dialog and calls the presenter's loadEntryList. The results come back
 * through showLoadedItems, which refreshes the folder list, the breadcrumb and the move button,
 * then closes the dialog. A load failure finishes the activity; a folder-creation failure only
 * shows a toast.
 */
package com.drasavik.main.ui.activity.cloud;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.norritro.ui.CloudMoveFolderAdapter;
import app.norritro.ui.FolderTitleAdapter;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.ui.callback2.LoadView;
import app.ui.callback2.SortListener;
import app.ui.dialog.LoadingProgressDialog;
import app.ui2.MultiClickListener;
import app.util.CollectionUtils2;
import cloud.alvania.CloudEntry;
import errors.ClientException2;
import feedback.listener.DialogActionClickListener;
import mvp.PresenterProvider;
import app.browser.DefaultBrowserUtil;
import com.applovin.impl.sdk.ad.o_2;
import com.applovin.impl.sdk.ad.q_2;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.VDBaseActivity;
import com.drasavik.main.ui.presenter.ChooseMoveEntryPresenter;

import mvp.RequiresPresenter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import wdownloader.webpage.picture.saver.video.downloader.R;

@RequiresPresenter(ChooseMoveEntryPresenter.class)
public class ChooseMoveEntryActivity extends VDBaseActivity<SortListener> implements LoadView {

    public static final Logger2 LOG = new Logger2("ChooseMoveEntryActivity");

    /**
     * Filled from the "move_entry_id_array" extra only when the move comes from a multi-selection;
     * otherwise it stays empty and entryId is used.
     */
    public final ArrayList<Long> entryIds = new ArrayList<>();
    public ThinkRecyclerView folderTreeView;
    public CloudMoveFolderAdapter folderAdapter;
    public FolderTitleAdapter folderTreeAdapter;
    /**
     * Breadcrumb path from the root folder to the current one. It is shared with the presenter,
     * which modifies it in place, so the adapter must be given it again after each presenter call.
     */
    public final LinkedList<FolderTitleAdapter.FolderItem> folderTreePath = new LinkedList<>();

    public Button moveButton;
    public ViewGroup emptyView;
    /**
     * Single entry being moved; -1 means the extra was absent.
     */
    public long entryId;
    /**
     * Folder the entries currently sit in. The move button is disabled while this folder is
     * selected.
     */
    public long originParentId;
    public boolean isMoveFromSelected = false;

    /**
     * Adapter listener that adds breadcrumb jumps to the folder-tap callback.
     */
    public abstract class FolderListener implements CloudMoveFolderAdapter.MoveFolderListener {
        public final ChooseMoveEntryActivity activity = ChooseMoveEntryActivity.this;

        /** A folder of the breadcrumb path was tapped; the list goes back to it. */
        public abstract void onFolderJump(int position);
    }

    public final FolderListener folderListener = new FolderListener() {
        @Override
        public void onSelected(CloudEntry selectedFolder) {
            PresenterProvider<SortListener> presenterProvider = ChooseMoveEntryActivity.this.presenterProvider;
            // Builds a breadcrumb item from the tapped folder; the presenter decides whether it is
            // appended to the path.
            FolderTitleAdapter.FolderItem selectedItem = new FolderTitleAdapter.FolderItem();
            selectedItem.id = selectedFolder.id;
            selectedItem.name = selectedFolder.name;
            boolean isSortItemAdded = presenterProvider.getPresenter().onSortItemAdded(selectedItem, folderTreePath);
            if (isSortItemAdded) {
                folderTreeAdapter.setFolders(folderTreePath);
                // Scrolls to the last breadcrumb. Math.max keeps the position at 0 for an empty
                // adapter, where the item count minus one would be -1.
                folderTreeView.smoothScrollToPosition(Math.max(folderTreeAdapter.getItemCount() - 1, 0));
                updateTreeVisibility();
            }

            // The folder loads when it was appended to the path. It also loads when the path holds
            // more than one item and the adapter reports the folder's position as itemCount − 2,
            // for example position 1 in a three-item path.
            if (isSortItemAdded || (folderTreeAdapter.getItemCount() > 1 && folderTreeAdapter.getItemCount() == folderTreeAdapter.getPosition(selectedFolder) + 2)) {
                LoadingProgressDialog.newInstance(MainThreadPoster.appContext.getString(R.string.loading))
                        .showSafely(ChooseMoveEntryActivity.this, "loading_fragment_in_move");
                presenterProvider.getPresenter().loadEntryList(selectedFolder.id, true);
            }
        }

        @Override
        public void onFolderJump(int position) {
            // The presenter cuts the breadcrumb path after the tapped position. Whatever the list
            // ends with afterwards is loaded, so the list must not be empty after the call.
            List<FolderTitleAdapter.FolderItem> folders = folderTreePath;
            int length = folders.size();
            PresenterProvider<SortListener> presenterProvider = ChooseMoveEntryActivity.this.presenterProvider;
            // Evaluated before the presenter call because folders is the same list the presenter
            // shortens. Only a position before the last crumb refreshes the breadcrumb view. With
            // four crumbs, position 2 refreshes it and position 3 does not.
            boolean setFolders = position >= 0 && position < length - 1;
            presenterProvider.getPresenter().onSortChanged(position, false, folderTreePath);
            if (setFolders) {
                folderTreeAdapter.setFolders(folders);
                folderTreeView.smoothScrollToPosition(Math.max(position, 0));
                updateTreeVisibility();
            }

            LoadingProgressDialog.newInstance(MainThreadPoster.appContext.getString(R.string.loading))
                    .showSafely(ChooseMoveEntryActivity.this, "loading_fragment_in_move");
            presenterProvider.getPresenter().loadEntryList(folders.get(folders.size() - 1).id, true);
        }
    };

    @SuppressLint("MissingSuperCall")
    @Override
    public final void handleBackPressed() {
        // With only the root (or nothing) in the path, back cancels the move. Otherwise the
        // presenter rewrites the path with index 0 and the flag set, and the folder that then ends
        // the path is reloaded.
        int currentSize = folderTreePath.size();
        if (CollectionUtils2.isNullOrEmpty(folderTreePath) || currentSize <= 1) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else {
            PresenterProvider<SortListener> presenterProvider = ChooseMoveEntryActivity.this.presenterProvider;
            presenterProvider.getPresenter().onSortChanged(0, true, folderTreePath);
            folderTreeAdapter.setFolders(folderTreePath);
            folderTreeView.smoothScrollToPosition(Math.max(folderTreeAdapter.getItemCount() - 1, 0));
            updateTreeVisibility();

            long targetFolderId = folderTreePath.get(folderTreePath.size() - 1).id;
            LoadingProgressDialog.newInstance(MainThreadPoster.appContext.getString(R.string.loading))
                    .showSafely(ChooseMoveEntryActivity.this, "loading_fragment_in_move");
            presenterProvider.getPresenter().loadEntryList(targetFolderId, true);
        }
    }

    /**
     * Hides the breadcrumb bar while the path holds nothing but the root.
     */
    public final void updateTreeVisibility() {
        if (folderTreeView != null) {
            int currentSize = folderTreePath.size();
            if (CollectionUtils2.isNullOrEmpty(folderTreePath) || currentSize <= 1) {
                folderTreeView.setVisibility(View.GONE);
            } else {
                folderTreeView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void finish() {
        // Closes the loading dialog so it is not left attached when the activity goes away.
        DefaultBrowserUtil.dismissDialog(this, "loading_fragment_in_move");
        super.finish();
    }

    @Override
    public final void showLoadError(Exception e) {
        // A failed folder listing ends the whole screen, after logging and a toast.
        DefaultBrowserUtil.dismissDialog(this, "loading_fragment_in_move");
        LOG.error("fetch folder list failed when move, error :", e);
        Toast.makeText(ChooseMoveEntryActivity.this, getString(R.string.open_folder_failed), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void showLoadWarning(Exception e) {
        LOG.error("create folder failed when move, error :", e);
        DefaultBrowserUtil.dismissDialog(this, "loading_fragment_in_move");

        // 重名或其他错误
        if (e instanceof ClientException2) {
            int errorCode = ((ClientException2) e).getErrorCode();
            // Code 400005 gives the name-exists toast and 400011 the too-many-levels toast. Any
            // other code or exception type gives the generic add-folder failure. Unlike
            // showLoadError, the activity stays open.
            if (errorCode == 400005) {
                Toast.makeText(ChooseMoveEntryActivity.this, R.string.name_exist, Toast.LENGTH_SHORT).show();
            } else if (errorCode == 400011) {
                Toast.makeText(ChooseMoveEntryActivity.this, R.string.create_file_exceed_level, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ChooseMoveEntryActivity.this, getString(R.string.add_folder_failed), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(ChooseMoveEntryActivity.this, getString(R.string.add_folder_failed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_entry);

        // Both ids default to -1 so a missing extra can be detected. In selection mode a null or
        // empty array ends the activity before any view is set up.
        originParentId = getIntent().getLongExtra("move_entry_origin_parent_id", -1);
        isMoveFromSelected = getIntent().getBooleanExtra("is_move_from_selected", false);
        entryId = getIntent().getLongExtra("move_entry_id", -1);
        if (isMoveFromSelected) {
            long[] entryIdArray = getIntent().getLongArrayExtra("move_entry_id_array");
            if (entryIdArray == null || entryIdArray.length == 0) {
                LOG.error("move entry not exist", null);
                finish();
                return;
            }
            for (long id : entryIdArray) {
                entryIds.add(id);
            }
        } else if (entryId == -1) {
            LOG.error("move entry not exist", null);
            finish();
        }

        if (originParentId == -1) {
            LOG.error("target entry not exist", null);
            finish();
        }

        TitleBar titleBar = findViewById(R.id.title_bar);
        titlebar.LeftButtonInfo backButton = new titlebar.LeftButtonInfo(
                new TitleBar.ButtonIcon(R.drawable.th_ic_vector_arrow_back),
                new MultiClickListener(this, 3));
        TitleBar.TitleButton addFolderButton = new TitleBar.TitleButton(
                new TitleBar.ButtonIcon(R.drawable.ic_new_folder),
                new TitleBar.ButtonText(getString(R.string.new_folder)),
                new q_2(this));
        addFolderButton.iconColorRes = R.color.text_common_color_first;
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.begin();
        TitleBar titleBar1 = configure.titleBar;
        titleBar1.leftButtonInfo = backButton;
        titleBar1.titleBackgroundColor = getColor(R.color.primary_bg_color_for_table);
        configure.setTitle(getString(R.string.choose_folder));
        titleBar1.titleTextColor = getColor(R.color.text_common_color_first);
        titleBar1.normalButtons.add(addFolderButton);
        titleBar1.iconTintColor = getColor(R.color.text_common_color_first);
        configure.apply();

        // The move button and empty view are looked up only when the folder list exists;
        // showLoadedItems uses both.
        ThinkRecyclerView folderListView = findViewById(R.id.rv_folders);
        if (folderListView != null) {
            // Turning off view state saving keeps the list from restoring its own state; its
            // content comes from the presenter's load.
            folderListView.setSaveEnabled(false);
            folderListView.setHasFixedSize(true);
            folderListView.setLayoutManager(new LinearLayoutManager(this));

            folderAdapter = new CloudMoveFolderAdapter(this, folderListener);

            moveButton = findViewById(R.id.btn_move);
            moveButton.setOnClickListener(new DialogActionClickListener(this, 5));

            emptyView = findViewById(R.id.ll_empty_view);

            folderListView.setAdapter(folderAdapter);
        }

        folderTreeView = findViewById(R.id.rv_folder_tree);
        if (folderTreeView != null) {
            folderTreeView.setSaveEnabled(false);
            folderTreeView.setHasFixedSize(true);
            folderTreeView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

            folderTreeAdapter = new FolderTitleAdapter(this, new o_2(this));
            // The path always starts with a single root item of id 0. showLoadedItems relies on id
            // 0 to name a folder as the top folder.
            folderTreePath.clear();
            FolderTitleAdapter.FolderItem rootItem = new FolderTitleAdapter.FolderItem();
            rootItem.id = 0L;
            rootItem.name = getString(R.string.cloud_top_folder);
            folderTreePath.add(rootItem);
            folderTreeView.setAdapter(folderTreeAdapter);
        }

        LoadingProgressDialog.newInstance(MainThreadPoster.appContext.getString(R.string.loading))
                .showSafely(this, "loading_fragment_in_move");
        // The first load passes false, while every navigation above passes true.
        presenterProvider.getPresenter().loadEntryList(folderAdapter.selectedFolderId, false);
    }

    @Override
    public final void showLoadedItems(List<CloudEntry> items, boolean publicLink) {
        // Results are ignored when onCreate did not find the list or breadcrumb views.
        if (folderAdapter == null || folderTreeAdapter == null) {
            return;
        }

        PresenterProvider<SortListener> presenterProvider = ChooseMoveEntryActivity.this.presenterProvider;
        // The presenter's sortItems receives the origin parent and the ids being moved; its return
        // value replaces the incoming list.
        items = presenterProvider.getPresenter().sortItems(items, originParentId, isMoveFromSelected, entryIds, entryId);
        if (CollectionUtils2.isNullOrEmpty(items)) {
            folderAdapter.folders.clear();
            folderAdapter.notifyDataSetChanged();
        } else {
            folderAdapter.folders = items;
            folderAdapter.notifyDataSetChanged();
        }
        boolean empty = CollectionUtils2.isNullOrEmpty(items);

        long folderId = folderAdapter.selectedFolderId;
        // A negative selected folder id is treated as a failed open. The method returns before the
        // move button or empty view are updated.
        if (folderId < 0) {
            Toast.makeText(ChooseMoveEntryActivity.this, getString(R.string.open_folder_failed), Toast.LENGTH_SHORT).show();
            DefaultBrowserUtil.dismissDialog(this, "loading_fragment_in_move");
            return;
        }

        if (publicLink) {
            if (folderTreeAdapter.getItemCount() >= 0) {
                // In this mode the selection follows the breadcrumb: the adapter's current folder
                // id and the name of the last crumb, or "" when there are no crumbs.
                folderAdapter.selectedFolderId = folderTreeAdapter.getCurrentFolderId();

                LinkedList<FolderTitleAdapter.FolderItem> folderItem = folderTreeAdapter.folders;
                folderAdapter.selectedFolderName = CollectionUtils2.isNullOrEmpty(folderItem) ? ""
                        : folderItem.get(folderItem.size() - 1).name;
            }
        } else {
            FolderTitleAdapter.FolderItem folderItem = new FolderTitleAdapter.FolderItem();
            folderItem.id = folderId;
            // Id 0 is shown with the top-folder name; any other id takes the name the adapter
            // already holds for the selection.
            folderItem.name = folderId == 0 ? getString(R.string.cloud_top_folder) : folderAdapter.selectedFolderName;
            boolean isSortItemAdded = presenterProvider.getPresenter().onSortItemAdded(folderItem, folderTreePath);
            if (isSortItemAdded) {
                folderTreeAdapter.setFolders(folderTreePath);
                folderTreeView.smoothScrollToPosition(Math.max(folderTreeAdapter.getItemCount() - 1, 0));
                updateTreeVisibility();
            }
        }

        // For example, entries taken from folder 12 cannot be moved while folder 12 is selected.
        // The button is disabled and drawn at half opacity.
        boolean enable = (folderAdapter.selectedFolderId != originParentId);
        moveButton.setEnabled(enable);
        moveButton.setAlpha(enable ? 1f : 0.5f);

        String folderName = folderAdapter.selectedFolderName;
        String btnText = getString(R.string.move_to) + " " + folderName;
        moveButton.setText(btnText);

        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        DefaultBrowserUtil.dismissDialog(this, "loading_fragment_in_move");
    }

    @Override
    public final void hideLoad() {
        DefaultBrowserUtil.dismissDialog(this, "loading_fragment_in_move");
    }
}
