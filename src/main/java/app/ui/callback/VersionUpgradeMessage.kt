/*
 * Formats an upgrade log line only when get is called; a null lastMaxVersion prints as "null".
 */
package app.ui.callback

import logging.LazyMessage
import app.version.Version

class VersionUpgradeMessage(
    @JvmField val from: Version,
    @JvmField val to: Version,
    @JvmField val lastMaxVersion: Version?,
) : LazyMessage {
    override fun get(): Any =
        "Upgrade detected: $from -> $to, last max version: $lastMaxVersion"
}
