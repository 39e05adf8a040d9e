/*
 * Delivers a push message to PushFirebaseMessagingService, takes the notification it posts, and
 * fires its delete intent as a dismissal would. An added analytics channel records every event, so
 * the last recorded event shows what the dismissal sent.
 */
package com.welvelix.common.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.drasavik.application.HostTestRunner;
import com.google.firebase.messaging.RemoteMessage;
import com.welvelix.common.push.service.PushFirebaseMessagingService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import analytics.AnalyticsTracker;
import facebook.TrackChannel;

/** A push message as Firebase hands it to the app: its notification, dismissed, reaches the dismiss receiver. */
@RunWith(HostTestRunner.class)
public class PushDismissTest {

    @Test
    public void dismissedPushNotificationReachesItsReceiver() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        List<String> events = new ArrayList<>();
        // Each event is kept as its id, a space and the parameters map's text, so a single push_id
        // of p7 reads "push_custom_dismiss {push_id=p7}".
        AnalyticsTracker.getInstance().eventListeners.add(new TrackChannel() {
            @Override public void sendEvent(String eventId, Map<String, Object> parameters) {
                events.add(eventId + " " + parameters);
            }
            @Override public void sendScreen(String screenId) {}
        });
        PushFirebaseMessagingService service = Robolectric.buildService(PushFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("app").addData("push_id", "p7")
                .addData("data", "{\"message\":{\"title\":\"New videos\",\"body\":\"Tap to see\"}}").build());
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the main looper lets the posted notification show; the first one is the push's
        // notification.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("New videos", notification.extras.getString(Notification.EXTRA_TITLE));

        // Sending the delete intent and then idling delivers it to its receiver, as the system
        // does on a dismissal.
        notification.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("push_custom_dismiss {push_id=p7}", events.get(events.size() - 1));
    }
}
