/*
 * Wraps one id string. equals is not overridden, so two tokens are equal only when they are the
 * same object.
 */
package tokens;

/** Names one started task, so that the scheduler's launcher can stop it again. */
public final class TaskToken {
    public final String id;

    public TaskToken(String id) {
        this.id = id;
    }
}
