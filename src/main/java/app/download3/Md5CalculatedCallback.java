/*
 * Receives FileChecksum's result for a finished download and stores the MD5 on the task row. For a
 * task flagged isAudio (needSaveToCloud at completion), it then queues a CloudEntrySaveTask on the
 * high-priority pool, so the cloud save always follows the checksum write. On error it only logs,
 * leaving the row's MD5 unwritten and no cloud save queued.
 */
package app.download3;

import android.content.Context;

import app.download2.CloudEntrySaveTask;
import app.log.ThreadPools;
import cloud.FileChecksum;

public final class Md5CalculatedCallback implements FileChecksum.ChecksumListener {
    public final DownloaderCallbackImpl owner;
    public final long taskId;
    public final boolean isAudio;
    public final long fileSize;

    public Md5CalculatedCallback(DownloaderCallbackImpl owner, long taskId, boolean isAudio, long fileSize) {
        this.owner = owner;
        this.taskId = taskId;
        this.isAudio = isAudio;
        this.fileSize = fileSize;
    }

    @Override
    public final void onChecksum(String filePath, String md5) {
        DownloaderCallbackImpl.logger.debug("MD5 calculated and saved for file " + filePath + ": " + md5);
        owner.taskDao.updateMd5(taskId, md5);
        if (isAudio) {
            Context context = owner.appContext;
            CloudEntrySaveTask task = new CloudEntrySaveTask(taskId, fileSize, context);
            ThreadPools.highPriorityExecutor.execute(task);
        }
    }

    @Override
    public final void onChecksumError(String filePath, Exception e) {
        DownloaderCallbackImpl.logger.error("Failed to calculate MD5 for file " + filePath, e);
    }
}
