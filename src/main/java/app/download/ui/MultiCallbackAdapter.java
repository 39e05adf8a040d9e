/*
 * Serves two callers through one owner reference. As a bottom menu option callback, it enforces
 * the daily free download limit for users without a pro license, then queues a single image
 * download built from the menu's URL, referrer, MIME type and user agent. As an activity result
 * listener for DownloadedListFragment, it runs a pending cloud upload once the user is logged in
 * with an active "cloud" purchase.
 */
package app.download.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import com.drasavik.main.business.download.model.DownloadEntryData;
import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;

import java.util.Collections;

import app.account.AccountController;
import app.download3.DownloadManager2;
import app.ui.dialog.BottomMenuDialogFragment;
import licensing.LicenseManager;
import app.log.Logger2;
import app.norritro.ui.OptionItemProvider;
import app.remoteconfig.RemoteConfig;
import result.ResultListener;
import app.adapters.LogUtils;
import app.support.ConfigPrefs;
import app.util.FileUtils;
import format.StringFormatter;
import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * Owner must be a BottomMenuDialogFragment for option clicks and a DownloadedListFragment for
 * activity results; a wrong type fails on the cast.
 */
public final class MultiCallbackAdapter implements ResultListener, OptionItemProvider.OptionClickCallback {
    public final Object owner;
    public MultiCallbackAdapter(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void onOptionSelected() {
        final BottomMenuDialogFragment frag = (BottomMenuDialogFragment) this.owner;
        Logger2 lg = BottomMenuDialogFragment.LOG;
        if (!LicenseManager.getInstance().hasProLicense()) {
            // The remote limit defaults to -1, which skips the check; with a limit of 5 and 5
            // downloads already counted today, the upgrade screen opens instead of downloading.
            final long count = RemoteConfig.getInstance().getLong(-1L, "vd", "DailyFreeDownloadLimit");
            long downloadedCnt = ConfigPrefs.prefs.getLong(frag.getContext(), "daily_download_count", 0L);
            Logger2 log2 = BottomMenuDialogFragment.LOG;
            LogUtils.appendAndLog(StringFormatter.build(count, "remote free download count: ", ", downloaded count: "), downloadedCnt, log2);
            if (count != -1L && count <= downloadedCnt) {
                log2.debug("free count is not enough , start upgrade activity.");
                final Intent intent = new Intent(frag.getActivity(), AppLicenseUpgradeActivity.class);
                frag.activityLauncher.launch(intent, null);
                return;
            }
        }
        // Users with a pro license, and others still under the limit, continue here.
        final String imageUrl = frag.imageUrl;
        final String referrerUrl = frag.referrerUrl;
        final String mimeType = frag.mimeType;
        final DownloadEntryData entry = new DownloadEntryData();
        if (!TextUtils.isEmpty(mimeType)) {
            entry.mimeType = mimeType;
        } else {
            entry.mimeType = "image/*";
        }
        entry.url = imageUrl;
        entry.fileName = FileUtils.getFileNameFromUrl(imageUrl);
        entry.referer = referrerUrl;
        // Cookies are taken from the WebView cookie store for the referrer page, so the download
        // carries that page's session; without a referrer none are set.
        if (referrerUrl != null) {
            entry.cookie = CookieManager.getInstance().getCookie(referrerUrl);
        }
        entry.userAgent = frag.userAgent;
        DownloadManager2.getInstance().addDownloads(Collections.singletonList(entry));
        // Duration 0 is Toast.LENGTH_SHORT, and the menu closes once the download is queued.
        Toast.makeText(frag.getContext(), R.string.downloading, 0).show();
        frag.dismissAllowingStateLoss();
    }

    @Override
    public final void onActivityResult(Object result) {
        DownloadedListFragment frag = (DownloadedListFragment) this.owner;
        ActivityResult activityResult = (ActivityResult) result;
        Logger2 lg = DownloadedListFragment.LOG;
        AccountController ctrl = AccountController.getInstance();
        boolean loggedIn = ctrl.isLoggedIn();
        // All three conditions must hold; otherwise the pending upload is kept and not run,
        // whatever the result code.
        if (loggedIn && LicenseManager.getInstance().hasActivePurchase("cloud") && frag.pendingCloudUpload != null) {
            frag.pendingCloudUpload.run();
        }
    }
}
