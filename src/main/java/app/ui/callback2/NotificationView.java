/*
 * Declares the BaseView side of a notification. It takes content and delete PendingIntents, an int
 * id, progress as two ints and raw lists, and can be shown, hidden, cleared or tapped. getContext
 * is its only member that returns a value.
 */
package app.ui.callback2;

import android.app.PendingIntent;
import android.content.Context;

import java.util.ArrayList;

import app.view.BaseView;

public interface NotificationView extends BaseView {

    void showNotificationEmpty();

    void setContentIntent(PendingIntent pendingIntent);

    void hideNotification();

    void showNotification();

    void showNotificationList(ArrayList notificationList);

    /**
     * Both values are ints, the same type setNotificationId takes.
     */
    void setNotificationProgress(int notificationId, int resultType);

    Context getContext();

    void updateNotificationList(ArrayList batchId);

    void clearNotification();

    void setNotificationId(int notificationId);

    void onNotificationTap();

    void setDeleteIntent(PendingIntent deleteIntent);
}
