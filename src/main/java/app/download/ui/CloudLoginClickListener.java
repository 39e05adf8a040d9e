/*
 * Dispatches a click by the type field to one of four actions and casts target to match. Type 0
 * asks a cloud file menu's listener to delete its entry and then closes the menu, and type 1 opens
 * the subscriptions page from the license upgrade screen. Type 2 builds a subtitle style from the
 * sheet's current choices, applies it, reports what changed and closes the sheet. Any other type
 * launches the email login screen through the login activity's launcher.
 */
package app.download.ui;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.welvelix.license.ui.activity.DemoLicenseUpgradeActivity;
import com.welvelix.thvideoplayer.model.SubtitleStyle;
import com.welvelix.thvideoplayer.ui.view.SubtitleStyleSheetView;
import com.drasavik.main.ui.activity.cloud.CloudLoginActivity;
import com.drasavik.main.ui.activity.cloud.CloudLoginWithEmailActivity;

import app.adapters.EventTracker;
import app.log.Logger2;
import app.util.AppUtils;
import analytics.AnalyticsTracker;
import cloud.alvania.CloudEntry;

public final class CloudLoginClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public CloudLoginClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        int i = this.type;
        Object obj = this.target;

        switch (i) {
            case 0:
                CloudFileBottomMenuFragment cloudFileBottomMenuFragment = (CloudFileBottomMenuFragment) obj;
                // The delete happens only when a listener is set, and that listener is cast to
                // CloudEntryActionListener; the menu is dismissed either way.
                CloudFolderMenuFragment.MenuListener menuListener = cloudFileBottomMenuFragment.listener;
                if (menuListener != null) {
                    CloudEntry entry = cloudFileBottomMenuFragment.item;
                    ((CloudEntryActionListener) menuListener).onDeleteEntry(entry);
                }
                cloudFileBottomMenuFragment.dismiss();
                break;
            case 1:
                DemoLicenseUpgradeActivity demoLicenseUpgradeActivity = (DemoLicenseUpgradeActivity) obj;
                Logger2 licenseLogger = DemoLicenseUpgradeActivity.logger;
                demoLicenseUpgradeActivity.getClass();
                AppUtils.openSubscriptionsPage(demoLicenseUpgradeActivity);
                break;
            case 2:
                SubtitleStyleSheetView subtitleStyleSheetView = (SubtitleStyleSheetView) obj;

                // Create new style
                SubtitleStyle newStyle = new SubtitleStyle();

                // Preserve former values
                if (subtitleStyleSheetView.style != null) {
                    // These six fields carry over from the earlier style, so only text size and
                    // text color come from the sheet; with no earlier style they keep the values
                    // of a new SubtitleStyle.
                    newStyle.backgroundColor = subtitleStyleSheetView.style.backgroundColor;
                    newStyle.windowColor = subtitleStyleSheetView.style.windowColor;
                    newStyle.fontFamily = subtitleStyleSheetView.style.fontFamily;
                    newStyle.shadow = subtitleStyleSheetView.style.shadow;
                    newStyle.edgeType = subtitleStyleSheetView.style.edgeType;
                    newStyle.edgeColor = subtitleStyleSheetView.style.edgeColor;
                }

                // Update values from UI state
                newStyle.textSize = subtitleStyleSheetView.textSize;
                newStyle.textColor = subtitleStyleSheetView.selectedColor;

                // Detect changes for analytics
                boolean colorChanged = false;
                boolean fontSizeChanged = false;

                // With no earlier style, the choices are compared with white and size 16. For
                // example, textSize 18 differs by 2, which is more than the 0.1 tolerance, so
                // fontSizeChanged becomes true; 16.05 would not count as a change.
                if (subtitleStyleSheetView.style == null) {
                    // No previous style - check against defaults
                    if (subtitleStyleSheetView.selectedColor != Color.WHITE) {
                        colorChanged = true;
                    }
                    if (Math.abs(subtitleStyleSheetView.textSize - 16) > 0.1f) {
                        fontSizeChanged = true;
                    }
                } else {
                    // Compare with previous style
                    if (subtitleStyleSheetView.style.textColor != subtitleStyleSheetView.selectedColor) {
                        colorChanged = true;
                    }
                    // Sizes are compared with a 0.1 tolerance instead of exact equality, so an
                    // earlier 16.0 against 16.05 counts as unchanged.
                    if (Math.abs(subtitleStyleSheetView.style.textSize - subtitleStyleSheetView.textSize) > 0.1f) {
                        fontSizeChanged = true;
                    }
                }

                // Apply the style for the current label
                if (subtitleStyleSheetView.config != null && subtitleStyleSheetView.label != null && !subtitleStyleSheetView.label.isEmpty()) {
                    // The style is applied only when a config exists and the label is non-empty;
                    // otherwise the sheet still closes and the event can still be sent.
                    subtitleStyleSheetView.config.apply(subtitleStyleSheetView.label, newStyle, null);
                }

                // Report what changed
                if (colorChanged || fontSizeChanged) {
                    // One event is sent, with result both, color or size; nothing is sent when
                    // neither part changed.
                    EventTracker.sendEvent("result",
                            (colorChanged && fontSizeChanged) ? "both" : colorChanged ? "color" : "size",
                            AnalyticsTracker.getInstance(), "set_subtitle_style_success");
                }

                subtitleStyleSheetView.dismiss();
                break;
            default:
                CloudLoginActivity cloudLoginActivity = (CloudLoginActivity) obj;

                // Start a new activity to login with email
                Intent intent = new Intent(cloudLoginActivity, CloudLoginWithEmailActivity.class);
                // The intent goes through the activity's loginLauncher, so the email screen's
                // result comes back to that launcher's callback and not to this listener.
                cloudLoginActivity.loginLauncher.launch(intent, null);
                break;
        }
    }
}
