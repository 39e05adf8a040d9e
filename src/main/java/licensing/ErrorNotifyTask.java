package licensing;

import app.callback.MessageCallback;

/**
 * A task to notify a given error status to a given listener.
 */
public final class ErrorNotifyTask implements Runnable {
    public final MessageCallback listener;
    public final String skuGroup;
    public final int error;

    public ErrorNotifyTask(int error, String skuGroup, MessageCallback listener) {
        this.listener = listener;
        this.skuGroup = skuGroup;
        this.error = error;
    }

    /**
     * Reports only the status code and group; the message argument is always null here.
     */
    @Override
    public void run() {
        listener.onStatus(error, this.skuGroup, null);
    }
}
