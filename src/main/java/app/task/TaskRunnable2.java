/*
 * Runnable that performs one of four deferred steps chosen by kind. Kinds 0 and 1 pass the target
 * to static routines on qa_2 and i1_2. Kind 2 dismisses the delete progress dialog on a
 * LocalVideoListFragment if one is attached. Any other kind refreshes a
 * CloudDownloadTaskPresenter's pending list and posts a snapshot of it to the main thread.
 */
package app.task;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import com.applovin.impl.i1_2;
import com.inmobi.media.qa_2;
import com.drasavik.main.ui.fragment.dialogfragment.VDProgressDialogFragment;
import com.drasavik.main.ui.presenter.CloudDownloadTaskPresenter;

import java.util.ArrayList;

import app.download.ui.LocalVideoListFragment;
import app.log.MainThreadPoster;
import app.task3.CloudDownloadRunnable;

public final class TaskRunnable2 implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable2(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0:
                qa_2.c((qa_2)this.target);
                return;
            case 1:
                i1_2.c((Context)this.target);
                return;
            case 2:
                // The dialog is found by its fixed tag in the child fragment manager; if none is
                // attached, nothing happens.
                DialogFragment progressDialog = (VDProgressDialogFragment)((LocalVideoListFragment)this.target).getChildFragmentManager().findFragmentByTag("DeleteDownloadedTaskProgressDialogFragment");
                if(progressDialog != null) {
                    progressDialog.dismiss();
                }
                return;
            default:
                CloudDownloadTaskPresenter cloudDownloadTaskPresenter = (CloudDownloadTaskPresenter)this.target;
                ArrayList pendingCopy;
                // The clear, refill and copy all happen under listLock, so code holding the same
                // lock never sees a half-filled list.
                synchronized(cloudDownloadTaskPresenter.listLock) {
                    cloudDownloadTaskPresenter.pendingItems.clear();
                    // Only the items listByType returns for type 3 are kept.
                    cloudDownloadTaskPresenter.pendingItems.addAll(cloudDownloadTaskPresenter.downloadCounter.listByType(3));
                    // The copy is what leaves the lock, so later changes to pendingItems do not
                    // affect the list the main thread receives.
                    pendingCopy = new ArrayList<>(cloudDownloadTaskPresenter.pendingItems);
                }
                MainThreadPoster.post(new CloudDownloadRunnable(0, cloudDownloadTaskPresenter, pendingCopy));
                return;
        }
    }
}
