/*
 * Builds a log message only when get is called. Kind 0 formats a downgrade line from two Versions;
 * every other kind passes first and second, cast to listener and ad response, to
 * AdResponseAdProcessCallback.l.
 */
package app.ui.callback

import app.ads.AdProcessListener
import logging.LazyMessage
import app.version.Version

import io.bidmachine.AdResponse
import io.bidmachine.AdResponseAdProcessCallback

class VersionLogMessage(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : LazyMessage {
    override fun get(): Any? = when (kind) {
        0 -> "Downgrade detected: ${first as Version} -> ${second as Version}"
        else -> AdResponseAdProcessCallback.l(first as AdProcessListener, second as AdResponse)
    }
}
