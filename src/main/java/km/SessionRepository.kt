/*
 * A contract only; implementations decide where the session lives.
 */
package km

/**
 * Holds the signed-in session shared by the app's pages.
 */
interface SessionRepository {
    fun hasSession(): Boolean

    fun clearSession()
}
