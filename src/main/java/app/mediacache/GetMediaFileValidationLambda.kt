/*
 * Fetches a cached media file through getMediaFileInternal. A failed result is passed through
 * unchanged, an invalid file is turned into a failure, and a valid file is touched on the store's
 * own coroutine context before the original result is returned.
 */
package app.mediacache

import app.mediacache.util.isValid
import java.io.File
import kotlinx.coroutines.withContext

class GetMediaFileValidationLambda(
    private val manager: MediaFileCacheManager,
    private val urls: List<String>
) {
    suspend operator fun invoke(): Result<File> {
        return manager.getMediaFileInternal(urls).also { result ->
            val file = result.getOrNull() ?: return@also
            // An invalid file is deleted and a failure is returned in its place.
            if (!file.isValid()) {
                manager.store.delete(file)

                // Because also is inline, this return exits invoke itself, so the touch below is
                // skipped.
                return Result.failure(IllegalStateException("Cached media file is invalid"))
            }

            val store = manager.store
            withContext(store.contextProvider.get()) {
                store.touch(file)
            }
        }
    }
}
