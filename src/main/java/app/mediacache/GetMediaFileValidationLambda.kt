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
            // An invalid file is deleted, but the result still carries it, since also returns the
            // original.
            if (!file.isValid()) {
                manager.store.delete(file)

                return@also
            }

            val store = manager.store
            withContext(store.contextProvider.get()) {
                store.touch(file)
            }
        }
    }
}
