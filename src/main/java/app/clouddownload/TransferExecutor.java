/*
 * Runs cloud transfer tasks on a lazily created four-thread pool and reports each lifecycle step
 * to a TaskListener, whose controller writes state and posts events. Tasks are registered in a
 * TaskPool, whose queued and transferring maps share one read-write lock, and addToQueue submits a
 * TransferRunnable for each new task. startTransfer drives the subclass phases prepare, transfer
 * and finish, then hands the result to a cloud or local completion callback. Pause, network wait
 * and cancel set a flag on the task and call stop; a queued task is settled at once, while a
 * running one is left to notice its flag.
 */
package app.clouddownload;

import android.content.Context;
import android.text.TextUtils;

import com.welvelix.cloud.services.NorriTroForegroundService;

import geometry.OffsetHelper;

import app.cloud.transfer.CloudController;
import app.cloud.transfer.NetworkStatus;

import app.collection.LongSparseArray2;

import debug.DebugLog;

import cloud.alvania.CloudEntry;
import cloud.alvania.PartUploadTask;
import cloud.alvania.UploadTask2;

import errors.ClientException2;
import errors.CloudCancelException;
import errors.CloudErrorException;
import errors.ResponseError;

import app.adapters.LogBuilderHelper;

import app.startup.CloudFileImportTask;
import app.startup.CommonAppDelegate;
import app.startup.AppDelegateRef;

import app.log.Logger2;
import app.log.ThreadPools;

import library.version.ComponentFactory;

import task.Cancellable;

import cloud.DownloadStatus;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class TransferExecutor {

    public static final Logger2 log = new Logger2(Logger2.decrypt(""));
    public final Context context;
    public final TaskPool taskPool;
    /**
     * Created on the first addToQueue and set back to null by release; both access it under this
     * object's monitor.
     */
    public ExecutorService executor;
    /**
     * Receives lifecycle notifications; when it is null, the queued and transferring paths skip
     * all notifications.
     */
    public TaskListener listener;

    public TransferExecutor(Context context) {
        this.context = context;
        taskPool = new TaskPool();
    }

    /**
     * Never returns normally. Codes 25, 26 and 27 become CloudErrorException 1065, and any other
     * code, for example 40, becomes 1066; both wrap the client exception.
     */
    public static void handleClientError(ClientException2 exception) throws CloudErrorException {
        int code = exception.getErrorCode();
        CloudFileLister.logMessage("Client Error failed with error code: ", code, log);
        if (code != 25 && code != 26 && code != 27) {
            throw new CloudErrorException(1066, exception);
        }
        throw new CloudErrorException(1065, exception);
    }

    /**
     * Handles a task in one of three ways, depending on where it is found. A queued task is
     * flagged, stopped and removed, and onCanceled is posted at once if the task is still valid,
     * with no state written. A running task is flagged and stopped but stays in the transferring
     * map, and onCancelling is posted only when its row is in state 4. An id found in neither map
     * posts onCancelling when its row is in state 4 or 6.
     */
    public final void cancel(long taskId) {
        DebugLog.logValue("Cancel ", taskId, log);
        TaskPool pool = taskPool;
        TransferTask queued = pool.getQueuedTask(taskId);
        if (queued != null) {
            long id = queued.taskId;
            log.debug("In queue, just cancel");
            queued.canceled = true;
            queued.stop();
            pool.removeQueued(queued);
            TaskListener listener = this.listener;
            if (listener != null) {
                Logger2 controllerLog = TransferTaskController.log;
                DebugLog.logValue("onCancelled:", id, controllerLog);
                TransferTaskController controller = listener.controller;
                if (controller.database.findById(id) == null) {
                    ComponentFactory.sendMessage("Task ", id, " is missing", controllerLog);
                    return;
                }
                if (controller.isTaskValid(id)) {
                    TransferTaskController.postEvent(id, DownloadStatus.Action.onCanceled, null);
                    return;
                }
            }
        } else {
            TransferTask transferring = pool.getTransferringTask(taskId);
            if (transferring != null) {
                long id = transferring.taskId;
                transferring.canceled = true;
                transferring.stop();
                if (this.listener != null) {
                    log.debug("Transferring, begin cancelling");
                    TaskListener listener = this.listener;
                    Logger2 controllerLog = TransferTaskController.log;
                    DebugLog.logValue("onCancelling:", id, controllerLog);
                    TransferTaskController controller = listener.controller;
                    UploadTask2 record = controller.database.findById(id);
                    if (record == null) {
                        ComponentFactory.sendMessage("Task ", id, " is missing", controllerLog);
                        return;
                    }
                    if (record.state.intValue() != 4) {
                        ComponentFactory.sendMessage("Task ", id, " has already been stopped", controllerLog);
                        return;
                    }
                    if (controller.isTaskValid(id)) {
                        TransferTaskController.postEvent(id, DownloadStatus.Action.onCancelling, null);
                        return;
                    }
                }
            } else {
                DebugLog.logValue("task does not exist in pools, task id:", taskId, log);
                TaskListener listener = this.listener;
                Logger2 controllerLog = TransferTaskController.log;
                DebugLog.logValue("onCancelling:", taskId, controllerLog);
                TransferTaskController controller = listener.controller;
                UploadTask2 record = controller.database.findById(taskId);
                if (record == null) {
                    ComponentFactory.sendMessage("Task ", taskId, " is missing", controllerLog);
                    return;
                }
                if (record.state.intValue() != 4 && record.state.intValue() != 6) {
                    ComponentFactory.sendMessage("Task ", taskId, " has already been stopped", controllerLog);
                    return;
                }
                if (controller.isTaskValid(taskId)) {
                    TransferTaskController.postEvent(taskId, DownloadStatus.Action.onCancelling, null);
                }
            }
        }
    }

    /**
     * Frees the thread pool only when neither map holds a task; otherwise it does nothing. The
     * field is cleared before shutdown so that a later addToQueue builds a fresh pool, and
     * shutdownNow follows shutdown to interrupt running work. When the controller holds a service,
     * that object's first field is cast to the foreground service, which is asked to stop if all
     * tasks are done.
     */
    public final synchronized void release() {
        if (taskPool.size() <= 0) {
            synchronized (this) {
                log.debug("release TransferExecutor Resource");
                if (executor != null && !executor.isShutdown()) {
                    ExecutorService old = executor;
                    executor = null;
                    old.shutdown();
                    old.shutdownNow();
                }
            }
            TaskListener listener = this.listener;
            if (listener != null) {
                com.applovin.impl.sdk.nativeAd.i_2 service = listener.controller.service;
                if (service != null) {
                    NorriTroForegroundService foregroundService = (NorriTroForegroundService) service.first;
                    NorriTroForegroundService.LOG.debug("onTransferIdle ");
                    foregroundService.stopIfAllTasksDone();
                }
            }
        }
    }

    /**
     * Because this method is synchronized, the duplicate check and the insert cannot interleave
     * with another addToQueue call. A duplicate id returns false with no listener call and no
     * submission. On success the listener records InQueue before the runnable is submitted.
     */
    public final synchronized boolean addToQueue(TransferTask task, int transferType) {
        if (!containsTask(task.taskId)) {
            log.debug("Add into queue task: " + task.url);
            TaskPool pool = taskPool;
            ReentrantReadWriteLock lock = pool.lock;
            lock.writeLock().lock();
            try {
                pool.queue.put(task.taskId, task);
            } finally {
                lock.writeLock().unlock();
            }
            if (listener != null) {
                listener.onInQueue(task);
            }
            Executor current;
            synchronized (this) {
                // Rebuilds the pool when release has cleared or shut it down; for example, the
                // first call after a release finds null and creates four new threads.
                if (executor == null || executor.isShutdown()) {
                    executor = Executors.newFixedThreadPool(4);
                }
                current = executor;
            }
            current.execute(new TransferRunnable(this, task, transferType));
            return true;
        }
        log.debug("mTransferBundlesPool.getTransferBundlesCount(): " + taskPool.size());
        log.debug("Already in tasks, skip");
        return false;
    }

    /**
     * Checks both maps under a single read lock so that the two lookups see one consistent state;
     * an id in either map counts as present.
     */
    public final boolean containsTask(long taskId) {
        TaskPool pool = taskPool;
        ReentrantReadWriteLock lock = pool.lock;
        lock.readLock().lock();
        try {
            if (pool.queue.get(taskId) == null && pool.transferring.get(taskId) == null) {
                return false;
            }
            return true;
        } finally {
            lock.readLock().unlock();
        }
    }

    // Maps the drive error code of a failed transfer to a transfer error or a cancel reason
    public final void handleError(PartUploadTask pt, ResponseError info) throws CloudErrorException, CloudCancelException {
        CloudFileLister.logMessage("DriveFileTransferTask failed with error code: ", info.errorCode, log);
        // This is the default for any code not listed, so a code of 99 yields CloudErrorException
        // 1062. Every path ends in a throw, so the method never returns normally.
        int transferError = 1062;
        switch (info.errorCode) {
            case 10:
                transferError = 1010;
                break;
            case 12:
                transferError = 1058;
                break;
            case 13:
                transferError = 1059;
                break;
            case 21:
            case 45:
                // Codes 21 and 45 become a cancel with reason 12 when no network is available, and
                // error 1021 otherwise.
                if (!NetworkStatus.getInstance(context).isNetworkAvailable()) {
                    throw new CloudCancelException(12, info);
                }
                transferError = 1021;
                break;
            case 41:
                transferError = 1041;
                break;
            case 42:
                transferError = 1042;
                break;
            case 48:
                // Code 48 also clears the part task's stored cloud upload id before reporting
                // 1067.
                if (pt.cloudUploadId != null) {
                    pt.setCloudUploadId(null);
                }
                transferError = 1067;
                break;
            case 50:
                transferError = 1060;
                break;
            // Code -2 is the only code that always becomes a cancel, with reason 10, rather than
            // an error.
            case -2:
                throw new CloudCancelException(10, info);
        }
        throw new CloudErrorException(transferError, info);
    }

    /**
     * Returns false only when the id is in neither map. A queued task is flagged, stopped, removed
     * and moved to state 7 with a Pause event at once. A running task is only flagged and stopped,
     * and onPausing handles its state, while the worker is left to see the flag. True is returned
     * even without a listener or when the state write fails.
     */
    public final boolean pause(long taskId) {
        DebugLog.logValue("Pause ", taskId, log);
        TaskPool pool = taskPool;
        TransferTask queued = pool.getQueuedTask(taskId);
        if (queued != null) {
            long id = queued.taskId;
            log.debug("In queue, just pause");
            queued.paused = true;
            queued.stop();
            pool.removeQueued(queued);
            TaskListener listener = this.listener;
            if (listener != null) {
                Logger2 controllerLog = TransferTaskController.log;
                DebugLog.logValue("onPaused:", id, controllerLog);
                TransferTaskController controller = listener.controller;
                if (controller.database.findById(id) == null) {
                    ComponentFactory.sendMessage("Task ", id, " is missing", controllerLog);
                    return true;
                }
                if (controller.updateState(7, id)) {
                    TransferTaskController.postEvent(id, DownloadStatus.Action.Pause, null);
                    return true;
                }
            }
        } else {
            TransferTask transferring = pool.getTransferringTask(taskId);
            if (transferring == null) {
                DebugLog.logValue("Cannot find task:", taskId, log);
                return false;
            }
            transferring.paused = true;
            transferring.stop();
            if (listener != null) {
                log.debug("Transferring, begin pausing");
                listener.onPausing(transferring);
            }
        }
        return true;
    }

    /**
     * Mirrors pause, but sets waitingNetwork and writes state 8 for a queued task. A running task
     * still goes through onPausing, which applies the same state 7 rule as an ordinary pause.
     */
    public final boolean pauseForWaitingNetwork(long taskId) {
        DebugLog.logValue("Pause task for waiting network: ", taskId, log);
        TaskPool pool = taskPool;
        TransferTask queued = pool.getQueuedTask(taskId);
        if (queued != null) {
            long id = queued.taskId;
            log.debug("In queue, just pause");
            queued.waitingNetwork = true;
            queued.stop();
            pool.removeQueued(queued);
            TaskListener listener = this.listener;
            if (listener != null) {
                Logger2 controllerLog = TransferTaskController.log;
                DebugLog.logValue("onPausedForWaitNetwork:", id, controllerLog);
                TransferTaskController controller = listener.controller;
                if (controller.database.findById(id) == null) {
                    ComponentFactory.sendMessage("Task ", id, " is missing", controllerLog);
                    return true;
                }
                if (controller.updateState(8, id)) {
                    TransferTaskController.postEvent(id, DownloadStatus.Action.Pause, null);
                    return true;
                }
            }
        } else {
            TransferTask transferring = pool.getTransferringTask(taskId);
            if (transferring == null) {
                DebugLog.logValue("Cannot find task:", taskId, log);
                return false;
            }
            transferring.waitingNetwork = true;
            transferring.stop();
            if (listener != null) {
                log.debug("Transferring, begin pausing");
                listener.onPausing(transferring);
            }
        }
        return true;
    }

    /**
     * Drives one task through its phases in a fixed order. First come state 2 with a Start event,
     * then prepare and transfer. If no stop flag was raised, it continues with state 3 and a
     * PostProcessing event, then finish, then a completion step chosen by transferType. A
     * ClientException2 from any phase leaves at once and skips the later phases.
     */
    public final void startTransfer(TransferTask task, int transferType) throws ClientException2 {
        StringBuilder builder = new StringBuilder("==> startNorriTro, url:");
        String url = task.url;
        long taskId = task.taskId;
        LogBuilderHelper.appendAndLog(builder, url, log);
        TaskListener listener = this.listener;
        if (listener != null) {
            Logger2 controllerLog = TransferTaskController.log;
            DebugLog.logValue("onStartTransferTask:", taskId, controllerLog);
            TransferTaskController controller = listener.controller;
            if (controller.database.findById(taskId) == null) {
                ComponentFactory.sendMessage("Task ", taskId, " is missing", controllerLog);
            } else if (controller.updateState(2, taskId)) {
                TransferTaskController.postEvent(taskId, DownloadStatus.Action.Start, null);
            }
        }
        prepare(task, transferType);
        transfer(task, transferType);
        // The stop flags are read only here, after transfer returns, so a flag raised during
        // finish does not abort the completion step.
        if (!task.isStopped()) {
            TaskListener postListener = this.listener;
            if (postListener != null) {
                Logger2 controllerLog = TransferTaskController.log;
                DebugLog.logValue("onPausing:", taskId, controllerLog);
                TransferTaskController controller = postListener.controller;
                if (controller.database.findById(taskId) == null) {
                    ComponentFactory.sendMessage("Task ", taskId, " is missing", controllerLog);
                } else if (controller.updateState(3, taskId)) {
                    TransferTaskController.postEvent(taskId, DownloadStatus.Action.PostProcessing, null);
                }
            }
            finish(task, transferType);
            TaskListener doneListener = this.listener;
            if (doneListener != null) {
                TransferTaskController controller = doneListener.controller;
                Logger2 controllerLog = TransferTaskController.log;
                // Type 2 registers the transferred entry in the cloud through AddFileCallback;
                // every other type imports the downloaded file locally through CompleteCallback.
                if (transferType == 2) {
                    DebugLog.logValue("onFileAdded:", taskId, controllerLog);
                    if (controller.database.findById(taskId) == null) {
                        ComponentFactory.sendMessage("Task ", taskId, " is missing", controllerLog);
                        return;
                    }
                    // Completion goes ahead only when state 4 is written; otherwise the method
                    // returns without calling any callback.
                    if (controller.updateState(4, taskId)) {
                        CloudController cloudController = CloudController.getInstance();
                        CloudEntry entry = task.entry;
                        AddFileCallback callback = new AddFileCallback(doneListener, taskId);
                        // A missing entry or an empty current user id fails through the callback
                        // with code -2, which marks the task failed with code 30.
                        if (entry == null) {
                            callback.onFailure(new ClientException2(-2));
                            return;
                        }
                        String driveId = CloudController.getCurrentUserId();
                        if (TextUtils.isEmpty(driveId)) {
                            callback.onFailure(new ClientException2(-2));
                            return;
                        }
                        // The outcome of the entry creation is reported to AddFileCallback.
                        cloudController.createEntry(entry, driveId, callback);
                        return;
                    }
                } else {
                    DebugLog.logValue("onComplete:", taskId, controllerLog);
                    if (controller.database.findById(taskId) == null) {
                        ComponentFactory.sendMessage("Task ", taskId, " is missing", controllerLog);
                        return;
                    }
                    if (controller.updateState(4, taskId)) {
                        // With no cloud delegate set, the task stays in state 4 and no completion
                        // event is posted.
                        AppDelegateRef store = OffsetHelper.cloudDelegate;
                        if (store != null) {
                            CloudEntry entry = task.entry;
                            CompleteCallback callback = new CompleteCallback(doneListener, taskId);
                            Logger2 fileLog = CommonAppDelegate.LOG;
                            fileLog.debug("create local file when download complete, entry name is :" + entry.name);
                            ArrayList<String> paths = new ArrayList<>();
                            String localPath = entry.localFileUri.path;
                            String key = entry.md5;
                            // An empty local path fails through CompleteCallback with a null
                            // exception, which records failure code 33.
                            if (TextUtils.isEmpty(localPath)) {
                                fileLog.error("can not find local path", null);
                                callback.onFailure(null);
                                return;
                            }
                            paths.add(localPath);
                            CloudEntry parent = entry.getThumbnail();
                            // The thumbnail's path is passed only when it has a local file;
                            // otherwise null is passed.
                            String parentPath = parent != null && parent.hasLocalFile() ? parent.localFileUri.path : null;
                            CloudFileImportTask createTask =
                                    new CloudFileImportTask(store, localPath, callback, key, parentPath, paths, entry);
                            // The import runs on the shared normal-priority executor, not on this
                            // executor's own pool.
                            ThreadPools.normalPriorityExecutor.execute(createTask);
                        }
                    }
                }
            }
            return;
        }
        // The flags are checked in the order paused, waitingNetwork, canceled, so a task that is
        // both paused and canceled yields reason 10, not 11.
        if (task.paused) {
            throw new CloudCancelException(10);
        } else if (task.waitingNetwork) {
            throw new CloudCancelException(12);
        } else if (task.canceled) {
            throw new CloudCancelException(11);
        } else {
            throw new CloudCancelException(10);
        }
    }

    /**
     * Third phase; it runs only when transfer returned with no stop flag set.
     */
    public abstract void finish(TransferTask task, int transferType) throws ClientException2;

    /**
     * Second phase; the stop flags and completion are evaluated only after it returns.
     */
    public abstract void transfer(TransferTask task, int transferType) throws ClientException2;

    /**
     * First phase; it runs after the task has been moved to state 2.
     */
    public abstract void prepare(TransferTask task, int transferType) throws ClientException2;

    /**
     * Holds queued and transferring tasks keyed by id behind one read-write lock. Lookups and size
     * take the read lock, and removals take the write lock.
     */
    public static final class TaskPool {
        public final LongSparseArray2<TransferTask> queue;
        public final LongSparseArray2<TransferTask> transferring;
        public final ReentrantReadWriteLock lock;

        public TaskPool() {
            queue = new LongSparseArray2<>();
            transferring = new LongSparseArray2<>();
            lock = new ReentrantReadWriteLock();
        }

        public final TransferTask getTransferringTask(long id) {
            TransferTask task;
            lock.readLock().lock();
            try {
                task = transferring.get(id);
            } finally {
                lock.readLock().unlock();
            }
            return task;
        }

        public final TransferTask getQueuedTask(long id) {
            TransferTask task;
            lock.readLock().lock();
            try {
                task = queue.get(id);
            } finally {
                lock.readLock().unlock();
            }
            return task;
        }

        /**
         * Counts the tasks in both maps; release treats zero as idle.
         */
        public final int size() {
            lock.readLock().lock();
            try {
                return queue.size() + transferring.size();
            } finally {
                lock.readLock().unlock();
            }
        }

        public final void removeTransferring(TransferTask task) {
            lock.writeLock().lock();
            try {
                transferring.remove(task.taskId);
            } finally {
                lock.writeLock().unlock();
            }
        }

        public final void removeQueued(TransferTask task) {
            lock.writeLock().lock();
            try {
                queue.remove(task.taskId);
            } finally {
                lock.writeLock().unlock();
            }
        }
    }

    /**
     * A unit of work identified by taskId. entry holds the cloud entry used at completion, and the
     * three flags record why a stop was requested.
     */
    public abstract static class TransferTask {

        public final long taskId;
        public final String url;
        public final Context context;
        public CloudEntry entry;
        public Cancellable extra;
        public boolean paused;
        public boolean waitingNetwork;
        public boolean canceled;

        public TransferTask(Context ctx, String url, long taskId) {
            this.context = ctx;
            this.taskId = taskId;
            this.url = url;
        }

        public abstract boolean isReady();

        public abstract void stop();

        /**
         * True once any stop flag is set; startTransfer uses it to choose between completion and a
         * CloudCancelException.
         */
        public final boolean isStopped() {
            return paused || waitingNetwork || canceled;
        }
    }
}
