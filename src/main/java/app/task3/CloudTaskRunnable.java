/*
 * Runs one of two background jobs selected by kind. Kind 0 takes a list of cloud file ids and
 * copies the matching entries out of the presenter's file list under its lock. It drops entries
 * whose md5 is already known locally or repeats within the batch, posts the totals to the main
 * thread, and then asks the cloud manager for details of each kept entry. Any other kind
 * acknowledges a billing purchase token through the inventory loader's billing client.
 */
package app.task3;

import android.text.TextUtils;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import app.billing.AcknowledgeListener;
import app.billing.InventoryLoader;
import app.deviceinfo.CloudAccount;
import app.log.MainThreadPoster;
import app.ui.callback2.DownloadListView;
import app.util.CollectionUtils2;
import cloud.alvania.CloudEntry;
import app.task.UiActionRunnable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class CloudTaskRunnable implements  Runnable {
    public final int kind;
    public final Object owner;
    public final Serializable payload;
    public final Object extra;

    public CloudTaskRunnable(int kind, Serializable payload, Object owner, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
        CloudDrivePresenter  presenter = (CloudDrivePresenter ) owner;
        // Ids are matched with contains against the boxed long entry id, so the list must hold
        // Long values for any entry to match.
        ArrayList fileIds = (ArrayList ) this.payload;
        DownloadListView view = (DownloadListView) this.extra;
        ArrayList resultFiles;

        // The lock is held only while fileList is read; matches are copied to resultFiles so that
        // the lookups, posts and requests below run without it.
        synchronized (presenter.lock) {
            resultFiles = new ArrayList();
            int fileListSize = presenter.fileList.size();
            for (int i = 0; i < fileListSize; ++i) {
                 Object item = presenter.fileList.get(i);
                CloudEntry currentEntry = (CloudEntry) item;

                long entryId = currentEntry.id;
                if (fileIds.contains(entryId)) {
                    resultFiles.add(currentEntry);
                }
            }
        }

        int duplicateCount = 0;

        // When no id matched, something is posted to the main thread and no account lookup or
        // detail request happens.
        if (CollectionUtils2.isNullOrEmpty(resultFiles)) {
             MainThreadPoster.post(new com.applovin.impl.mediation.ads.j_2(presenter, 1));
        } else {
            CloudAccount account = presenter.accountManager.getAccountInfo();
            // Without an account there is no token for detail requests, so the job ends after
            // posting to the main thread.
            if (account == null) {
               MainThreadPoster.post(new UiActionRunnable(presenter, 1));   // account null
            } else {
                // The counts travel to CloudDriveRefreshTask as one-element arrays. For matches A
                // (md5 x), B (md5 x), C (no md5) and D (md5 y, already held by a task), the total
                // is 4, the duplicate count is 2, and A and C are kept.
                int[] totalFileCount = {resultFiles.size()};
                int[] duplicateFileCount = {duplicateCount};
                 ArrayList filteredEntries = new ArrayList();
               HashSet md5Set = new HashSet();
                Iterator iterator = resultFiles.iterator();

                while (iterator.hasNext()) {
                   Object item = iterator.next();
                   CloudEntry entry = (CloudEntry) item;

                    String md5Hash = entry.md5;
                    // An entry without an md5 cannot be checked for duplicates, so it is always
                    // kept.
                    if (TextUtils.isEmpty(md5Hash)) {
                        CloudDrivePresenter.LOG.debug("cloud file md5 get failed");
                        filteredEntries.add(entry);
                        continue;
                    }

                    DownloadTaskData existingData = presenter.purchaseManager.findTaskByMd5(md5Hash);
                     // A hash counts as present if a download task already has it or an earlier
                     // entry in this batch put it in md5Set, so only the first of several equal
                     // hashes survives.
                     boolean isAlreadyPresent = (existingData != null || md5Set.contains(md5Hash));
                     if (!isAlreadyPresent) {
                        filteredEntries.add(entry);
                        md5Set.add(md5Hash);
                        continue;
                    }

                    duplicateFileCount[0]++;

                }

                // The counts are posted before any detail request is issued, and every kept entry
                // gets its own CloudDriveLoadCallback2 that shares the same view and account.
                MainThreadPoster.post(new CloudDriveRefreshTask(presenter, filteredEntries, totalFileCount, duplicateFileCount));
                Iterator i = filteredEntries.iterator();
                while(i.hasNext()) {
                    CloudEntry element = (CloudEntry) i.next();
                    presenter.cloudManager.getEntryDetails(element.id, account.token, new CloudDriveLoadCallback2(presenter, view, account));
                }
            }
        }
        break;
    default:
        // For any kind other than 0, owner, payload and extra must be an InventoryLoader, a token
        // String and an AckResultCallback, or these casts throw.
        InventoryLoader inventoryLoader = ( InventoryLoader) this.owner;
        String purchaseToken = (String)this.payload;
        InventoryLoader.AckResultCallback purchaseCallback = (InventoryLoader.AckResultCallback)this.extra;
        AcknowledgeListener acknowledgeListener = new AcknowledgeListener(purchaseToken, purchaseCallback);
        // The acknowledgement request carries only the purchase token; the listener built above
        // receives the outcome.
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
        inventoryLoader.billingClient.acknowledgePurchase(params, acknowledgeListener);
        break;
      }
    }
}
