/*
 * WorkManager job that collects the absolute paths of the top-level entries in the public download
 * directory and passes them to the Android media scanner in a single call, so the media store
 * indexes them. It blocks the worker thread on a CountDownLatch sized to the path count for at
 * most two seconds, then reports success whether or not the scan finished.
 */
package com.drasavik.main.service;

import android.content.Context;
import android.media.MediaScannerConnection;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.support.StoragePaths;

import app.log.Logger2;
import app.log.MainThreadPoster;
import app.log.TrackerApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import util.MediaScanner;
import util.ScanCompletionCallback;
import util.ScanListener;

public class SyncToSystemAlbumWorker extends Worker {

    public static final Logger2 logger = Logger2.forClass(SyncToSystemAlbumWorker.class);

    public SyncToSystemAlbumWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        String dirPath = StoragePaths.getPublicWDownloaderDir();
        File dir = new File(dirPath);
        // The work ends as a failure before any scan if the directory is missing, or if listFiles
        // returns null because the directory cannot be read.
        if (!dir.exists()) {
            return new ListenableWorker.Result.Failure();
        }
        File[] files = dir.listFiles();

        if (files == null) {
            return new ListenableWorker.Result.Failure();
        }

        List<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getAbsolutePath());
            logger.debug("doWork: " + file.getAbsolutePath());
        }

        // Scan all files and wait at most 2 seconds for the scan to complete
        TrackerApplication application = MainThreadPoster.application;
        String[] pathArray = paths.toArray(new String[0]);
        // The latch starts at the number of paths; an empty directory gives zero, so await returns
        // immediately.
        CountDownLatch latch = new CountDownLatch(pathArray.length);
        MediaScanner.ScanResult scanResult = new MediaScanner.ScanResult();
        scanResult.results = new HashMap<>();
        ScanCompletionCallback callback = new ScanCompletionCallback(latch, scanResult);
        for (String path : pathArray) {
            MediaScanner.logger.debug("scan, path: " + path);
        }
        MediaScannerConnection.scanFile(application, pathArray, null, new ScanListener(callback));
        try {
            // A timeout or an interrupt is only logged, and the worker still returns Success
            // below.
            if (!latch.await(2L, TimeUnit.SECONDS)) {
                MediaScanner.logger.warn("Fail to scan complete within 2s", null);
            }
        } catch (InterruptedException e) {
            MediaScanner.logger.warn(null, e);
        }
        logger.debug("doWork: success ");
        return new ListenableWorker.Result.Success();
    }
}
