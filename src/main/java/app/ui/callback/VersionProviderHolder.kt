package app.ui.callback

import app.action.ClickAction
import app.version.Version

class VersionProviderHolder {
    /**
     * Defaults to the shared CurrentVersionProvider instance.
     */
    @JvmField
    val currentVersionProvider: ClickAction<Version> = CurrentVersionProvider
}
