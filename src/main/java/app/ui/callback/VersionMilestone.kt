/*
 * An immutable record of a version with its session count, its first and last session times and
 * its current and last session durations.
 */
package app.ui.callback

import app.version.Version

data class VersionMilestone(
    val version: Version,
    val sessionCount: Int,
    val firstSessionTime: Long,
    val lastSessionTime: Long,
    val currentSessionDuration: Long,
    val lastSessionDuration: Long,
)
