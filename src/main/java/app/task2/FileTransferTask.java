/*
 * Moves downloaded files between internal storage (paths under /storage/emulated/0) and another
 * location given by destDir. runInBackground keeps only tasks whose file exists and sits on the
 * other side from destDir, copies each into destDir under its old parent folder's name, updates
 * the stored path through DownloadManager2, and deletes the source. Progress goes out as file
 * index, overall bytes and total bytes via FileCopyProgress, and successCount, failCount and
 * transferredCount are read by onResult.
 */
package app.task2;

import app.download3.DownloadManager2;
import app.log.Logger2;
import app.util.FileUtils;

import com.drasavik.main.business.download.model.DownloadTaskData;

import task.TrackedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public final class FileTransferTask extends TrackedAsyncTask<Void, Long, Void> {

    // logger
    public static final Logger2 LOG = Logger2.forClass(FileTransferTask.class);

    // intermediate variables
    public long transferredCount;
    public int successCount;
    public int failCount;

    // callback
    public TransferListener listener;

    public final File destDir;
    public final long[] taskIds;
    public final DownloadManager2 repository;

    public FileTransferTask(long[] taskIds, File sourceDir, File destDir) {
        this.destDir = destDir;
        this.taskIds = taskIds;
        this.repository = DownloadManager2.getInstance();
    }

    @Override
    public final void onResult(Void result) {
        if (listener != null) {
            String path = destDir.getAbsolutePath();
            // result is 0 when the destination is under /storage/emulated/0 and 1 otherwise.
            if (path.startsWith("/storage/emulated/0")) {
                listener.onFileFinished(successCount, failCount, 0, transferredCount);
            } else {
                listener.onFileFinished(successCount, failCount, 1, transferredCount);
            }
        }
    }

    @Override
    public final void onBeforeRun() {
        TransferListener transferListener = listener;
        if (transferListener != null) {
            if (taskIds != null && taskIds.length != 0) {
                transferredCount = taskIds.length;
                transferListener.onStart(transferredCount);
            }
        }
    }

    @Override
    public final Void runInBackground(Void[] voids) {
        ArrayList filesNeedToMove = new ArrayList();
        for (long taskId : taskIds) {
            DownloadTaskData downloadTaskData = repository.taskDao.getById(taskId);
            if (downloadTaskData != null) {
                String srcFilePath = downloadTaskData.filePath;
                File srcFile = new File(srcFilePath);

                // ignore all files already there
                if (destDir.getAbsolutePath().startsWith("/storage/emulated/0")) {
                    if (srcFilePath.startsWith("/storage/emulated/0")) {
                        continue;
                    }
                } else {
                    if (!srcFilePath.startsWith("/storage/emulated/0")) {
                        continue;
                    }
                }

                // ignore not-exist files
                if (!srcFile.exists()) {
                    continue;
                }

                // add to waiting list
                filesNeedToMove.add(srcFile);
            }
        }
        transferredCount = filesNeedToMove.size();
        // With nothing to move the task ends early; transferredCount is already 0.
        if (filesNeedToMove.size() == 0) {
            LOG.error("No files need to be transfer", null);
            return null;
        }

        // Total bytes are summed before any copy, so every progress report has a fixed
        // denominator.
        long totalBytes = 0;
        for (int i = 0; i < filesNeedToMove.size(); i++) {
            File srcFile = (File) filesNeedToMove.get(i);
            totalBytes += srcFile.length();
        }
        long doneBytes = 0;
        for (int i = 0; i < filesNeedToMove.size(); i++) {
            File srcFile = (File) filesNeedToMove.get(i);
            if (srcFile == null) {
                continue;
            }

            File parentFile = srcFile.getParentFile();
            // A file without a parent path ends the whole run, leaving later files untouched.
            if (parentFile == null) {
                return null;
            }
            String srcFileParentFolderPath = parentFile.getAbsolutePath();
            // lastIndexOf keeps the leading separator: a parent folder ending in /Download/Video
            // yields /Video, so the copy lands in destDir's Video folder.
            String descFolderName = srcFileParentFolderPath.substring(srcFileParentFolderPath.lastIndexOf(File.separator));
            File descFile = new File(destDir.getAbsolutePath() + File.separator + descFolderName
                                + File.separator + srcFile.getName());

            LOG.debug("srcFileParentFolderPath: " + srcFileParentFolderPath);
            LOG.debug("destFile: " + descFile);
            LOG.debug("mDownloadedDestDirectory: " + destDir);
            if (descFile.exists()) {
                descFile = FileUtils.getUniqueFile(descFile);
            }

            try {
                // FileCopyProgress gets doneBytes as it stands before this file, so progress adds
                // up across files.
                FileUtils.copyFile(
                        srcFile,
                        descFile,
                        true,
                        new FileCopyProgress(this, i, filesNeedToMove, doneBytes, totalBytes));
            } catch (IOException e) {
                LOG.error(null, e);
                failCount++;
                continue;
            }

            // Only successful copies add to doneBytes and lead to the stored path update and
            // source deletion; a failed copy leaves the source in place.
            successCount++;
            doneBytes += srcFile.length();

            String srcFilePath = srcFile.getAbsolutePath();
            String srcFileName = srcFile.getName();
            String descFilePath = descFile.getAbsolutePath();
            String descFileName = descFile.getName();
            LOG.debug("originalPath = " + srcFilePath + " originalName = " + srcFileName
                    + " newPath = " + descFilePath + " newName = " + descFileName);

            repository.updateFilePath(srcFilePath, srcFileName, descFilePath, descFileName);

            // remove the source after the move
            srcFile.delete();

            // Cancellation is checked only after a file is fully moved, so a move in progress
            // finishes first.
            if (isCancelled()) {
                return null;
            }
        }
        return null;
    }

    @Override
    public final void onCancelled(Void aVoid) {
        super.onCancelled(aVoid);
    }

    @Override
    public final void onProgressUpdate(Long[] values) {
        super.onProgressUpdate(values);
        TransferListener transferListener = listener;
        if (transferListener != null) {
            // values[0] is the file index; transferredCount is the file total.
            transferListener.onProgress(values[0], transferredCount, values[1], values[2]);
        }
    }
}
