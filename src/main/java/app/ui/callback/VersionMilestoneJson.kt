/*
 * Converts a VersionMilestone to and from JSON, using matching short keys in both directions.
 */
package app.ui.callback

import app.version.Version

import org.json.JSONObject

object VersionMilestoneJson {
    /**
     * A missing key, a wrong value type or a version string that Version.parse rejects makes
     * requireNotNull or the getter throw, and runCatching turns that into null.
     */
    fun fromJson(json: JSONObject): VersionMilestone? = runCatching {
        val versionString = json.getString("ver")
        VersionMilestone(
            version = requireNotNull(Version.parse(versionString)),
            sessionCount = json.getInt("scn"),
            firstSessionTime = json.getLong("fst"),
            lastSessionTime = json.getLong("lst"),
            currentSessionDuration = json.getLong("csd"),
            lastSessionDuration = json.getLong("lsd"),
        )
    }.getOrNull()

    fun toJson(milestone: VersionMilestone): JSONObject = JSONObject().apply {
        // The version is stored as its toString text, so fromJson can restore it only if
        // Version.parse accepts that text.
        put("ver", milestone.version.toString())
        put("scn", milestone.sessionCount)
        put("fst", milestone.firstSessionTime)
        put("lst", milestone.lastSessionTime)
        put("csd", milestone.currentSessionDuration)
        put("lsd", milestone.lastSessionDuration)
    }
}
