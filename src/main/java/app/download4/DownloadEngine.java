/*
 * Drives downloads that go through the VideoDownloadManager singleton. registerTask records a
 * DownloadRequest by id and starts a VideoTaskItem for the request's chosen URL. The constructor
 * installs an EngineCallback whose work items run on this engine's executor and read the tasks and
 * lastUpdateTimes maps. Status goes to the listener, which must be assigned before registerTask
 * starts an item. The static helpers pick a non-clashing file path and move a file.
 */
package app.download4;

import android.text.TextUtils;

import app.download3.SpeedLimitDownloadCallback;
import app.transfer.HeaderParser;
import app.log.Logger2;
import app.util.FileUtils;
import app.videodownload.VideoDownloadManager;

import download.model.VideoTaskItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DownloadEngine {
    public static final Logger2 LOG = Logger2.forClass(DownloadEngine.class);

    /**
     * Set from outside; registerTask and normalizeFilePath call it without a null check, whereas
     * the callback work items skip reporting when it is null.
     */
    public SpeedLimitDownloadCallback listener;
    
    /**
     * Runs EngineCallback's work items, at most two at once.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(2);
    
    /**
     * Requests keyed by id; callbacks find them by parsing a VideoTaskItem's taskId string, which
     * registerTask builds from the request id.
     */
    public final 
    ConcurrentHashMap<Long, DownloadRequest> tasks = 
    		new ConcurrentHashMap<>();
    
    /**
     * Per task, the time in milliseconds of the last post-processing update let through by
     * EngineCallback's 400 ms throttle.
     */
    public final 
    ConcurrentHashMap<Long, Long> lastUpdateTimes = 
    		new ConcurrentHashMap<>();

    public DownloadEngine() {
        // Overwrites the singleton's callback, so only the most recently built engine receives its
        // events.
        EngineCallback callback = new EngineCallback(this);
        VideoDownloadManager.getInstance().callback = callback;
    }

    public static void normalizeFilePath(
    		DownloadEngine
    		engine, 
    		
    		DownloadRequest downloadRequest) {
		File file= new 
		File(downloadRequest.filePath);
		
        // makeUniqueFile may return a different file when the path is taken; only then is the
        // request updated and the new path reported through onStatusChanged.
        File file2 = FileUtils.makeUniqueFile(
        		file);
        if (!file2.getAbsolutePath().equals(downloadRequest.filePath)) {
            downloadRequest.filePath = file2.getAbsolutePath();
            
            engine.listener.onStatusChanged(
            		
            		downloadRequest.id,
            		
            		downloadRequest.filePath);
        }
    }
    
    
    public static boolean moveFile(DownloadEngine 
    		
    		
    		engine
    		, String filePath, String targetPath) {
        LOG.debug("moveFile, filePath:" + filePath + ", targetPath: " + targetPath);
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(targetPath)) {
            LOG.debug("file path or targetPath is null");
            return false;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            LOG.error("srcFile not exist", null);
            return false;
        }
        // The target also goes through makeUniqueFile, so the file may end up under a name other
        // than targetPath.
        File target = FileUtils.makeUniqueFile(new File(targetPath));
        try {
            FileUtils.moveFile(file, target);
            return true;
        } catch (IOException e) {
            LOG.error("Move error", e);
            return false;
        }
    }

   

    public final void registerTask(DownloadRequest downloadRequest) {
        long taskId = downloadRequest.id;
        Long valueOf = Long.valueOf(taskId);
        ConcurrentHashMap<Long, DownloadRequest> concurrentHashMap = this.tasks;
        // A repeated id keeps the first stored request; below, the file name and headers come from
        // that stored request, while the URL and useSecondaryUrl come from the argument.
        if (concurrentHashMap.size() == 0 || !concurrentHashMap.containsKey(valueOf)) {
            concurrentHashMap.put(valueOf, downloadRequest);
        }
        DownloadRequest downloadRequest2 = (DownloadRequest) concurrentHashMap.get(valueOf);
        if (downloadRequest2 != null) {
            String str;
            String fileName = FileUtils.getFileName(downloadRequest2.filePath);
            if (downloadRequest.useSecondaryUrl) {
                str = downloadRequest.secondaryUrl;
            } else {
                str = downloadRequest.url;
            }
            VideoTaskItem videoTaskItem = 
    		new VideoTaskItem(str, fileName, String.valueOf(downloadRequest2.id));
            
            // Only an item whose state is 0 is started; otherwise nothing happens.
            if (videoTaskItem.state == 0) {
                VideoDownloadManager.getInstance().clearTask(str, false);
                
                HashMap headerMap = HeaderParser.parseHeaderMap(downloadRequest2.headers);
                
                ArrayList headerList = HeaderParser.parseHeaderList(downloadRequest2.extraHeaders);
                
                // onResumed is reported before startDownload is called.
                listener.onResumed(taskId);

                VideoDownloadManager.getInstance().startDownload(videoTaskItem, headerMap, headerList);
            }
        }
    }

}
