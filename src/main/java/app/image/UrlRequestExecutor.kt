/*
 * Builds an HttpRequest for the source's first URL, with empty parameter and cookie maps and a
 * SubtitleRepository as its listener. It then runs the request on the shared default client and
 * sends any thrown exception to the request's listener, if it has one.
 */
package app.image

import http.HttpRequest
import media.StateChange
import media.UrlSource
import request.RequestFactory

class UrlRequestExecutor(
    private val callback: RequestFactory.Builder,
    private val repository: MediaRepository,
    private val source: UrlSource,
) {
    suspend fun execute() {
        // first() throws when urls is empty, and it does so before any request is built.
        val uri = source.urls.first()
        // This StateChange is handed to the listener when it is built, and nothing here reports it
        // directly.
        val error = StateChange("Uri is null")

        val params = hashMapOf<String, String>()
        val cookies = hashMapOf<String, String>()

        val drmListener = SubtitleRepository(
            callback = callback,
            error = error,
            scope = repository.scope,
            dispatchers = repository.dispatchers,
        )

        val req = HttpRequest(
            uri,
            params,
            cookies,
            HttpRequest.Config(),
            drmListener,
        )

        val c = HttpRequest.defaultClient
        // Any task still pending on the previous client is cancelled before the new one starts
        req.cancel()
        req.setClient(c)
        // The client and a new task must be set before execute, because execute runs whatever
        // getTask returns.
        req.setTask(req.Task())
        runCatching {
            c.execute(req.getTask())
        }.onFailure { exception ->
            req.getListener()?.onError(StateChange(exception.message ?: "Unknown error"))
        }
    }
}
