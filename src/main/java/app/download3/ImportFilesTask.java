/*
 * Moves a list of files into a target directory. Each file is copied to a name chosen by
 * ensureUniqueFile, its byte progress is posted to the listener on the main thread, and it is
 * recorded through insertEntry. When the insert returns an id other than -1, the source file and
 * its thumbnail are deleted. Copies under the shared Download folder are media-scanned, and once
 * the loop ends LocalImportResultTask posts the success count and the file total.
 */
package app.download3;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import app.adapters.PathUtils;
import app.log.MainThreadPoster;
import app.network.MediaThumbs;
import app.task3.LocalVideoListListener;
import app.util.AppUtils;
import app.util.FileUtils;

import com.applovin.impl.x9_2;
import com.drasavik.main.business.download.model.DownloadEntryData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public final class ImportFilesTask implements Runnable {

    public final DownloadManager2 manager;
    public final ArrayList files;
    public final String targetDirectory;
    public final LocalVideoListListener listener;

    public ImportFilesTask(DownloadManager2 manager, ArrayList files, String targetDirectory, LocalVideoListListener listener) {
        this.manager = manager;
        this.files = files;
        this.targetDirectory = targetDirectory;
        this.listener = listener;
    }

    @Override
    public final void run() {
        FileInputStream input;
        OutputStream output;
        Context appContext = manager.appContext;

        // totalFiles includes files later skipped for an empty name.
        int totalFiles = files.size();
        long totalSize = 0;

        // The first pass only sums sizes for totalSize; a null path aborts the whole run before
        // any copy, and no result is posted.
        for (int i = 0; i < files.size(); i++) {
            String sPath = (String) files.get(i);
            if (sPath == null) {
                return;
            }
            totalSize += new File(sPath).length();
        }
        long currentSize = 0;

        int successCount = 0;
        for (int i = 0; i < files.size(); i++) {
            String sPath = (String) files.get(i);
            File sourceFile = new File(sPath);
            String name = sourceFile.getName();
            String targetPath = PathUtils.join(this.targetDirectory, name);
            File destFile = new File(targetPath);
            // destFile is replaced by whatever ensureUniqueFile returns, and that path is used for
            // both the copy and the record.
            destFile = FileUtils.ensureUniqueFile(destFile);

            try {
                input = new FileInputStream(sourceFile);
            } catch (IOException e) {
                DownloadManager2.logger.error((String) null, (Throwable) e);
                // A source that cannot be opened ends the run, so later files are not imported and
                // the listener gets no result.
                return;
            }

            // A file with an empty name is closed and skipped; it is not counted in successCount.
            if (!TextUtils.isEmpty(name)) {
                try {
                    output = new FileOutputStream(destFile.getAbsolutePath());
                } catch (IOException e) {
                    DownloadManager2.logger.error((String) null, (Throwable) e);
                    try {
                        input.close();
                    } catch (IOException fe) {
                        DownloadManager2.logger.error((String) null, (Throwable) fe);
                    }
                    return;
                }

                try {
                    byte[] bArray = new byte[8192];
                    input.available();
                    long writtenSize = 0; // Accumulated written size for the current file

                    while (true) {
                        int c = input.read(bArray);
                        if (c == -1) {
                            break;
                        }
                        output.write(bArray, 0, c);

                        // Progress is posted after every chunk of up to 8192 bytes, so a
                        // 20000-byte file reports writtenSize 8192, 16384 and then 20000.
                        writtenSize += c;
                        // Progress callback trigger
                        MainThreadPoster.postToMainThread(
                                new x9_2(this.listener, i, totalFiles, writtenSize, currentSize, totalSize));
                    }

                    // Media scan runs only for copies inside the external storage Download folder.
                    if (destFile.getAbsolutePath().startsWith(Environment.getExternalStorageDirectory() + "/Download/")) {
                        MediaThumbs.scanFile(appContext, destFile);
                    }
                    // Counted once the bytes are written, before the database record exists.
                    successCount++;

                } catch (IOException e) {
                    DownloadManager2.logger.error((String) null, (Throwable) e);
                    // A read or write error ends the run after the finally block closes both
                    // streams; the partly written copy stays on disk and no result is posted.
                    return;
                } finally {
                    try {
                        output.close();
                    } catch (IOException fe) {
                        DownloadManager2.logger.error((String) null, (Throwable) fe);
                    }
                    try {
                        input.close();
                    } catch (IOException fe) {
                        DownloadManager2.logger.error((String) null, (Throwable) fe);
                    }
                }

                // The database record is created immediately after the physical file is fully copied
                DownloadEntryData fileData = new DownloadEntryData();
                fileData.name = name;
                fileData.localPath = destFile.getAbsolutePath();
                fileData.md5 = FileUtils.computeMd5(sPath);
                fileData.localUri = AppUtils.getFileUri(appContext, destFile).toString();
                // Size is read from the source before it may be deleted below.
                fileData.size = sourceFile.length();

                long taskId = manager.insertEntry(fileData);

                if (!destFile.getAbsolutePath().equalsIgnoreCase(fileData.localPath)) {
                    if (destFile.renameTo(new File(fileData.localPath))) {
                        DownloadManager2.logger.error("File renamed successfully.", (Throwable) null);
                    } else {
                        DownloadManager2.logger.error("File renaming failed.", (Throwable) null);
                    }
                }

                // An id of -1 from insertEntry leaves the source file and its thumbnail in place;
                // any other id marks the entry inserted and removes the original.
                if (taskId != -1) {
                    manager.tracker.markInserted(taskId);
                    if (!sourceFile.delete()) {
                        DownloadManager2.logger.error("Failed to delete " + sourceFile, (Throwable) null);
                    }
                    MediaThumbs.deleteThumbnail(appContext, sourceFile.getAbsolutePath());
                }

                currentSize += sourceFile.length();

            } else {
                try {
                    input.close();
                } catch (IOException e) {
                    DownloadManager2.logger.error((String) null, (Throwable) e);
                }
            }
        }

        // Final callback to indicate completion
        MainThreadPoster.postToMainThread(new LocalImportResultTask(this.listener, successCount, totalFiles));
    }
}
