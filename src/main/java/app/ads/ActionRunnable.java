/*
 * Holds a kind code and two untyped arguments, and when run casts the arguments to the types that
 * kind expects and performs one action. Kind 4 takes a WebBrowserFragment and a CSS colour string:
 * it paints the fragment's ad container with that colour and, for users without a pro license,
 * replaces any existing banner with a newly loaded one. Kind 5 takes a LoadCallback and a
 * ClientException2, moves the callback's presenter to the CREATE state and hands the error to its
 * view. Any other kind does nothing.
 */
package app.ads;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;
import com.drasavik.main.ui.presenter.LoadCallback;

import app.ui.callback2.DownloadListView;
import app.ui.callback2.ViewState;

import app.download.ui.BannerAdListener;
import app.download.ui.WebBrowserFragment;

import app.log.Logger2;

import errors.ClientException2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ads5.AdManager;

import licensing.LicenseManager;

import app.util.AppUtils;

/**
 * Runs the action picked by kind: 4 colours the browser's ad container and loads its banner, 5
 * reports a failed cloud drive load.
 */
public
final class ActionRunnable implements Runnable
{
    public final int kind; // selects which action run() performs
    /**
     * The types of these arguments depend on kind; passing the wrong types for a kind makes run()
     * throw ClassCastException.
     */
    public final Object first, second;

    public ActionRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4: {
                // Applies the page's rgb() background color to the ad container, then loads the bottom banner.
                WebBrowserFragment fragment = (WebBrowserFragment) first;
                String s = (String) second;
                Logger2 logger = WebBrowserFragment.LOG;
                // A detached fragment is skipped entirely, so neither the colour nor the banner
                // changes.
                if (!fragment.isDetached()) {
                    logger.debug("Get webpage bg color: " + s);
                    String bgColor = null;

                    if (!TextUtils.isEmpty(s)) {
                        // Only an exact "rgb(r, g, b)" with a comma and one space between the
                        // numbers matches; "rgba(...)" or other spacing falls through to white.
                        Pattern pattern = Pattern.compile("^.*rgb\\((\\d+), (\\d+), (\\d+)\\).*$");
                        Matcher matcher = pattern.matcher(s);
                        if (matcher.matches() && matcher.groupCount() == 3) {
                            String sr = matcher.group(1);
                            String sg = matcher.group(2);
                            String sb = matcher.group(3);
                            if (sr != null && sg != null && sb != null) {
                                try {
                                    int r = Integer.parseInt(sr);
                                    int g = Integer.parseInt(sg);
                                    int b = Integer.parseInt(sb);
                                    // For example "rgb(12, 34, 255)" gives "#0c22ff"; a number too
                                    // long for an int throws NumberFormatException, which is
                                    // logged and leaves bgColor null.
                                    bgColor = String.format("#%02x%02x%02x", r, g, b);
                                } catch (NumberFormatException e) {
                                    logger.error(null, e);
                                }
                            }
                        }
                    }

                    // Empty input, no match and a parse failure all end with white.
                    if (bgColor == null) {
                        bgColor = "#ffffff";
                    }

                    fragment.adsContainer.setBackgroundColor(Color.parseColor(bgColor));

                    Context context = fragment.getContext();
                    if (context != null) {
                        // Pro-licensed users and a missing network get no banner, but the colour
                        // above is still applied.
                        if (!LicenseManager.getInstance().hasProLicense()) {
                            if (!AppUtils.isNetworkAvailable(context)) {
                                logger.debug("No network. Cancel loading bottom ads");
                            } else if (fragment.hasShownInterstitial) {
                                logger.debug("Is loading banner ad. Don't load");
                            } else {
                                // Any previous banner task is destroyed and cleared before the
                                // container is emptied, so pausableTask holds at most one task.
                                if (fragment.pausableTask != null) {
                                    logger.debug("mBannerAd already exist. Destroy first.");
                                    fragment.pausableTask.destroy();
                                    fragment.pausableTask = null;
                                }
                                fragment.adsContainer.removeAllViews();
                                fragment.adsContainer.setVisibility(View.VISIBLE);
                                fragment.pausableTask = AdManager.getInstance().loadBannerAd(fragment.requireActivity(), fragment.adsContainer, "B_WebBrowserBottom", new BannerAdListener(fragment));
                                // Set after the request, so later runs of kind 4 skip loading
                                // while this flag stays true.
                                fragment.hasShownInterstitial = true;
                            }
                        }
                    }
                }
                break;
            }
            case 5: {
                LoadCallback loadCallback = (LoadCallback) first;
                ClientException2 result = (ClientException2) second;
                CloudDrivePresenter presenter = loadCallback.presenter;
                // The presenter is moved to CREATE before the error is reported, even when there
                // is no view.
                presenter.runOrQueueAction(ViewState.CREATE);
                DownloadListView view = (DownloadListView) presenter.view;
                // With no view attached, the error is dropped and only the state change takes
                // effect.
                if (view != null) {
                    view.reportError(result);
                }
                break;

            }
        }
    }
}
