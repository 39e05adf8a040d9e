/*
 * Presenter for picking a cloud folder as a move target. onViewAttached must run first, because it
 * fills the context, cloud-controller and account fields that the other calls read. loadEntryList
 * submits a FetchEntryListTask with the account token, and EntryListCallback posts the result to
 * the view. onSortRenamed creates a new entry under a parent and then reloads that parent's list.
 * The remaining methods are list helpers: one filters fetched entries, and two keep the list of
 * opened FolderItems in order.
 */
package com.drasavik.main.ui.presenter;

import android.content.Context;

import androidx.fragment.app.g_2;
import androidx.fragment.app.h_2;

import app.account.AccountController;

import app.cloud.transfer.CloudApiController;
import app.cloud.transfer.CloudController;
import app.cloud.transfer.FetchEntryListTask;

import app.norritro.ui.FolderTitleAdapter;

import app.deviceinfo.CloudAccount;

import app.log.Logger2;
import app.log.MainThreadPoster;

import app.task3.EntryIdPredicate;
import app.task3.NotInListPredicate;

import app.ui.callback2.LoadView;
import app.ui.callback2.SortListener;

import app.util.CollectionUtils2;

import cloud.alvania.CloudEntry;
import cloud.alvania.ResultCallback2;

import com.applovin.impl.sdk.j0_2;

import errors.ClientException2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import app.mvp.BasePresenter;

public class ChooseMoveEntryPresenter extends BasePresenter<LoadView> implements SortListener {
    public static final int defaultMode = 0;

    static {
        String tag = Logger2.tag;
    }

    public Context context;
    public CloudController serviceManager;
    public AccountController accountManager;

    public ChooseMoveEntryPresenter() {
    }

    @Override
    public final void onViewAttached(LoadView view) {
        context = view.getContext();
        serviceManager = CloudController.getInstance();
        accountManager = AccountController.getInstance();
    }

    @Override
    public final void loadEntryList(final long folderId, final boolean isForBrowsing) {
        LoadView panel = getView();
        if (panel == null) {
            return;
        }

        // Without account info there is no token, so nothing is fetched and the view gets no
        // callback.
        final CloudAccount accountInfo = accountManager.getAccountInfo();
        if (accountInfo == null) {
            return;
        }

        final String token = accountInfo.token;
        // The listener never cancels the fetch, and the callback passes isForBrowsing back to the
        // view along with the entries.
        CancelableMoveListener progressListener = new CancelableMoveListener(panel);
        EntryListCallback callback = new EntryListCallback(panel, isForBrowsing);
        CloudApiController apiController = serviceManager.entryController;
        CloudApiController.LOG.debug("==> fetch entry list");
        // The fetch runs on CloudApiController's own executor rather than on the app thread pools.
        CloudApiController.executor.submit(new FetchEntryListTask(apiController, folderId, token,
                0, progressListener, callback));
    }

    @Override
    public final void onSortRenamed(final long parentId, final String newName) {
        final LoadView view = getView();
        if (view == null) {
            return;
        }

        final CloudAccount accountInfo = accountManager.getAccountInfo();
        if (accountInfo == null) {
            // With no account, the view is still notified through a main-thread post before the
            // method returns.
            MainThreadPoster.post(new g_2(view, 4));
            return;
        }

        // The new entry is built from the parent id and the name. On success, the parent is
        // reloaded with isForBrowsing false so that its list includes the new entry.
        CloudEntry newEntry = CloudEntry.create(parentId, newName);
        serviceManager.createEntry(newEntry, accountInfo.token, new ResultCallback2() {
            @Override
            public void onSuccess(Object data) {
                final CloudEntry createdEntry = (CloudEntry) data;
                MainThreadPoster.post(new j0_2(view, 3));
                ChooseMoveEntryPresenter.this.loadEntryList(parentId, false);
            }

            @Override
            public void onFailure(ClientException2 e) {
                MainThreadPoster.post(new h_2(4, view, e));
            }
        });
    }

    @Override
    public final List<CloudEntry> sortItems(List<CloudEntry> entryList, long folderId, boolean b, ArrayList<Long> longArrayList, long j2) {
        if (CollectionUtils2.isNullOrEmpty(entryList)) {
            return null;
        }

        if (folderId == entryList.get(0).parentId) {
            if (b) {
                return (List<CloudEntry>) entryList.stream().filter(new NotInListPredicate(longArrayList)).collect(Collectors.toList());
            } else {
                entryList = (List<CloudEntry>) entryList.stream().filter(new EntryIdPredicate(j2)).collect(Collectors.toList());
            }
        }

        return entryList;
    }

    @Override
    public final boolean onSortItemAdded(FolderTitleAdapter.FolderItem folderItem, LinkedList<FolderTitleAdapter.FolderItem> folderItems) {
        // Appends folderItem only when no item with the same id is present, and returns whether it
        // was added. For example, adding id 7 to ids [3, 7] leaves the list unchanged and returns
        // false.
        boolean bl = false;
        for (FolderTitleAdapter.FolderItem item1 : folderItems) {
            if (item1.id == folderItem.id) {
                bl = true;
            }
        }
        if (!bl) {
            folderItems.add(folderItem);
        }
        return !bl;
    }

    @Override
    public final void onSortChanged(int newPosition, boolean isClicked, LinkedList<FolderTitleAdapter.FolderItem> folderItems) {
        // A click removes the last item and does nothing on an empty list. Otherwise everything
        // after newPosition is cut, e.g. position 1 in [a, b, c, d] leaves [a, b]. A negative
        // position, or one at or past the last index, changes nothing.
        if (isClicked) {
            if (!folderItems.isEmpty()) {
                folderItems.remove(folderItems.size() - 1);
            }
        } else if (newPosition >= 0 && newPosition < folderItems.size() - 1) {
            folderItems.subList(newPosition + 1, folderItems.size()).clear();
        }
    }
}
