/*
 * Runs one cleanup pass over the cache directory. It first picks an eviction policy by free space,
 * then scores each unlocked, extensionless file by age, size and type, and deletes the files that
 * score below the policy threshold. Lock checks and deletions run inside a block synchronized on
 * manager.locksMonitor, the monitor that guards manager.locks.
 */
package app.mediacache

import app.mediacache.util.DiskSpace
import app.mediacache.util.saveDeletionLog
import java.io.File

class CleanupContinuation(
    private val companion: MediaFileCacheManager.Companion,
    private val manager: MediaFileCacheManager
) {
    suspend operator fun invoke() {
        val policies = companion.settings.evictionPolicies
        // With no policies the pass returns before any file is listed, so clearEntries is not
        // called.
        if (policies.isEmpty()) {
            manager.logger.d(TAG, EmptyPolicyMessage)

            return
        }

        val freeSpace = manager.settings.freeSpaceProvider.get()
        // Without a free-space reading, the policy with the largest minFree is used. Otherwise the
        // first policy whose half-open range minFree <= fraction < maxFree holds is chosen, so a
        // fraction of 0.2 falls in [0.2, 0.3) and not in [0.1, 0.2); if none matches, the pass
        // ends early.
        val policy = if (freeSpace == null) {
            policies.maxByOrNull { it.minFree }
        } else {
            val fraction = freeSpace.fraction
            policies.find { it.minFree <= fraction && fraction < it.maxFree }
        } ?: run {
            manager.logger.d(TAG, NoEvictionPolicyMessage(freeSpace))

            return
        }

        var removedCount = 0
        // A null listing skips the loop, but the pass still logs zero removals and calls
        // clearEntries.
        manager.cacheDir.listFiles(CacheFileFilter(manager))?.forEach { mediaFile ->
            val locked = synchronized(manager.locksMonitor) {
                manager.locks[mediaFile.path] != null
            }

            if (!locked) {
                val entry = manager.store.readEntry(mediaFile)
                if (entry == null) {
                    return@forEach // no entry impossible to get score
                }

                val age = System.currentTimeMillis() - entry.date.time
                val ageScore = policy.ageScore.score(age)

                // The size ratio is capped at 1 before weighting: 50 MB against a 100 MB limit
                // with weight 2 gives 1.0, and any larger file gives 2.0. A zero limit scores 0.
                val sizeScore = with(policy.sizeLimit) {
                    if (bytes == 0L) {
                        0.0
                    } else {
                        (entry.size / bytes.toDouble()).coerceIn(0.0, 1.0) * weight
                    }
                }

                val path = entry.path
                // The media type is the path text before the first '/', so "video/a.mp4" gives
                // "video". A path without '/' gives null and, like any non-video type, is scored
                // with imageScore.
                val mediaType = path.indexOf('/').takeUnless { index ->
                    index == -1
                }?.let { index -> path.substring(0, index) }

                val typeScore = if (mediaType == "video") {
                    policy.videoScore.score(entry.format)
                } else {
                    policy.imageScore.score(entry.format)
                }

                val totalScore = ageScore + sizeScore + typeScore
                if (totalScore < policy.threshold) {
                    // The lock is checked again here because another caller may have taken it
                    // since the first check. A file locked by then is kept and not counted.
                    val deleted = synchronized(manager.locksMonitor) {
                        if (manager.locks[mediaFile.path] == null) {
                            manager.store.delete(mediaFile)
                            true
                        } else {
                            false
                        }
                    }
                    if (deleted) {
                        ++removedCount
                        mediaFile.saveDeletionLog()
                        manager.logger.d(TAG, RemovedFileMessage(mediaFile))
                    }
                }
            }
        }

        manager.logger.d(TAG, CleanupFinishedMessage(removedCount))

        manager.store.clearEntries()
    }

    /**
     * Each message is a function object, so its text is built only when the logger invokes it.
     */
    private object EmptyPolicyMessage : () -> String {

        override fun invoke(): String =
            "Cleanup is skipped due to empty eviction policy list"
    }

    private class NoEvictionPolicyMessage(private val freeSpace: DiskSpace.Snapshot?) : () -> String {

        override fun invoke(): String =
            "Cleanup is skipped due not existing eviction policy (free space ${freeSpace?.percent}%)"
    }

    private class RemovedFileMessage(private val file: File) : () -> String {

        override fun invoke(): String =
            "Remove from cache: ${file.name}"
    }

    private class CleanupFinishedMessage(private val removedCount: Int) : () -> String {

        override fun invoke(): String =
            "Cleanup is finished, total removed count: $removedCount"
    }

    companion object {

        private const val TAG = "MediaFileCacheManager"
    }
}
