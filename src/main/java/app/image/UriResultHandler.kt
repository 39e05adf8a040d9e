/*
 * Resolves the source's Uri through the repository and passes the outcome to the listener, either
 * as the Uri or as an error StateChange.
 */
package app.image

import listeners.UriListeners
import media.StateChange
import media.UrlSource

class UriResultHandler(
    private val repository: MediaRepository,
    private val source: UrlSource,
    private val key: Any?,
    private val listener: UriListeners.Listener,
) {
    suspend fun handle() {
        val result = repository.resolveUri(source, key)
        val uri = result.getOrNull()
        if (uri != null) {
            repository.notifyUri(listener, uri)
        } else {
            // A failure with no exception, or an exception with no message, reaches the listener
            // as the generic message.
            val error = result.exceptionOrNull() ?: Exception("Unknown error")
            repository.notifyError(listener, StateChange(error.message ?: "Unknown error"))
        }
    }
}
