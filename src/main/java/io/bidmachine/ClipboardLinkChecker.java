/*
 * Combines a lazy log message and a timer condition over one owner. get() describes an AdResponse
 * timeout when kind is 0, and otherwise an AdPriceSink's expiry with its status label. run()
 * checks a DownloadFromAppTipsActivity's clipboard for a link and posts a WebBrowserTipsTask when
 * one qualifies.
 */
package io.bidmachine;

import logging.LazyMessage;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.support.v4.media.a_2;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import apptype.AppTypeMapper;

import app.gam.waterfall.AdPriceSink;
import waterfall.AdStatus;
import app.log.MainThreadPoster;
import app.support.PendingSetHolder;
import lookup.LookupTable;
import app.task3.WebBrowserTipsTask;
import app.util.StringUtils;

import browser.TimeoutTimer;

import com.drasavik.main.ui.activity.DownloadFromAppTipsActivity;

public final class ClipboardLinkChecker implements LazyMessage, LookupTable.Provider, TimeoutTimer.Condition {

    public final int kind;
    public final Object owner;

    public ClipboardLinkChecker(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return AdResponseAdProcessCallback.describeTimeout((AdResponse) this.owner);
            default:
                return a_2.f("onExpired (", AdStatus.toLabel(((AdPriceSink) this.owner).status), ")");
        }
    }

    /**
     * Returns false only when the activity is not resumed or the clipboard service, clip or items
     * are unavailable. A finishing activity, or any clip that reaches the text check, returns true
     * whether or not a task is posted.
     */
    @Override
    public boolean run() {
        DownloadFromAppTipsActivity downloadFromAppTipsActivity = (DownloadFromAppTipsActivity) this.owner;
        int[] iArr = DownloadFromAppTipsActivity.APP_TYPES;
        if (downloadFromAppTipsActivity.isFinishing()) {
            return true;
        }
        if (downloadFromAppTipsActivity.getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
            return false;
        }
        ClipboardManager clipboardManager = (ClipboardManager) downloadFromAppTipsActivity.getSystemService("clipboard");
        if (clipboardManager != null) {
            ClipData primaryClip = clipboardManager.getPrimaryClip();
            if (primaryClip != null && primaryClip.getItemCount() > 0) {
                CharSequence text = primaryClip.getItemAt(0).getText();
                // A first item with no text returns true without looking for a URL.
                if (text == null) {
                    return true;
                }
                String extractUrl = StringUtils.extractUrl(text.toString());
                // A URL qualifies when it is non-empty, contains "http", and is either absent from
                // the pending set or mapped to an app type other than 5; a URL that is pending and
                // of type 5 is skipped.
                if (!TextUtils.isEmpty(extractUrl) && (!PendingSetHolder.getInstance(downloadFromAppTipsActivity).pendingSet.contains(extractUrl) || AppTypeMapper.getAppType(extractUrl) != 5) && extractUrl.contains("http")) {
                    MainThreadPoster.post(new WebBrowserTipsTask(downloadFromAppTipsActivity, 1));
                    return true;
                }
                return true;
            }
            return false;
        }
        return false;
    }
}
