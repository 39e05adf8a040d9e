/*
 * Handles a tap on a push notification without showing any screen of its own. When a push_id extra
 * is present, it records an open event. For pushes whose action_type is "message", it parses the
 * JSON in data_content to pick a target. A message url gives a VIEW intent; a missing url gives
 * LandingActivity, which carries the nested push_raw_data bundle. It starts the chosen target, if
 * any, then finishes itself with no transition animation.
 */
package com.drasavik.main.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsTracker;

import app.adapters.EventTracker;

import app.log.Logger2;
import app.support.ActionHandler;

import push.PushManager;

import org.json.JSONObject;

public class PushEmptyActivity extends FragmentActivity {
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle pushRawData = getIntent().getExtras();
        if (pushRawData == null) {
            return;
        }

        String pushId = pushRawData.getString("push_id");
        // The open event is tracked only when the push carries an id; the rest of the handling
        // does not depend on it.
        if (pushId != null) {
            PushManager.LOG.debug("==> track push notification open action, pushId: ".concat(pushId));
            EventTracker.trackEvent("push_id", pushId, AnalyticsTracker.getInstance(), "push_custom_open");
        }

        ActionHandler handler = new ActionHandler(this);
        Logger2 logger = ActionHandler.LOG;
        // Any other action_type leaves intent null, so the activity just closes.
        boolean isMessage = "message".equals(pushRawData.getString("action_type"));
        Intent intent = null;
        if (isMessage) {
            try {
                String dataContent = pushRawData.getString("data_content");
                if (dataContent != null) {
                    logger.debug("Handle custom_action_type_message push open");
                    JSONObject messageObj = new JSONObject(dataContent).optJSONObject("message");
                    // A data_content without a "message" object is logged and nothing is started.
                    if (messageObj == null) {
                        logger.error("Failed to get messageObj from data: ".concat(dataContent), null);
                    } else {
                        String url = messageObj.optString("url");
                        Intent target;
                        // A missing or empty url opens LandingActivity instead of an external
                        // viewer.
                        if (TextUtils.isEmpty(url)) {
                            target = new Intent(handler.context, LandingActivity.class);
                            Bundle rawData = pushRawData.getBundle("push_raw_data");
                            if (rawData != null) {
                                target.putExtra("push_raw_data", rawData);
                            }
                        } else {
                            target = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        }
                        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent = target;
                    }
                }
            } catch (Exception e) {
                // Malformed JSON or any other failure while building the target is logged, and the
                // activity still finishes below.
                logger.error("Failed to hand custom action: message", e);
            }
        }

        if (intent != null) {
            startActivity(intent);
        }
        finish();
        // Passing zero for both animations hides the close transition, so this trampoline step is
        // not seen.
        overridePendingTransition(0, 0);
    }
}
