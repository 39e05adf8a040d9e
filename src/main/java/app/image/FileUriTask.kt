/*
 * Loads the source's file through the repository, records it in the cache manager under the key
 * when one is set, and returns the file's Uri or the load failure.
 */
package app.image

import android.net.Uri
import androidx.core.net.toUri
import media.UrlSource

class FileUriTask(
    private val repository: MediaRepository,
    private val source: UrlSource,
    private val key: Any?,
) {
    suspend fun load(): Result<Uri> {
        val result = repository.loadFile(source)
        val file = result.getOrNull()
        return if (file != null) {
            repository.cacheManager.value?.store(file, key)
            Result.success(file.toUri())
        } else {
            // A failed load that carries no exception still becomes a failure, with a generic
            // error.
            Result.failure(result.exceptionOrNull() ?: Exception("Unknown error"))
        }
    }
}
