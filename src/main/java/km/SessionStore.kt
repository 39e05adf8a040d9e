/*
 * A contract only: implementations supply the session repository.
 */
package km

/**
 * Gives the session repository; registered with the service locator.
 */
interface SessionStore {
    fun getSessionRepository(): SessionRepository
}
