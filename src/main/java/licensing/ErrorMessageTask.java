package licensing;

import app.callback.MessageCallback;

/**
 * A task to notify a given status and a message to a given listener.
 */
public final class ErrorMessageTask implements Runnable {
    public final MessageCallback listener;
    public final String skuGroup;
    public final String message;

    public ErrorMessageTask(MessageCallback listener, String skuGroup, String message) {
        this.listener = listener;
        this.skuGroup = skuGroup;
        this.message = message;
    }

    /**
     * The status is fixed at 8; only the group and message vary.
     */
    @Override
    public void run() {
        listener.onStatus(8, skuGroup, message);
    }
}
