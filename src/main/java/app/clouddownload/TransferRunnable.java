/*
 * Runs one queued transfer task. Under the pool's write lock it moves the task from the queue map
 * to the transferring map, then starts the transfer unless the task was already stopped. Failures
 * are logged and reported to the executor's listener, with the exception's own code for
 * ClientException2 and -3 for any other Exception. The finally block always removes the task from
 * the transferring map, and release is called afterwards.
 */
package app.clouddownload;

import errors.ClientException2;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class TransferRunnable implements Runnable {
	public final TransferExecutor owner;
	public final TransferExecutor.TransferTask partType;
	public final int attempt;

	public TransferRunnable(TransferExecutor transferExecutor, TransferExecutor.TransferTask transferTask, int i) {
		this.owner = transferExecutor;
		this.partType = transferTask;
		this.attempt = i;
	}

	@Override
	public final void run() {
		TransferExecutor.TransferTask task = this.partType;
		long taskId = task.taskId;
		String logPrefix = task.url;
		int attemptCount = this.attempt;
		TransferExecutor executor = this.owner;

		TransferExecutor.TaskPool taskStore = executor.taskPool;
		ReentrantReadWriteLock lock = taskStore.lock;

		// Doing both map changes under one write lock means readers that hold the read lock never
		// see the task in both maps or in neither.
		lock.writeLock().lock();
		try {
			taskStore.queue.remove(taskId);
			taskStore.transferring.put(taskId, task);
		} finally {
			lock.writeLock().unlock();
		}

		// A task that was stopped while queued is dropped here without being started, but release
		// is still called.
		if (task.isStopped()) {
			taskStore.removeTransferring(task);
			executor.release();
			return;
		}

		try {
			executor.startTransfer(task, attemptCount);

		} catch (ClientException2 e) {
			TransferExecutor.log.error("Transfer failed: " + logPrefix, e);

			taskStore.removeTransferring(task);

			if (executor.listener != null) {
				executor.listener.onError(task, e.getErrorCode());
			}

		} catch (Exception e) {
			TransferExecutor.log.error("Transfer failed: " + logPrefix, e);

			taskStore.removeTransferring(task);

			if (executor.listener != null) {
				executor.listener.onError(task, -3);
			}

		} finally {
			TransferExecutor.log.debug("Make sure to remove from running task: " + logPrefix);
			taskStore.removeTransferring(task);
		}
		executor.release();
	}
}
