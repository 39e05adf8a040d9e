/*
 * Fetches every page of a folder listing on the shared pool through
 * CloudApiController.fetchAllEntries, which blocks through its own paging and backoff, then posts
 * the list or the error to the main thread. The first attempt posts success through a lambda,
 * while the second attempt uses SuccessRunnable. Errors other than the retried code go through
 * FailureRunnable.
 */
package app.cloud.transfer;

import ads.async.FailureRunnable;
import ads.async.SuccessRunnable;
import app.log.MainThreadPoster;
import app.log.ProgressCallback;
import cloud.alvania.CloudEntryList;
import cloud.alvania.ResultCallback2;
import com.ironsource.ch_2;
import errors.ClientException2;

public final class FetchEntryListTask implements Runnable {
    public final CloudApiController controller;
    public final long parentId;
    public final String name;
    public final int pageSize;
    public final ProgressCallback progressListener;
    public final ResultCallback2<CloudEntryList> callback;

    public FetchEntryListTask(CloudApiController controller,
                              long parentId,
                              final String name,
                              final int pageSize,
                              final ProgressCallback progressListener,
                              final ResultCallback2<CloudEntryList> callback) {
        this.controller = controller;
        this.parentId = parentId;
        this.name = name;
        this.pageSize = pageSize;
        this.progressListener = progressListener;
        this.callback = callback;
    }

    @Override
    public void run() {
        final long parentId = this.parentId;
        final String name = this.name;
        final int pageSize = this.pageSize;
        final ProgressCallback progressListener = this.progressListener;
        final ResultCallback2<CloudEntryList> callback = this.callback;
        try {
            // Any ClientException2 that outlasts the page retries inside fetchAllEntries lands in
            // the catch below, so up to two full listings can run for one task.
            final CloudEntryList entryList = controller.fetchAllEntries(parentId, name, pageSize, progressListener);
            MainThreadPoster.post(()->callback.onSuccess(entryList));
        } catch(ClientException2 e) {
            // Error 403006 gets one more fetch; if that fails too, the first error is reported
            if(e.getErrorCode() == 403006) {
                CloudApiController.LOG.error("fetch entry list failed, try to sync and fetch again.", null);
                try {
                    // The second call starts a fresh list from cursor 0, so the progress
                    // listener's totals start over from the first page's count.
                    final CloudEntryList entryList = controller.fetchAllEntries(parentId, name, pageSize, progressListener);
                    postSuccess(callback, entryList);
                } catch (ClientException2 e2) {
                    // e2 is dropped; the callback gets the first error, posted through ch_2 with
                    // 3.
                    postRetryFailure(callback, e);
                }
            } else {
                // Every other code fails at once, including 21 after its page retries run out.
                postFailure(callback, e);
            }
        }
    }

    private static void postSuccess(ResultCallback2<CloudEntryList> callback,
                                    CloudEntryList entryList) {
        MainThreadPoster.post(new SuccessRunnable(2, callback, entryList));
    }

    private static void postRetryFailure(ResultCallback2<CloudEntryList> callback,
                                         ClientException2 e) {
        MainThreadPoster.post(new ch_2(3, callback, e));
    }

    private static void postFailure(ResultCallback2<CloudEntryList> callback,
                                    ClientException2 e) {
        MainThreadPoster.post(new FailureRunnable(4, callback, e));
    }
}
