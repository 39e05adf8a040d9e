/*
 * Passes incoming push traffic to the app's push layer. A new registration token goes to
 * PushManager, which decides whether it needs updating. Each data message is turned into JSON and
 * handed to the dispatcher held in PushManager.pushConfig, and messages that arrive before that
 * config exists are logged and dropped.
 */
package com.welvelix.common.push.service;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import app.log.Logger2;
import push.PushManager;
import push.PushRouter;

/**
 * Receives push messages and token changes. A message's data fields are passed to the
 * dispatcher that PushManager.init was given; a new token is reported through PushManager.
 */
public class PushFirebaseMessagingService extends FirebaseMessagingService {
    public static final Logger2 LOG = new Logger2("PushFirebaseMessagingService");

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        PushManager.getInstance(this).updateTokenIfNeeded(token);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        PushRouter router = PushRouter.getInstance(this);
        if (PushManager.pushConfig == null) {
            LOG.error("PushManager is not initialized, skip the push message", null);
            return;
        }
        // Every data field is copied into message as a string, and the field named data is also
        // parsed on its own as a JSON object. If that fails, the error is logged, data stays null,
        // message keeps the fields copied so far, and the message is still dispatched.
        Map<String, String> fields = remoteMessage.getData();
        JSONObject message = new JSONObject();
        JSONObject data = null;
        try {
            for (Map.Entry<String, String> field : fields.entrySet()) {
                message.put(field.getKey(), field.getValue());
            }
            String dataText = fields.get("data");
            if (dataText != null) {
                data = new JSONObject(dataText);
            }
        } catch (JSONException e) {
            LOG.error("Fail to read the push message", e);
        }
        // A missing push_id or push_type reaches the dispatcher as an empty string, never as null.
        String pushId = fields.get("push_id");
        String pushType = fields.get("push_type");
        boolean highPriority = remoteMessage.getPriority() == RemoteMessage.PRIORITY_HIGH;
        PushManager.pushConfig.dispatch(router.context, pushId == null ? "" : pushId, pushType == null ? "" : pushType, data, message, highPriority);
    }
}
