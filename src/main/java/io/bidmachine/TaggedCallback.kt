/*
 * Serves as a subtitle-settings listener, a sleep-timer sheet callback and a lazy log message, and
 * casts value to whatever the called method needs. Loaded settings with a non-empty subtitle path
 * go to the controller. Dismissing the timer sheet refreshes the highlight, drops the sheet and
 * shows hidden controls again.
 */
package io.bidmachine

import logging.LazyMessage

import app.subtitle2.SubtitleEnabledCallback
import app.subtitle2.SubtitleSettingsListener
import app.videoplayer.PlayerActionListener
import app.player.ui.SleepTimerSheet

import com.welvelix.thvideoplayer.model.SubtitleSettingsInfo

import io.bidmachine.protobuf.sdk.VisibilityMetric

class TaggedCallback(
    private val value: Any,
    private val type: Int
) : LazyMessage, SubtitleSettingsListener, SleepTimerSheet.TimerSheetCallback {

    override fun onSettingsLoaded(subtitleSettingsInfo : SubtitleSettingsInfo?) {
        val activity = (value as SubtitleEnabledCallback).controller
        // The page callbacks hear of the saved subtitle (as not shown) only when a holder exists and
        // the settings carry a non-empty path.
        if (activity.pageCallback != null && subtitleSettingsInfo!= null && subtitleSettingsInfo.subtitlePath?.isNotEmpty() == true) {
            activity.notifyLoadResult(subtitleSettingsInfo.subtitlePath , false)
        }
    }

    override fun onDismissed() {
        val activity = (value as PlayerActionListener).owner
        activity.updateTimerHighlight()
        // Clearing the reference leaves the owner with no dismissed sheet still attached.
        activity.sleepTimerSheet = null
        // Controls that were already visible are left as they are.
        if (!activity.controlsVisible) {
            activity.showControllerView()
        }
    }

    override fun get(): Any? {
        return when(type) {
            // Type 0 expects a String; any other type expects a VisibilityScope, or the cast
            // throws.
            0 -> "Network (${value as String}) adUnit register fail: format not provided"
            else -> {
                "Unsupported VisibilityScope - ${(value as VisibilityMetric.VisibilityScope).name}"
            }
        }
    }
}
