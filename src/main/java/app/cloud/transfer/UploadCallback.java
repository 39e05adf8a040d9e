/*
 * Links the checksum step to the upload-path step. Once FileChecksum reports an md5, the md5 is
 * stored on the entry and CloudController's entryController is asked for upload paths with the
 * same name and callback. A checksum error is posted to the main thread through
 * AdValueListenerRunnable with 2. Neither method uses absolutePath.
 */
package app.cloud.transfer;

import app.log.MainThreadPoster;
import ads.async.AdValueListenerRunnable;
import cloud.FileChecksum;
import cloud.alvania.CloudEntry;
import cloud.alvania.ResultCallback2;

public final class UploadCallback implements FileChecksum.ChecksumListener {
    public final CloudController controller;
    public final CloudEntry entry;
    public final String name;
    public final ResultCallback2<CloudEntry> callback;

    public UploadCallback(CloudController controller,
                          CloudEntry entry,
                          final String name,
                          final ResultCallback2<CloudEntry> callback) {
        this.controller = controller;
        this.entry = entry;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public void onChecksum(String absolutePath, String md5) {
        CloudEntry entry = this.entry;
        entry.md5 = md5;
        this.controller.entryController
                .getUploadPath(entry, name, callback);
    }

    @Override
    public void onChecksumError(String absolutePath, Exception e) {
        MainThreadPoster.post(new AdValueListenerRunnable(2, callback, e));
    }
}
