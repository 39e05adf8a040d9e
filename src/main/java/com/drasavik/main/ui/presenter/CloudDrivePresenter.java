/*
 * Presenter for a cloud-drive list screen: it holds the folder navigation stack, the current
 * folder listing and the sort choice, and turns view requests (load, login, rename, move, delete,
 * download) into background tasks or cloud controller calls. Most requests first cast the attached
 * view to DownloadListView and return if it is missing, then mark a ViewState busy with addItem.
 * Results come back through callbacks that remove that state with runOrQueueAction, which queues
 * it in pendingActions while no view is attached. onCreated must run first: it looks up the
 * singleton controllers, registers with EventBus and seeds the folder stack, and onDestroyed
 * unregisters and stops the transfer flush scheduler. Listing is gated by license: onPlayerSelect
 * refreshes license status and fetches folder contents only when the "cloud" purchase is active.
 */
package com.drasavik.main.ui.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import model.AccountChangedEvent;
import analytics.AnalyticsTracker;
import app.account.AccountController;
import app.billing2.ChangeType;
import app.billing2.LicenseStatusChangedEvent;
import app.billing2.LicenseType;
import app.billing2.RefreshLicenseParam;
import app.util.LogFormatter;
import app.cloud.transfer.CloudController;
import app.cloud.ui.CloudEntryDataFunction;
import app.norritro.ui.FolderTitleAdapter;
import app.deviceinfo.CloudAccount;
import app.download.BackgroundTask;
import app.download.ui.TaskRunnable;
import app.download3.DownloadManager2;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.mvp.BasePresenter;
import app.network.GoogleSignInHelper;
import app.support.StoragePaths;
import app.task.UiActionRunnable;
import app.task3.CloudDriveFetchTask2;
import app.task3.CloudDriveLoadTask;
import app.task3.CloudFileUploadTask;
import app.task3.CloudTaskRunnable;
import app.task3.CloudThumbnailDownloader;
import app.task3.GenericSwitchTask;
import app.task3.LicenseUsageConsumer;
import app.task3.MoveEntriesTask;
import app.task3.MoveEntryTask;
import app.task3.NotificationClickTask;
import app.task3.PresenterResultRunnable;
import app.task3.RenameEntryTask;
import app.task3.ResultCallbackAdapter;
import app.ui.callback2.DownloadListView;
import app.ui.callback2.PlayerView;
import app.ui.callback2.ViewState;
import app.util.CollectionUtils2;
import browser.BrowserConfig;
import errors.ClientException2;
import cloud.alvania.CloudEntry;
import cloud.alvania.LocalFileUri;
import cloud.alvania.Quota;
import cloud.alvania.ResultCallback2;
import cloud.alvania.UserInfo;
import app.callback.MessageCallback;
import licensing.LicenseManager;
import transfer.CloudLicenseInvalidEvent;
import cloud.DownloadStatus;
import com.applovin.impl.xa_2;
import com.applovin.impl.zc;
import com.ironsource.fk_2;
import com.ironsource.mk_2;
import com.ironsource.tj_2;

import crypto.util.CryptoUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.ThreadMode;

import ui.MvpView;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class CloudDrivePresenter extends BasePresenter implements PlayerView {
    public static final Logger2 LOG = new Logger2("CloudDrivePresenter");

    /**
     * EventBus message carrying one long value; onShowVideoListener receives it on the main thread
     * and hands it on after a 600 ms delay.
     */
    public static final class ShowVideoEvent {
        public final long value;

        public ShowVideoEvent(long value) {
            this.value = value;
        }
    }

    /**
     * Singletons assigned in onCreated and null before it, so every request that reaches the cloud
     * or account controller needs onCreated to have run.
     */
    public CloudController cloudManager;
    public AccountController accountManager;
    public DownloadManager2 purchaseManager;
    public LicenseManager licenseManager;

    /**
     * Index into folderStack of the folder being shown, -1 when none; set by setPlayerSpeed and
     * ListLoadCallback, lowered by getPlayerPosition and reset to -1 on a failed listing.
     */
    public int currentPage = -1;
    /**
     * Id of the folder being listed; 0 is the top folder seeded in onCreated, and
     * getPlayerPosition and onPlayerEnded change it.
     */
    public long currentFolderId = 0;
    /**
     * Sort choice stored by setPlayerVolume, which then reloads the listing.
     */
    public int sortType = 0;
    /**
     * Entries of the last loaded folder, replaced wholesale by ListLoadCallback.onSuccess;
     * onPlayerTitle refuses to rename while it is empty.
     */
    public final java.util.ArrayList<CloudEntry> fileList = new java.util.ArrayList<>();
    /**
     * Breadcrumb path from the top folder (id 0) seeded in onCreated down to the current folder;
     * popFolder trims it and getPlayerPosition pops only while more than one item remains.
     */
    public final java.util.LinkedList<FolderTitleAdapter.FolderItem> folderStack = new LinkedList<>();
    /**
     * True between setPlayerControls issuing a license refresh and either of its callbacks;
     * onCloudLicenseInvalidEvent starts no new refresh while it is set.
     */
    public boolean licenseRefreshing = false;
    /**
     * Actions that finished while no view was attached. onViewAttached replays them, and duplicates
     * collapse in the set.
     */
    public final HashSet<ViewState> pendingActions = new HashSet<>();
    /**
     * Progress and file-added statuses gathered on the EventBus background thread; additions
     * synchronize on the list itself, so any reader must do the same.
     */
    public final List<DownloadStatus> transferTasks = LogFormatter.newList();
    /**
     * Wall-clock milliseconds of the latest batched transfer update.
     */
    public long lastTransferTime = 0;
    /**
     * Periodic flush of transferTasks, created lazily by onTransferUpdateEvent on the first
     * batched update and cancelled in onDestroyed.
     */
    public java.util.concurrent.ScheduledFuture<?> refreshFuture;
    public java.util.concurrent.ScheduledExecutorService scheduler;
    public final Object lock = new Object();

    @Override
    public final void onCreated() {
        // Registering with EventBus makes the @Subscribe methods below receive events from here
        // until onDestroyed unregisters.
        cloudManager = CloudController.getInstance();
        accountManager = AccountController.getInstance();
        purchaseManager = DownloadManager2.getInstance();
        licenseManager = LicenseManager.getInstance();
        EventBus.getDefault().register(this);

        // The stack is cleared before seeding, so a repeated onCreated still leaves exactly one
        // top folder with id 0 and the localized top-folder name.
        FolderTitleAdapter.FolderItem topFolder = new FolderTitleAdapter.FolderItem();
        topFolder.id = 0;
        topFolder.name = MainThreadPoster.appContext.getString(R.string.cloud_top_folder);
        folderStack.clear();
        folderStack.add(topFolder);
    }

    @Override
    public final void onViewAttached(MvpView view) {
        // When the attached view has a context, each action in pendingActions goes through
        // runOrQueueAction again so its busy state is removed from the new view.
        if (((DownloadListView) view).getContext() != null) {
            if (!pendingActions.isEmpty()) {
                for (ViewState action : pendingActions) {
                    runOrQueueAction(action);
                }
            }
        }
    }

    @Override
    public final void setPlayerControls(boolean shouldReset, boolean isLegacyWorkflow) {
        // Forces a license refresh for the logged-in account under the LICENSE busy state; success
        // removes the state and reloads through onPlayerSelect(0), failure removes it and reloads
        // only when isLegacyWorkflow is true. shouldReset is passed as checkUpgrade.
        DownloadListView downloadListView = (DownloadListView) this.view;
        if (downloadListView == null || downloadListView.getContext() == null) {
            return;
        }
        downloadListView.addItem(ViewState.LICENSE);
        RefreshLicenseParam refreshLicenseParam = new RefreshLicenseParam();
        refreshLicenseParam.skuGroup = "default";
        refreshLicenseParam.userType = LicenseType.ANONYMOUS;
        refreshLicenseParam.forceRefresh = true;
        refreshLicenseParam.checkUpgrade = shouldReset;
        refreshLicenseParam.packageName = downloadListView.getContext().getPackageName();
        // The values that reach refreshLicense are the last ones assigned: user type LOGIN with
        // the account token, and SKU group "cloud".
        refreshLicenseParam.userType = LicenseType.LOGIN;
        refreshLicenseParam.userToken = AccountController.getInstance().getAccountToken();
        boolean browserEnabled = BrowserConfig.enabled;
        refreshLicenseParam.skuGroup = "cloud";
        // Falls back to the application context's package name when the view's context gave none.
        if (refreshLicenseParam.packageName == null) {
            refreshLicenseParam.packageName = MainThreadPoster.appContext.getPackageName();
        }
        licenseManager.store.refreshLicense(refreshLicenseParam, new MessageCallback() {
            @Override
            public void onMessage(@NonNull String s, @NonNull ChangeType changeType, @Nullable String s1) {
                LOG.debug("refresh license success");
                licenseRefreshing = false;
                runOrQueueAction(ViewState.LICENSE);
                onPlayerSelect(0);
            }

            @Override
            public void onStatus(int errCode, @NonNull String s, @Nullable String s1) {
                LOG.error("refresh license failed ,e" + errCode, null);
                licenseRefreshing = false;
                runOrQueueAction(ViewState.LICENSE);
                if (isLegacyWorkflow) {
                    onPlayerSelect(0);
                }
            }
        });
        // Both callbacks reset this to false once the refresh finishes.
        licenseRefreshing = true;
    }

    @Override
    public final void onPlayerResumed(long requestId) {
        // Fetches the current folder's listing on the high-priority pool, but only with a pro
        // license; without one it refreshes license status instead, which shows the license result
        // or quota usage.
        DownloadListView downloadListView = (DownloadListView) this.view;
        if (downloadListView == null || downloadListView.getContext() == null) {
            return;
        }
        if (!isProLicense()) {
            refreshLicenseStatus();
            return;
        }
        MainThreadPoster.post(new com.adjust.sdk.a_2(downloadListView, 4));
        CloudDriveFetchTask2 task = new CloudDriveFetchTask2(this, requestId);
        app.log.ThreadPools.highPriorityExecutor.execute(task);
    }

    @Override
    public final void onPlayerSelect(long requestId) {
        // Entry point for (re)loading the screen: a logged-out user gets the view's onResumed; a
        // logged-in user gets buttons enabled, a license status refresh, a task-button status load
        // and, with a pro license, the folder fetch, where onPlayerResumed checks the license
        // again.
        DownloadListView downloadListView = (DownloadListView) this.view;
        if (downloadListView == null) {
            return;
        }
        if (!accountManager.isLoggedIn()) {
            LOG.debug("load data but not logged in");
            downloadListView.onResumed();
            return;
        }
        downloadListView.enableButtons();
        refreshLicenseStatus();

        showPlayerEmpty();
        if (isProLicense()) {
            onPlayerResumed(requestId);
        }
    }

    @Override
    public final void showPlayerTrack(@NonNull GoogleSignInHelper.AuthToken token) {
        // Signs in with the Google sign-in token: the LOGIN busy state is shown and the token goes
        // to a BackgroundTask on the normal-priority pool.
        DownloadListView downloadListView = (DownloadListView) this.view;
        if (downloadListView == null) {
            return;
        }
        downloadListView.addItem(ViewState.LOGIN);
        BackgroundTask task = new BackgroundTask(3, this, token);
        app.log.ThreadPools.normalPriorityExecutor.execute(task);
    }

    @Override
    public final void onPlayerSeek(long entryId) {
        DownloadListView downloadListView = (DownloadListView) this.view;
        if (downloadListView == null) {
            return;
        }
        // The thumbnail download receives the application context rather than the view's own.
        Context applicationContext = downloadListView.getContext().getApplicationContext();
        CloudThumbnailDownloader task = new CloudThumbnailDownloader(this, entryId, applicationContext);
        app.log.ThreadPools.normalPriorityExecutor.execute(task);
    }

    @Override
    public final void showPlayerQueue(ArrayList entries) {
        // Downloads the given entries in the background under the DOWNLOAD busy state; the task
        // also receives the view.
        DownloadListView downloadListView = (DownloadListView) this.view;
        if (downloadListView == null) {
            return;
        }
        downloadListView.addItem(ViewState.DOWNLOAD);
        CloudTaskRunnable task = new CloudTaskRunnable(0, entries, this, downloadListView);
        app.log.ThreadPools.normalPriorityExecutor.execute(task);
    }

    @Override
    public final void showPlayerItem(CloudEntry entry) {
        GenericSwitchTask task = new GenericSwitchTask(0, this, entry);
        app.log.ThreadPools.normalPriorityExecutor.execute(task);
    }

    @Override
    public final void showPlayerEmpty() {
        LOG.debug("load task button status");
        fk_2 task = new fk_2(this, 1);
        app.log.ThreadPools.normalPriorityExecutor.execute(task);
    }

    public final boolean isProLicense() {
        // False whenever no view with a context is attached, regardless of purchases; otherwise
        // true only when LicenseManager reports an active purchase for "cloud", so a caller
        // running while detached treats the user as not pro.
        DownloadListView downloadListView = (DownloadListView) this.view;
        if (downloadListView == null || downloadListView.getContext() == null) {
            return false;
        }
        LicenseManager licenseManager = LicenseManager.getInstance();
        boolean browserEnabled = BrowserConfig.enabled;
        return licenseManager.hasActivePurchase("cloud");
    }

    @Override
    public final void hidePlayerControls() {
        // Loads drive data for the stored account on the normal-priority pool; with no account
        // info it posts a UI action to the main thread instead.
        CloudAccount accountInfo = accountManager.getAccountInfo();
        if (accountInfo == null) {
            MainThreadPoster.post(new UiActionRunnable(this, 1));
            return;
        }
        CloudDriveLoadTask task = new CloudDriveLoadTask(0, this, accountInfo);
        app.log.ThreadPools.normalPriorityExecutor.execute(task);
    }

    @Override
    public final void onPlayerPause() {
        // Reloads only when logged out, which leads onPlayerSelect to show the logged-out state.
        if (!accountManager.isLoggedIn()) {
            onPlayerSelect(0);
        }
    }

    public final void refreshLicenseStatus() {
        // Shows license state for the "cloud" purchase; returns early when detached or logged out.
        LOG.debug("refreshLicenseStatus");
        DownloadListView downloadListView = (DownloadListView) this.view;
        if (downloadListView == null || !accountManager.isLoggedIn()) {
            return;
        }
        boolean browserEnabled = BrowserConfig.enabled;
        boolean proEnabled = isProLicense();
        LOG.debug("refreshLicenseStatus, now pro license is:" + proEnabled);

        ChangeType changeType = LicenseManager.getInstance().getPurchaseChangeType("cloud");

        String status = LicenseManager.getInstance().getPausedPurchaseInfo("cloud");
        // Example: not pro with NO_CHANGE takes the quota path; pro, or any change type other than
        // NO_CHANGE, goes to view.showResult with the paused-purchase info.
        if (!proEnabled && changeType == ChangeType.NO_CHANGE) {
            LOG.debug("refreshLicenseStatus");
            LicenseUsageConsumer task = new LicenseUsageConsumer(this);
            // A cached quota is passed to the consumer right away; otherwise the same consumer
            // receives the fetched quota through ResultCallbackAdapter.
            Quota quota = CloudController.getInstance().getSavedStorageInfo();
            if (quota != null) {
                task.accept(quota);
            } else {
                CloudController.getInstance().fetchCloudStorageInfo(AccountController.getInstance().getAccountToken(), new ResultCallbackAdapter(task));
            }
        } else {
            downloadListView.showResult(proEnabled, changeType, status);
        }
    }

    @Override
    public final void queuePlayerItem(CloudEntry entry) {
        // Fetches one entry's details with the account token under the DETAIL busy state; a
        // missing account or empty token is logged and dropped before the state is shown, and both
        // results go through EntryCallback.
        DownloadListView downloadListView = (DownloadListView) this.view;
        if (downloadListView == null || downloadListView.getContext() == null) {
            return;
        }
        CloudAccount accountInfo = accountManager.getAccountInfo();
        if (accountInfo == null || TextUtils.isEmpty(accountInfo.token)) {
            LOG.error("Think account info error", null);
            return;
        }
        downloadListView.addItem(ViewState.DETAIL);
        cloudManager.getEntryDetails(entry.id, accountInfo.token, new EntryCallback(this));
    }

    /**
     * The account's user info, fetched for the downgrade notice: the loading state ends, and a
     * pending delete time is shown; a failure says to try again later.
     */
    public static final class PresenterCallback implements ResultCallback2<UserInfo> {
        public final CloudDrivePresenter outer;

        public PresenterCallback(CloudDrivePresenter outer) {
            this.outer = outer;
        }

        @Override
        public void onSuccess(UserInfo userInfo) {
            // Both outcomes are posted to the main thread, and the LOADING state is removed first,
            // or queued when the view is detached, before the view is touched.
            MainThreadPoster.post(() -> {
                outer.runOrQueueAction(ViewState.LOADING);
                DownloadListView view = (DownloadListView) outer.view;
                if (view != null && userInfo != null && !TextUtils.isEmpty(userInfo.deleteTime)) {
                    view.showMessage(userInfo.deleteTime);
                }
            });
        }

        @Override
        public void onFailure(ClientException2 e) {
            MainThreadPoster.post(() -> {
                outer.runOrQueueAction(ViewState.LOADING);
                DownloadListView view = (DownloadListView) outer.view;
                if (view != null) {
                    view.finish();
                }
            });
        }
    }

    /**
     * Posts both outcomes of getEntryDetails to the main thread, passing itself so the posted
     * runnables can reach the presenter through outer.
     */
    public static final class EntryCallback implements ResultCallback2<CloudEntry> {
        public final CloudDrivePresenter outer;

        public EntryCallback(CloudDrivePresenter outer) {
            this.outer = outer;
        }

        @Override
        public void onSuccess(CloudEntry entry) {
            MainThreadPoster.post(new NotificationClickTask(0, this, entry));
        }

        @Override
        public void onFailure(ClientException2 e) {
            MainThreadPoster.post(new PresenterResultRunnable(this, e, 0));
        }
    }

    // Either drops the last folder or trims the stack after the given index.
    public final void popFolder(int index, boolean remove) {
        List<FolderTitleAdapter.FolderItem> folders = folderStack;
        // With remove set, index is ignored and only the last folder is dropped; an empty stack is
        // left as is.
        if (remove) {
            if (!CollectionUtils2.isNullOrEmpty(folders)) {
                folders.remove(folders.size() - 1);
            }
        } else {
            // Example: stack [top, A, B, C] with index 1 clears positions 2 onward, leaving [top,
            // A]; a negative index or one at or past the last position changes nothing.
            if (index >= 0 && index < folders.size() - 1) {
                folders.subList(index + 1, folders.size()).clear();
            }
        }
    }

    @Override
    public final void removePlayerItem(CloudEntry entry) {
        // Deletes one entry with the account token under the DELETE busy state; a missing account
        // or empty token is logged and dropped, and both results are posted to the main thread.
        DownloadListView downloadListView = (DownloadListView) this.view;
        if (downloadListView == null || downloadListView.getContext() == null) {
            return;
        }
        CloudAccount accountInfo = accountManager.getAccountInfo();
        if (accountInfo == null || TextUtils.isEmpty(accountInfo.token)) {
            LOG.error("Think account info error", null);
            return;
        }
        downloadListView.addItem(ViewState.DELETE);
        cloudManager.deleteEntry(entry.id, accountInfo.token, new ResultCallback2() {
            @Override
            public void onSuccess(Object result) {
                MainThreadPoster.post(new mk_2(1, CloudDrivePresenter.this, entry));
            }

            @Override
            public void onFailure(ClientException2 e) {
                MainThreadPoster.post(new com.adjust.sdk.m_2(4, CloudDrivePresenter.this, e));
            }
        });
    }

    @Override
    public final void updatePlayerList(ArrayList arr) {
        // Uses the DELETE busy state and hands the list and the account to a background task; only
        // the account's presence is checked here, not its token.
        DownloadListView downloadListView = (DownloadListView) this.view;
        if (downloadListView == null) return;
        CloudAccount accountInfo = accountManager.getAccountInfo();
        if (accountInfo == null) return;
        downloadListView.addItem(ViewState.DELETE);
        java.util.concurrent.ExecutorService executor = app.log.ThreadPools.normalPriorityExecutor;

        zc task = new zc(this, arr, accountInfo, 3);
        executor.execute(task);
    }

    // Goes one folder up and returns the new current folder id, or -1 at the top.
    @Override
    public final long getPlayerPosition() {
        DownloadListView downloadListView = (DownloadListView) this.view;
        if (downloadListView == null) {
            return -1L;
        }
        java.util.LinkedList<app.norritro.ui.FolderTitleAdapter.FolderItem> folderStackLocal =
                this.folderStack;
        // Example: stack [top, A, B] with currentPage 2 pops B, currentPage becomes 1, the view
        // gets [top, A] and A's id is returned; from currentPage 0 the decrement reaches -1, so
        // the view isn't refreshed and the page stays -1.
        if (!app.util.CollectionUtils2.isNullOrEmpty(folderStackLocal) && folderStackLocal.size() > 1) {
            popFolder(0, true);
            if (--currentPage > -1) {
                downloadListView.addAll(folderStackLocal);
            } else {
                currentPage = -1;
            }
            currentFolderId = folderStackLocal.get(folderStackLocal.size() - 1).id;
            return currentFolderId;
        }
        // With only the top folder left there is nothing to pop, and the current folder id is
        // reset to the top folder's 0.
        currentFolderId = 0;
        return -1L;
    }

    @Override
    public final void showPlayerList(java.util.ArrayList arr) {
        // Copying into a HashSet drops duplicates by CloudEntry equality before the background
        // task receives the entries.
        java.util.HashSet<CloudEntry> paramSet = new java.util.HashSet<>(arr);
        com.applovin.impl.sdk.utils.e_2 task =
                new com.applovin.impl.sdk.utils.e_2(3, this, paramSet);
        app.log.ThreadPools.normalPriorityExecutor.execute(task);
    }

    @Override
    public final void onPlayerRenamed(long entryId, String newName) {
        // Builds an entry from entryId and newName and hands it with the account to
        // CloudFileUploadTask under the CREATE busy state; nothing happens without account info.
        DownloadListView downloadListView = (DownloadListView) this.view;
        if (downloadListView == null || downloadListView.getContext() == null) {
            return;
        }
        CloudAccount accountInfo = accountManager.getAccountInfo();
        if (accountInfo != null) {
            CloudEntry entry =
                    CloudEntry.create(entryId, newName);
            downloadListView.addItem(ViewState.CREATE);
            CloudFileUploadTask task = new CloudFileUploadTask(this, entry, accountInfo);
            app.log.ThreadPools.normalPriorityExecutor.execute(task);
        }
    }

    @Override
    public final void showPlayerRange(java.util.ArrayList entryIds, long sourceId,
                                      long sourceId2) {
        // A single id is delegated to showPlayerPosition, which does the token check and runs
        // MoveEntryTask; any other list, including null or empty, goes to MoveEntriesTask under
        // the MOVE busy state.
        DownloadListView downloadListView = (DownloadListView) this.view;
        if (downloadListView == null) {
            return;
        }
        CloudAccount accountInfo = accountManager.getAccountInfo();
        if (accountInfo == null) {
            return;
        }
        if (entryIds != null && entryIds.size() == 1) {
            showPlayerPosition((Long) entryIds.get(0), sourceId, sourceId2);
            return;
        }
        downloadListView.addItem(ViewState.MOVE);
        MoveEntriesTask task = new MoveEntriesTask(this, entryIds,
                sourceId, sourceId2, accountInfo, downloadListView);
        app.log.ThreadPools.normalPriorityExecutor.execute(task);
    }

    @Override
    public final void onPlayerEnded(long entryId) {
        // Only records the folder id; no reload starts here.
        currentFolderId = entryId;
    }

    @Override
    public final void onPlayerTitle(long entryId, String title) {
        DownloadListView downloadListView = (DownloadListView) this.view;
        if (downloadListView == null) return;
        if (CollectionUtils2.isNullOrEmpty(fileList) || TextUtils.isEmpty(title)) {
            return;
        }
        CloudAccount accountInfo = accountManager.getAccountInfo();
        if (accountInfo == null || TextUtils.isEmpty(accountInfo.token)) {
            LOG.error("Think account info error", null);
            downloadListView.showWarning(null);
            return;
        }
        downloadListView.addItem(ViewState.RENAME);
        RenameEntryTask task = new RenameEntryTask(this, title, entryId, accountInfo);
        app.log.ThreadPools.normalPriorityExecutor.execute(task);
    }

    @Override
    public final void setPlayerSpeed(int sortType) {
        // Stores the value as currentPage without reloading.
        this.currentPage = sortType;
    }

    @Override
    public final void setPlayerVolume(int sortType) {
        // The sort type is stored even when detached; the reload happens only with a view
        // attached.
        this.sortType = sortType;
        DownloadListView downloadListView = (DownloadListView) this.view;
        if (downloadListView == null) {
            return;
        }
        onPlayerResumed(0);
    }

    @Override
    public final void showPlayerPosition(long entryId, long fromTarget, long toTarget) {
        // Moves one entry to toTarget under the MOVE busy state; fromTarget is only logged.
        DownloadListView downloadListView = (DownloadListView) this.view;
        if (downloadListView == null) {
            return;
        }
        if (downloadListView.getContext() == null) {
            return;
        }
        CloudAccount accountInfo = accountManager.getAccountInfo();
        if (accountInfo == null || TextUtils.isEmpty(accountInfo.token)) {
            LOG.error("Think account info error", null);
            return;
        }
        LOG.debug("origin parent id" + fromTarget);
        LOG.debug("target parent id" + toTarget);
        downloadListView.addItem(ViewState.MOVE);
        MoveEntryTask task = new MoveEntryTask(this, entryId, toTarget, accountInfo);
        app.log.ThreadPools.normalPriorityExecutor.execute(task);
    }

    /**
     * Prepares local paths for an entry and queues it with the cloud controller: the media and
     * dated directories are made with mkdir when missing, the entry's local path is built from its
     * size, the dated directory and its name, and the transfer starts under tag. Returns false
     * when the entry is null or the dated directory still doesn't exist.
     */
    public static boolean downloadEntry(CloudDrivePresenter presenter, CloudEntry entry,
                                        Context context, String tag) {
        if (entry == null) {
            LOG.error("Download failed because get entry failed.", null);
            return false;
        }
        File downloadDir = new File(StoragePaths.getMediaFileDir(context));
        if (!downloadDir.exists()) {
            downloadDir.mkdir();
        }
        File datedDir = new File(StoragePaths.getDatedDir(context));
        if (!datedDir.exists()) {
            datedDir.mkdir();
        }
        // mkdir's result is not read, so checking existence again is what detects a failed create.
        if (!datedDir.exists()) {
            LOG.error("create download folder failed", null);
            return false;
        }
        entry.localFileUri = LocalFileUri
                .generatePath(entry.size, StoragePaths.getDatedDir(context), entry.name);
        CloudEntry thumbnail = entry.getThumbnail();
        // Thumbnail handling is best-effort: a missing thumbnail folder is only logged and the
        // main download still starts.
        if (thumbnail != null) {
            LOG.debug("need download thumbnail file");
            File thumbDir = new File(StoragePaths.getThumbnailDir(context));
            if (!thumbDir.exists()) {
                thumbDir.mkdir();
            }
            if (!thumbDir.exists()) {
                LOG.error("find thumbnail folder failed", null);
            } else {
                // The thumbnail file name joins "cloud_", the entry id and the current time in
                // milliseconds, as in cloud_42_<millis>.
                String path = thumbDir.getAbsolutePath()
                        + File.separator + "cloud_" + entry.id + "_" + System.currentTimeMillis();
                String fileMd5 = CryptoUtils.digestFile(new File(path));
                // The thumbnail gets a local target only when the file at that path yields no
                // digest or one that differs from thumbnail.md5, compared ignoring case.
                if (TextUtils.isEmpty(fileMd5) || !fileMd5.equalsIgnoreCase(thumbnail.md5)) {
                    LOG.error("thumbnail path :" + path + ", size :" + thumbnail.size, null);
                    thumbnail.localFileUri = new LocalFileUri(path, thumbnail.size);
                }
            }
        }
        // The entry is queued as a one-item list under the caller's tag.
        presenter.cloudManager.startTasks(3, tag, Collections.singletonList(entry));
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountLicenseStatusChangedEvent(LicenseStatusChangedEvent event) {
        // Delivered on the main thread; reloads the screen through onPlayerSelect(0) before
        // starting a background task.
        LOG.debug("==> onAccountLicenseStatusChangedEvent, isPro: " + isProLicense());
        onPlayerSelect(0);
        xa_2 task = new xa_2(this, 3);
        app.log.ThreadPools.normalPriorityExecutor.execute(task);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountLoginChangedEvent(AccountChangedEvent event) {
        LOG.debug("==> onAccountLoginChangedEvent");
        // Only a logged-in state reloads; an event after logout does nothing here.
        if (AccountController.getInstance().isLoggedIn()) {
            onPlayerSelect(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloudLicenseInvalidEvent(CloudLicenseInvalidEvent event) {
        DownloadListView downloadListView = (DownloadListView) this.view;
        if (downloadListView == null) {
            return;
        }
        LOG.debug("==> onCloudLicenseInvalidEvent, isPro: " + isProLicense());
        // When this event arrives while the cached license still says pro and no refresh is in
        // flight, setPlayerControls forces one, with no reload if that refresh fails.
        if (isProLicense() && !licenseRefreshing) {
            setPlayerControls(false, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowVideoListener(ShowVideoEvent event) {
        if (event == null) {
            return;
        }
        LOG.debug("onShowVideoListener");
        MainThreadPoster.postDelayed(new tj_2(1, this, event), 600L);
    }

    // Progress and file-added updates are collected and flushed by a periodic task.
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onTransferUpdateEvent(DownloadStatus status) {
        if (status.action == DownloadStatus.Action.Seconds ||
                status.action == DownloadStatus.Action.onFileAdded) {
            synchronized (transferTasks) {
                transferTasks.add(status);
            }
            if (status.action == DownloadStatus.Action.onFileAdded) {
                AnalyticsTracker.getInstance().trackEvent("upload_to_cloud_success", null);
            }
            lastTransferTime = System.currentTimeMillis();
            // The scheduler is made on the first batched update, and a flush is scheduled,
            // starting at once and then with 1500 ms between runs, only when no future exists or
            // the last one was cancelled, so bursts of events share one flush.
            if (scheduler == null) {
                scheduler = java.util.concurrent.Executors.newSingleThreadScheduledExecutor();
            }
            if (refreshFuture == null || refreshFuture.isCancelled()) {
                refreshFuture = scheduler.scheduleWithFixedDelay(
                        new TaskRunnable(this, 1), 0, 1500, TimeUnit.MILLISECONDS);
            }
            return;
        }
        // Any other action is handed alone to a background task without batching.
        com.applovin.impl.sdk.utils.c_2 task =
                new com.applovin.impl.sdk.utils.c_2(1, this, status);
        app.log.ThreadPools.normalPriorityExecutor.execute(task);
    }

    /**
     * With a view, the action's state is removed from it. Without one, the action waits for
     * onViewAttached.
     */
    public final void runOrQueueAction(ViewState action) {
        DownloadListView downloadListView = (DownloadListView) this.view;
        if (downloadListView == null) {
            pendingActions.add(action);
        } else {
            downloadListView.removeTask(action);
        }
    }

    public static List toList(ArrayList arr) {
        // Maps each element through CloudEntryDataFunction into a new list of the same order and
        // size.
        return (List) arr.stream()
                .map(new CloudEntryDataFunction())
                .collect(Collectors.toList());
    }

    /**
     * Keeps, in their original order, the entries whose id is in entryIds and whose type equals
     * type; entryIds.contains scans the list for each entry. Example: ids [1, 3], type 0, entries
     * 1 (type 0), 2 (type 0), 3 (type 1) gives [1].
     */
    public static ArrayList<CloudEntry> filterEntries(int type, List<Long> entryIds,
                                                       List<CloudEntry> entries) {
        ArrayList<CloudEntry> result = new ArrayList<>();
        for (CloudEntry entry : entries) {
            if (!entryIds.contains(entry.id) || entry.type != type) continue;
            result.add(entry);
        }
        return result;
    }

    @Override
    public final void onDestroyed() {
        // Unregistering stops further EventBus events; the flush future is then cancelled with
        // interruption and the scheduler shut down, and both fields are nulled so a later start
        // creates new ones.
        EventBus.getDefault().unregister(this);

        java.util.concurrent.Future<?> future = refreshFuture;
        if (future != null) {
            future.cancel(true);
            refreshFuture = null;
        }
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler = null;
        }
    }
}
