/*
 * Runs a UrlRequestExecutor for the source on the repository's main dispatcher. launch suspends
 * until execute returns, so the request is built and started on that dispatcher.
 */
package app.image

import kotlinx.coroutines.withContext
import media.UrlSource
import request.RequestFactory

class RequestLauncher(
    private val callback: RequestFactory.Builder,
    private val repository: MediaRepository,
    private val source: UrlSource,
) {
    suspend fun launch() {
        withContext(repository.dispatchers.main()) {
            UrlRequestExecutor(
                callback = callback,
                repository = repository,
                source = source,
            ).execute()
        }
    }
}
