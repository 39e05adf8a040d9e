/*
 * Serves three unrelated roles, and what target holds depends on the role. As an instance factory
 * it turns a parameterized EnumSet type into an empty EnumSet of its element class. As a lazy
 * message it builds log text chosen by kind. As a task completion listener it takes a push token
 * result for a PushManager. It then refreshes that manager's topic subscriptions: pending
 * unsubscribes, the all-users and license topics, the region, language, locale, timezone and
 * manufacturer topics, a one-time analytics event, and last the queued subscribe and unsubscribe
 * sets.
 */
package io.bidmachine;

import logging.LazyMessage;

import android.content.Context;
import android.os.Build;
import android.support.v4.media.a_2;
import android.text.TextUtils;

import analytics.AnalyticsTracker;

import app.events.SwitchAdapterC0;
import app.log.Logger2;
import app.util.AppUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.bidmachine.protobuf.sdk.LifecycleMetric;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import licensing.LicenseManager;

import ixvetia.LocaleUtils;

import push.PushManager;
import push.PushProfileStore;

import reflection.InstanceFactory;

import text.StringBuilderUtil;

public final class ProgressRunnable implements InstanceFactory, LazyMessage, OnCompleteListener {
    public ProgressRunnable(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Selects the message in get(): 0 for a network load failure, anything else for an unsupported
     * lifecycle state.
     */
    public final int kind;
    /**
     * A Type, a network code String, a lifecycle state or a PushManager, depending on which method
     * is called.
     */
    public final Object target;

    @Override
    public final Object construct() {
        Type type = (Type) this.target;
        // Example: EnumSet<Color> yields Color; a raw EnumSet, or an element that is a wildcard or
        // type variable, throws JsonIOException.
        if (!(type instanceof ParameterizedType))
            throw new com.google.gson.JsonIOException(("Invalid EnumSet type: " + type.toString()));
        Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (!(elementType instanceof Class)) {
            throw new com.google.gson.JsonIOException("Invalid EnumSet type: " + type.toString());
        }
        return EnumSet.noneOf((Class) elementType);
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:

                // NetworkConfigLoader passes its network code here, which may be null when the
                // network key was missing.
                return a_2.f("Network (", (String) target, ") load fail!");
            default:
                // Target must be a LifecycleState here, or the cast throws.
                return "Unsupported LifecycleState - " + ((LifecycleMetric.LifecycleState) target).name();
        }
    }

    @Override
    public final void onComplete(Task task) {
        String token;
        PushManager pushManager = (PushManager) this.target;
        Logger2 log = PushManager.LOG;

        log.debug("getToken complete, isSuccessful: " + task.isSuccessful());
        // The token is passed on only for a successful, non-empty result; the topic refresh below
        // runs either way.
        if (task.isSuccessful()) {
            token = (String) task.getResult();
            if (!TextUtils.isEmpty(token)) {
                pushManager.updateTokenIfNeeded(token);
            }
        }

        log.debug("==> updatePushUserProperties");
        Context context = pushManager.context;
        // Topics whose unsubscribe failed earlier are retried. The stored list is then reloaded,
        // and one empty entry, if present, is dropped and the list saved back.
        ArrayList pendingUnsubscribeTopics = PushProfileStore.getPendingUnsubscribeTopics(context);
        if (pendingUnsubscribeTopics.size() > 0) {
            log.debug("Unsubscribe last failed topic, size: " + pendingUnsubscribeTopics.size());
            for (Object item : pendingUnsubscribeTopics) {
                String failedTopic = (String) item;
                if (!TextUtils.isEmpty(failedTopic)) {
                    pushManager.unsubscribeTopicWhenReady(failedTopic);
                }
            }

            pendingUnsubscribeTopics = PushProfileStore.getPendingUnsubscribeTopics(context);
            if (pendingUnsubscribeTopics.remove("")) {
                PushProfileStore.savePendingUnsubscribeTopics(context, pendingUnsubscribeTopics);
            }
        }

        pushManager.subscribeTopicWhenReady("all_users");

        // Counts as pro only when a push listener is set and the license manager reports a pro
        // license; the license_pro and license_free topics are swapped to match.
        boolean hasPro = PushManager.pushListener != null && LicenseManager.getInstance().hasProLicense();

        com.google.android.gms.internal.ads.g_2.d("==> refreshLicenseSubscribeStatus, isPro:", hasPro, log);
        if (hasPro) {
            pushManager.unsubscribeTopicWhenReady("license_free");
            pushManager.subscribeTopicWhenReady("license_pro");
        } else {
            pushManager.unsubscribeTopicWhenReady("license_pro");
            pushManager.subscribeTopicWhenReady("license_free");
        }

        String regionCode = AppUtils.getRegionCode(context);
        // The region is lowercased before normalizing, and that lowercase form is what the debug
        // line logs as the origin.
        String lowerRegion = regionCode.toLowerCase();
        String normalizedRegion = LocaleUtils.normalizeRegion(context, lowerRegion);
        String lang = LocaleUtils.getLocale(context);
        String localeId = pushManager.buildLocaleTopic();

        log.debug(StringBuilderUtil.concatAll("refreshLanguageRegionLocaleTopics. originRegion: ", lowerRegion, ", region: ", normalizedRegion, ", lan: ").append(lang).append(", localeId: ").append(localeId).toString());
        // Region, language, locale and timezone each follow one pattern: build the topic,
        // unsubscribe the stored one if it is non-empty and different, subscribe the new one and
        // store it. Example: a stored region_us and a current region_gb unsubscribe region_us,
        // then subscribe and store region_gb.
        String regionTopic = SwitchAdapterC0.concat("region_", normalizedRegion);
        String oldRegionTopic = PushProfileStore.profilePrefs.getString(context, "dc_region", "");
        log.debug("regionTopic: " + regionTopic + ", oldRegionTopic: " + oldRegionTopic);
        if (!TextUtils.isEmpty(oldRegionTopic) && !regionTopic.equals(oldRegionTopic)) {
            pushManager.unsubscribeTopicWhenReady(oldRegionTopic);
        }

        pushManager.subscribeTopicWhenReady(regionTopic);
        PushProfileStore.profilePrefs.putString(context, "dc_region", regionTopic);
        String languageTopic = "lang_" + lang;
        String oldLanguageTopic = PushProfileStore.profilePrefs.getString(context, "dc_language", "");
        log.debug("languageTopic: " + languageTopic + ", oldLanguageTopic: " + oldLanguageTopic);
        if (!TextUtils.isEmpty(oldLanguageTopic) && !languageTopic.equals(oldLanguageTopic)) {
            pushManager.unsubscribeTopicWhenReady(oldLanguageTopic);
        }

        pushManager.subscribeTopicWhenReady(languageTopic);
        PushProfileStore.profilePrefs.putString(context, "dc_language", languageTopic);
        String localeTopic = "locale_id_" + localeId;
        String oldLocaleTopic = PushProfileStore.profilePrefs.getString(context, "dc_locale", "");
        log.debug("localeTopic: " + localeTopic + ", oldLocaleTopic: " + oldLocaleTopic);
        if (!TextUtils.isEmpty(oldLocaleTopic) && !localeTopic.equals(oldLocaleTopic)) {
            pushManager.unsubscribeTopicWhenReady(oldLocaleTopic);
        }

        pushManager.subscribeTopicWhenReady(localeTopic);
        PushProfileStore.profilePrefs.putString(context, "dc_locale", localeTopic);
        log.debug("==> refreshTimezoneTopics");
        String timezoneTopic = LocaleUtils.getTimeZoneTag();
        String oldTimezoneTopic = PushProfileStore.profilePrefs.getString(context, "dc_timezone", "");
        log.debug("timezoneTopic: " + timezoneTopic + ", oldTimezoneTopic: " + oldTimezoneTopic);
        if (!TextUtils.isEmpty(oldTimezoneTopic) && !timezoneTopic.equals(oldTimezoneTopic)) {
            pushManager.unsubscribeTopicWhenReady(oldTimezoneTopic);
        }

        pushManager.subscribeTopicWhenReady(timezoneTopic);
        PushProfileStore.profilePrefs.putString(context, "dc_timezone", timezoneTopic);
        // The manufacturer topic is not stored, so no earlier one is unsubscribed.
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer != null) {
            StringBuilder topicBuilder = new StringBuilder("manufacture_");
            String brand = null;
            // Names are lowercased and trimmed, and any that start with infinix or tecno collapse
            // to that prefix: Infinix X650 gives manufacture_infinix. An empty name leaves brand
            // null, which StringBuilder appends as null.
            if (!TextUtils.isEmpty(manufacturer)) {
                brand = manufacturer.toLowerCase().trim();
                if (brand.startsWith("infinix")) {
                    brand = "infinix";
                } else {
                    if (brand.startsWith("tecno")) {
                        brand = "tecno";
                    }
                }
            }

            String manufactureTopic = topicBuilder.append(brand).toString();
            log.debug("Subscribe to manufacture topic: " + manufactureTopic);
            pushManager.subscribeTopicWhenReady(manufactureTopic);
        } else {
            log.debug("Fail to get manufacture");
        }

        // The event is sent only while the stored flag is false, and the flag is set right after
        // tracking, so it goes out once unless the flag is cleared. Values are read afresh, and a
        // null manufacturer is sent as None.
        if (!PushProfileStore.profilePrefs.getBoolean(context, "has_tracked_push_user_info", false)) {
            HashMap<String, Object> userInfo = new HashMap<>();
            String manufactureLower;
            if (manufacturer != null) {
                manufactureLower = manufacturer.toLowerCase();
            } else {
                PushManager.LOG.debug("Fail to get manufacture");
                manufactureLower = "None";
            }
            userInfo.put("manufacture", manufactureLower);

            String lang2 = LocaleUtils.getLocale(context);
            String region2 = AppUtils.getRegionCode(context).toLowerCase();
            String normalizedRegion2 = LocaleUtils.normalizeRegion(context, region2);
            String localeId2 = pushManager.buildLocaleTopic();
            String timezoneTag2 = LocaleUtils.getTimeZoneTag();
            userInfo.put("lang", lang2);
            userInfo.put("region", normalizedRegion2);
            userInfo.put("locale_id", localeId2);
            userInfo.put("timezone", timezoneTag2);

            // The same pro test as above is repeated, so the event reports the license as pro or
            // free.
            boolean isPro = PushManager.pushListener != null && LicenseManager.getInstance().hasProLicense();
            String pushType = isPro ? "pro" : "free";
            userInfo.put("license", pushType);

            AnalyticsTracker.getInstance().trackEvent("track_push_user", userInfo);
            PushProfileStore.profilePrefs.putBoolean(context, "has_tracked_push_user_info", true);
        }

        // The manager is marked initialized before the queued topics are flushed; each set is
        // drained fully and then cleared.
        pushManager.initialized = true;
        HashSet topics = (HashSet) pushManager.pendingSubscribeTopics;
        if (!topics.isEmpty()) {
            Iterator iterator = topics.iterator();
            while (iterator.hasNext()) {
                String topic = (String) iterator.next();
                // Queued subscriptions go through the static subscribeToTopic, while queued
                // unsubscribes use the instance method below.
                PushManager.subscribeToTopic(topic);
            }

            pushManager.pendingSubscribeTopics.clear();
        }

        if (!pushManager.pendingUnsubscribeTopics.isEmpty()) {
            Iterator iterator2 = pushManager.pendingUnsubscribeTopics.iterator();
            while (iterator2.hasNext()) {
                String topic2 = (String) iterator2.next();
                pushManager.unsubscribeFromTopic(topic2);
            }

            pushManager.pendingUnsubscribeTopics.clear();
        }
    }
}
