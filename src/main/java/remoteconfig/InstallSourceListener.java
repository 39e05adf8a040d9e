/*
 * On the referrer callback, reads the stored install source from the application's prefs and
 * passes it, with the referrer, to ForegroundState.
 */
package remoteconfig;

import app.log.InstallReferrerHelper;
import app.log.MainThreadPoster;
import app.remoteconfig.ForegroundState;

/**
 * Hands the install source to remote config once the install referrer has been read.
 */
public final class InstallSourceListener implements InstallReferrerHelper.ReferrerListener {

    /**
     * The click type is not needed here and is dropped.
     */
    @Override
    public void onClickType(int clickType) {
    }

    @Override
    public void onReferrer(String referrer) {
        ForegroundState.onInstallSource(InstallReferrerHelper.ReferrerPrefs.getInstallSource(MainThreadPoster.application), referrer);
    }
}
