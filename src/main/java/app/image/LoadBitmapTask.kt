/*
 * Loads the source's file and decodes it into a Bitmap with the given options on the repository's
 * IO dispatcher. The file is cached under the key only when a bitmap comes out.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import files.FileChecks
import kotlinx.coroutines.withContext
import media.UrlSource

class LoadBitmapTask(
    private val repository: MediaRepository,
    private val source: UrlSource,
    private val key: Any?,
    private val options: BitmapFactory.Options,
) {
    suspend fun load(): Result<Bitmap?> {
        val fileResult = repository.loadFile(source)
        val file = fileResult.getOrNull()
        val bitmap = withContext(repository.dispatchers.io()) {
            // Unreadable or zero-length files are not decoded, and any decode exception is
            // swallowed and becomes a null bitmap.
            if (file != null && FileChecks.isReadable(file) && file.length() > 0) {
                runCatching { BitmapFactory.decodeFile(file.path, options) }.getOrNull()
            } else {
                null
            }
        }
        return if (file != null && bitmap != null) {
            repository.cacheManager.value?.store(file, key)
            Result.success(bitmap)
        } else {
            // If the file loaded but did not decode, the load result holds no exception, so the
            // generic error is returned.
            Result.failure(fileResult.exceptionOrNull() ?: Exception("Unknown error"))
        }
    }
}
