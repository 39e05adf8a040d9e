/*
 * Handles the notification dismiss broadcast and records an analytics event carrying the push id.
 * Other actions are ignored, and nothing is tracked when the push listener has not been set.
 */
package com.welvelix.common.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import analytics.AnalyticsTracker;

import app.log.Logger2;

import push.PushManager;

import ixvetia.IxveTiaConstants;

import app.adapters.EventTracker;

public class PushDismissBroadcastReceiver extends BroadcastReceiver {
    public static final Logger2 LOGGER = new Logger2("PushDismissBroadcastReceiver");

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Ignores every broadcast except the push dismiss action.
        if (!"com.welvelix.push.intent.DISMISS".equals(action)) {
            return;
        }
        LOGGER.debug("==> onPushDismiss");
        String pushId = intent.getStringExtra("push_id");
        LOGGER.debug("push message id: " + pushId);
        // An empty or missing id becomes "NONE", so the tracked event always has a push_id value.
        if (TextUtils.isEmpty(pushId)) {
            pushId = "NONE";
        }

        // A null listener means push was never initialized, so the dismiss is logged as an error
        // and not tracked.
        if (PushManager.pushListener == null) {
            LOGGER.error("PushManager is not initialized and skip this onPushDismiss, please check the PushManger.init() config", null);
            return;
        }

        intent.getStringExtra("intent_action_type");
        PushManager.getInstance(context);
        intent.getBundleExtra("intent_action_extras");
        IxveTiaConstants.logger.debug("==> track push notification dismiss action, pushId: " + pushId);
        // Sends the event "push_custom_dismiss" with a single push_id parameter.
        EventTracker.trackEvent("push_id", pushId, AnalyticsTracker.getInstance(), "push_custom_dismiss");
    }
}
