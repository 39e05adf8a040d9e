package app.task

import android.app.Activity
import android.content.Context
import app.appevents.EventPayloads
import app.room.TaskQueue
import app.safety.CrashGuard
import app.sdk.LoggingBehavior
import app.sdk.SdkException
import app.tabs.TabFragment
import app.tabs.TabManager
import app.web.WebCallback
import com.facebook.GraphRequest
import com.facebook.internal.e0_2
import com.google.android.ump.UserMessagingPlatform
import com.inmobi.ads.AdMetaInfo
import org.json.JSONException
import app.ump.DismissRunnableListener
import app.ump.UmpCallback

/**
 * Runs one of several unrelated actions chosen by id. first and second are cast per branch, so a
 * mismatched pair throws ClassCastException when run.
 */
class TaskDispatcher(val id: Int, val first: Any, val second: Any) : Runnable{
    override fun run() {
        when(id){
            0 ->{
                com.inmobi.media.e2_2.a(first as com.inmobi.media.e2_2, second as AdMetaInfo)
            }
            1 -> {
                val manager = first as TabManager
                val currentTab = second as TabFragment
                // Skips a detached tab or one without a context, so onTabShown never runs on a tab
                // that cannot show.
                if (currentTab.isDetached || currentTab.context == null) {
                    return
                }
                val currentTag = currentTab.tag
                // Only the tab that is still the manager's current one is notified. A tab switched
                // away from before this ran is ignored.
                if (currentTag == null || currentTag != manager.selectedTag) {
                    return
                }
                currentTab.onTabShown()
            }
            2 -> {
                val context = first as Context
                val applicationId = second as String
                val sdk = com.facebook.c_2.a
                // Once CrashGuard marks sdk as crashing, the whole branch is skipped.
                if (!CrashGuard.isObjectCrashing(sdk)) {
                    try {
                        try {
                            val attributionIdentifiers = com.facebook.internal.a_2.a_3.a(context)
                            val sharedPreferences = context.getSharedPreferences("com.facebook.sdk.attributionTracking", Context.MODE_PRIVATE)
                            val pingKey = applicationId + "ping"
                            // 0 means no ping was ever stored for this application id. The key is
                            // per id: "123" gives "123ping".
                            val lastPing = sharedPreferences.getLong(pingKey, 0)
                            val publishParams = try {
                                EventPayloads.buildRequestBody(
                                    EventPayloads.ActivityType.MOBILE_INSTALL_EVENT,
                                    attributionIdentifiers,
                                    com.facebook.appevents.n_2.a(context),
                                    com.facebook.c_2.f(context),
                                    context
                                )
                            } catch (e: JSONException) {
                                // Rethrown as SdkException, which the Exception catch below then
                                // drops.
                                throw SdkException("An error occurred while publishing install.", e)
                            }
                            val installReferrer = com.facebook.appevents.r_2.a_2.e()
                            if (installReferrer != null) {
                                publishParams.put("install_referrer", installReferrer)
                            }
                            // For applicationId "123" this gives "123/activities".
                            val path = String.format("%s/activities", applicationId)
                            val postRequest = GraphRequest.c_2.h(null, path, publishParams, null)
                            // The request is only sent when no install ping has been recorded yet
                            if (lastPing == 0L && postRequest.c().c == null) {
                                // The time is stored only when the result's c is null. Otherwise
                                // the key stays 0 and a later run sends again.
                                val editor = sharedPreferences.edit()
                                editor.putLong(pingKey, System.currentTimeMillis())
                                editor.apply()
                                com.facebook.internal.u_2.a_2.a(LoggingBehavior.APP_EVENTS, com.facebook.c_2.b, "MOBILE_APP_INSTALL has been logged")
                            }
                        } catch (e: Exception) {
                            // Exceptions from building or sending the ping stop here. Only other
                            // Throwables reach CrashGuard.
                            e0_2.a
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(sdk, e)
                    }
                }
            }
            3 -> {
                val r = first as Runnable
                val releaser = second as TaskQueue
                try {
                    r.run()
                } finally {
                    releaser.scheduleNext()
                }
            }
            4 ->{
                // onNetworkComplete is called on the callback before the consent form is
                // requested.
                val dlg = (first as UmpCallback).apply {onNetworkComplete() }
                val activity = second as Activity
                val dismissListener = ConsentDismissAction(dlg, 3)
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, DismissRunnableListener(activity, dismissListener))
            }
            else -> {
                (first as WebCallback).host.outer.listener.onMessage(second as String)
            }
        }
    }

}
