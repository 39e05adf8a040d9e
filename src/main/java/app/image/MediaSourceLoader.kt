/*
 * Fetches the source through the repository only when it is a UrlSource. Every other source type
 * gives a failed Result that names the source.
 */
package app.image

import media.MediaSource
import media.UrlSource

class MediaSourceLoader(
    private val source: MediaSource,
    private val repository: MediaRepository,
    private val key: Any?,
) {
    suspend fun load(): Result<Any?> {
        return if (source is UrlSource) {
            repository.fetchSource(source, key)
        } else {
            Result.failure(Exception("Unsupported media source type: $source"))
        }
    }
}
