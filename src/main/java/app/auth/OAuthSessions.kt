/*
 * Decides whether a URL points at one of a fixed set of OAuth or sign-in endpoints. It also clears
 * a session repository that is fetched from the ServiceLocator on first use and then kept in
 * sharedSessionRepository.
 */
package app.auth

import bk.ServiceLocator

import km.SessionRepository
import km.SessionStore

import java.net.URI
import java.net.URISyntaxException

object OAuthSessions {

    /**
     * Set from outside or by clearSharedSession. clearSharedSession checks isInitialized first, so
     * it never reads this before it has a value.
     */
    lateinit var sharedSessionRepository: SessionRepository

    @JvmStatic
    fun isOAuthUrl(url: String?): Boolean {
        if (url == null) return false
        try {
            val uri = URI(url)

            if (!"https".equals(uri.scheme, ignoreCase = true)) return false
            if (uri.host == null) return false
            if (uri.rawUserInfo != null) return false

            val host = uri.host.lowercase()
            val path = uri.path ?: ""

            if (host.equals("accounts.google.com")) return true
            if (host.equals("appleid.apple.com")) return true
            if (host.equals("login.microsoftonline.com")) return true
            if (host.equals("login.live.com")) return true
            if ((host.equals("facebook.com") || host.endsWith(".facebook.com")) &&
                (path.startsWith("/dialog/oauth") || path.startsWith("/login"))
            ) return true
            if ((host.equals("x.com") || host.equals("twitter.com")) &&
                (path.startsWith("/i/oauth2/") || path.startsWith("/oauth/"))
            ) return true
            if (host.equals("github.com") && path.startsWith("/login/oauth/")) return true

            return false
        } catch (e: URISyntaxException) {
            return false
        }
    }

    fun clearSharedSession() {
        try {
            // Any exception from the lookup or the clear ends the method silently.
            if (!::sharedSessionRepository.isInitialized) {
                val sessionStore = ServiceLocator.getInstance().get(SessionStore::class.java)
                sharedSessionRepository = sessionStore.getSessionRepository()
            }
            if (sharedSessionRepository.hasSession()) {
                sharedSessionRepository.clearSession()
            }
        } catch (e: Exception) {}
    }
}
