/*
 * Routes each DownloadRequest to one of two back ends by its useVideoDownloader flag: the
 * DownloadEngine, which drives VideoDownloadManager, or the SingleFileDownloader queue. submit,
 * pauseTask and isDownloading all follow that split. For video requests the URL used is
 * secondaryUrl when useSecondaryUrl is set, otherwise url.
 */
package app.download4;

import app.log.Logger2;
import app.videodownload.VideoDownloadManager;
import download.model.VideoTaskItem;

import java.util.concurrent.ConcurrentHashMap;

public final class DownloadManager2 {
	
	public static final Logger2 LOG = new 
	Logger2("Downloader");

	public final SingleFileDownloader taskQueue;

	public final DownloadEngine engine;

	public DownloadManager2() {
		this.taskQueue = new SingleFileDownloader();
		this.engine = new DownloadEngine();
	}

	/**
	 * Checks the queue first, then whether the engine has a request under this id whose active URL
	 * is a key of the manager's running tasks.
	 */
	public final boolean isDownloading(long taskId) {
		if (this.taskQueue.isTaskQueued(taskId)) {
			return true;
		}
		DownloadRequest request = engine.tasks.get(
				Long.valueOf(taskId));
		if (request == null) {
			return false;
		}
		String url = request.useSecondaryUrl ? request.secondaryUrl : request.url;
		
		return  VideoDownloadManager.getInstance().runningTasks.containsKey(url);
	}

	/**
	 * A queued task is flagged paused, dropped from the queue and reported onPaused; a running one
	 * is only flagged and reported onWaiting, staying in runningTasks.
	 */
	public final boolean pauseTask(DownloadRequest request) {
		String str;
		if (request.useVideoDownloader) {
			if (request.useSecondaryUrl) {
				str = request.secondaryUrl;
			} else {
				str = request.url;
			}
			 LOG.debug(
					"pause download " + str);
			VideoDownloadManager manager = VideoDownloadManager.getInstance();
			ConcurrentHashMap runningTasks = manager.runningTasks;
			// A video request that is not running is left alone, yet true is still returned below.
			if (runningTasks.containsKey(str)) {
				manager.pauseDownload((VideoTaskItem) runningTasks.get(str));
			}
		} else {
			SingleFileDownloader queue = this.taskQueue;
			long taskId = request.id;
			Logger2 queueLog = SingleFileDownloader.LOG;
			queueLog.debug("Pause " + taskId);
			DownloadRequest queued;
			synchronized (queue.lock) {
				queued = SingleFileDownloader.findTaskById(taskId, queue.queuedTasks);
			}
			if (queued != null) {
				queueLog.debug("In queue, just pause");
				queued.paused = true;
				synchronized (queue.lock) {
					queue.queuedTasks.remove(queued);
				}
				DownloadListener2 listener = queue.listener;
				if (listener != null) {
					listener.onPaused(queued.id);
				}
			} else {
				DownloadRequest running;
				synchronized (queue.lock) {
					running = SingleFileDownloader.findTaskById(taskId, queue.runningTasks);
				}
				if (running != null) {
					running.paused = true;
					if (queue.listener != null) {
						queueLog.debug("Downloading, begin pausing");
						queue.listener.onWaiting(running.id);
					}
				} else {
					queueLog.debug("Cannot find task:" + taskId);
				}
			}
		}
		if (request.useVideoDownloader) {
			return true;
		}
		// For the queue path, true means the id is no longer reported as queued.
		return !this.taskQueue.isTaskQueued(request.id);

	}

	/** Starts the request: through the video downloader, or else the single file downloader. */
	public final void submit(DownloadRequest request) {
		if (request.useVideoDownloader) {
			engine.registerTask(request);
		} else {
			taskQueue.enqueue(request);
		}
	}
}
