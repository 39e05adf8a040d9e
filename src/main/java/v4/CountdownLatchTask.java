/*
 * Holds a public countdown set at construction; subclasses handle the final result in onAllDone.
 */
package v4;

/**
 * Waits for a number of results; the one that brings remaining to 0 is handed to onAllDone.
 */
public abstract class CountdownLatchTask {
    public int remaining;

    protected CountdownLatchTask(int count) {
        this.remaining = count;
    }

    public abstract void onAllDone(Object result);
}
