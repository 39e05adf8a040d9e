/*
 * Parses the fixed version "3.6.1". If parsing returns null, it logs an error and returns 0.0.0
 * instead of throwing.
 */
package app.ui.callback

import actions.ClickAction
import app.executor.ExecutorUtils
import app.version.Version

object CurrentVersionProvider : ClickAction<Version> {
    override fun invoke(): Version {
        val parsed = Version.parse("3.6.1")
        if (parsed == null) {
            ExecutorUtils.logger.error("Unexpected version parsing error: 3.6.1", null)
            return Version(0, 0, 0)
        }
        return parsed
    }
}
