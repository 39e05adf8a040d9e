/*
 * Exposes CurrentVersionProvider through a field typed as the ClickAction interface.
 */
package app.ui.callback

import actions.ClickAction
import app.version.Version

class VersionProviderHolder {
    @JvmField
    val currentVersionProvider: ClickAction<Version> = CurrentVersionProvider
}
