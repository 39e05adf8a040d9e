/*
 * Takes a Boolean result and, unless it is Boolean.TRUE, asks its WebsiteNotifyManager to try the
 * "user_present" scene, so null and false both count as not shown.
 */
package app.notify;

import java.util.function.Consumer;

public final class UserPresentResultConsumer implements Consumer {
    public final WebsiteNotifyManager owner;

    public UserPresentResultConsumer(WebsiteNotifyManager websiteNotifyManager) {
        this.owner = websiteNotifyManager;
    }

    @Override
    public final void accept(Object obj) {
        // The cast expects a Boolean or null; any other type throws ClassCastException.
        Boolean bool = (Boolean) obj;
        WebsiteNotifyManager websiteNotifyManager = this.owner;
        if (Boolean.TRUE.equals(bool)) {
            WebsiteNotifyManager.LOG.debug("user presenter chain showed, skip website USER_PRESENT");
        } else {
            WebsiteNotifyManager.LOG.debug("user presenter chain did not show, enqueue website USER_PRESENT");
            websiteNotifyManager.trySendWebsiteNotification("user_present");
        }
    }
}
