/*
 * Runs one of four unrelated jobs chosen by kind. Kind 0 handles a chosen cloud entry on a
 * CloudDrivePresenter. Folders go onto the folder stack and trigger a resume. Images start a
 * filter task on the normal-priority pool, or post a DelayedRunnable when the file list is empty.
 * Other files start a load task on the high-priority pool. Kind 1 sets a URL on a
 * SetSecurityPresenter's TabView. Kind 2 acknowledges each purchase token through the billing
 * client. Any other kind appends a JS message to the detector's debug log while debug mode is on.
 */
package app.task3;

import app.download.ui.DelayedRunnable;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.drasavik.main.ui.presenter.CloudDrivePresenter;
import com.drasavik.main.ui.presenter.SetSecurityPresenter;

import app.billing.InventoryLoader;
import app.norritro.ui.FolderTitleAdapter;
import app.dispatch.DeveloperDebugCallbacks;
import app.dispatch.TaskRunnable;
import app.log.MainThreadPoster;
import app.log.ThreadPools;
import app.pridaria.WebMediaDetector;
import app.support.ConfigPrefs;
import app.ui.callback2.DownloadListView;
import app.ui.callback2.TabView;
import app.util.CloudFileUtils;
import app.util.CollectionUtils2;
import cloud.alvania.CloudEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public final class GenericSwitchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public GenericSwitchTask(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object arg = this.arg;
        Object target = this.target;

        switch (kind) {
            case 0:
                CloudDrivePresenter presenter = (CloudDrivePresenter) target;
                CloudEntry entry = (CloudEntry) arg;
                LinkedList<FolderTitleAdapter.FolderItem> folderStack = presenter.folderStack;
                // A null entry ends the task with no effect.
                if (entry == null) {
                    return;
                } else if (entry.isFolder()) {
                    // The current folder id is updated even when the folder is already on the
                    // stack. Reopening an earlier folder therefore changes the current id without
                    // growing the stack.
                    presenter.currentFolderId = entry.id;
                    FolderTitleAdapter.FolderItem folderItem = new FolderTitleAdapter.FolderItem();
                    folderItem.id = entry.id;
                    folderItem.name = entry.name;
                    boolean exists = false;

                    // A linear scan by id; since duplicates are never added, each folder id
                    // appears at most once in folderStack.
                    Iterator<FolderTitleAdapter.FolderItem> iterator = folderStack.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().id == folderItem.id) {
                            exists = true;
                            break;
                        }
                    }

                    if (!exists) folderStack.add(folderItem);

                    if (!exists) {
                        // currentPage points at the newly added last item; for example, a stack of
                        // 3 after the add gives page 2. TaskRunnable code 2 is posted only when a
                        // folder was added.
                        presenter.currentPage = folderStack.size() - 1;
                        MainThreadPoster.post(new TaskRunnable(presenter, 2));
                    }

                    // This runs for every folder entry, whether or not it was added.
                    presenter.onPlayerResumed(0L);
                } else if (CloudFileUtils.isImageMimeType(entry.mimeType)) {
                    // With no view attached, an image entry is ignored.
                    if ((DownloadListView) presenter.view != null) {
                        if (!CollectionUtils2.isNullOrEmpty(presenter.fileList)) {
                            // isImage is always true at this point, because this branch is reached
                            // only when the same check passed.
                            boolean isImage = CloudFileUtils.isImageMimeType(entry.mimeType);
                            CloudDriveFilterRunnable filterRunnable = new CloudDriveFilterRunnable(presenter, isImage, entry);
                            ThreadPools.normalPriorityExecutor.execute(filterRunnable);
                        } else {
                            MainThreadPoster.post(new DelayedRunnable(presenter, 1));
                        }
                    }
                } else {
                    long entryId = entry.id;
                    // Non-image files are also ignored without a view; otherwise only the entry id
                    // goes to the load task.
                    if ((DownloadListView) presenter.view != null) {
                        CloudDriveLoadRunnable loadRunnable = new CloudDriveLoadRunnable(presenter, entryId);
                        ThreadPools.highPriorityExecutor.execute(loadRunnable);
                    }
                }
                break;
            case 1:
                SetSecurityPresenter securityPresenter = (SetSecurityPresenter) target;
                String url = (String) arg;
                TabView view = (TabView) securityPresenter.view;
                // With no TabView, the URL is dropped.
                if (view == null) return;
                view.setUrl(url);
                break;
            case 2:
                InventoryLoader inventoryLoader = (InventoryLoader) target;
                ArrayList token = (ArrayList) arg;
                // Every element must be a String. Each token gets its own listener and its own
                // acknowledge request, and an empty list sends nothing.
                Iterator tokenIterator = token.iterator();
                while (tokenIterator.hasNext()) {
                    String purchaseToken = (String) tokenIterator.next();
                    DeveloperDebugCallbacks listener = new DeveloperDebugCallbacks(purchaseToken);
                    AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
                    inventoryLoader.client.acknowledgePurchase(acknowledgeParams, listener);
                }
                break;
            default:
                WebMediaDetector.MediaJsBridge jsBridge = (WebMediaDetector.MediaJsBridge) target;
                String msg = (String) arg;
                // Messages are recorded only while the debug preference is on, one line per
                // message, prefixed with "[js] ".
                if (ConfigPrefs.isDebugEnabled(MainThreadPoster.appContext)) {
                    jsBridge.detector.debugLog.append("[js] ").append(msg).append("\n");
                }
                break;
        }
    }
}
