/*
 * A Runnable that opens the browser's bottom context menu for a page element. It reads the
 * WebView's current user agent, packs the image URL, link URL, referrer, MIME type and user agent
 * into an argument Bundle, and shows a BottomMenuDialogFragment through the owning
 * WebBrowserFragment.
 */
package app.download.ui;

import android.os.Bundle;
import android.text.TextUtils;

import app.ui.dialog.BottomMenuDialogFragment;

public final class ContextMenuLauncher implements Runnable {
    public final WebBrowserFragment.WebBrowserCallback this$0;
    public final String val$anchorUrl;
    public final String val$imgUrl;
    public final String val$mimeType;
    public final String val$referrer;

    public ContextMenuLauncher(WebBrowserFragment.WebBrowserCallback this$0, String imgUrl, String anchorUrl, String referrer, String mimeType) {
        this.this$0 = this$0;
        this.val$imgUrl = imgUrl;
        this.val$anchorUrl = anchorUrl;
        this.val$referrer = referrer;
        this.val$mimeType = mimeType;
    }

    @Override
    public final void run() {
        WebBrowserFragment fragment = this.this$0.this$0;
        // The user agent is read when run() executes, not when the runnable is built, so it
        // reflects the WebView settings at that moment.
        String ua = fragment.webView.getSettings().getUserAgentString();
        BottomMenuDialogFragment dialog = new BottomMenuDialogFragment();
        Bundle args = new Bundle();
        String imageUrl = this.val$imgUrl;
        // Each null or empty value is stored as an empty string, so all five keys are present with
        // non-null values; for example, a null referrer is stored as "".
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = "";
        }
        args.putString("menu_bottom_dialog_image_url", imageUrl);
        String contentUrl = this.val$anchorUrl;
        if (TextUtils.isEmpty(contentUrl)) {
            contentUrl = "";
        }
        args.putString("menu_bottom_dialog_content_url", contentUrl);
        String referrerUrl = this.val$referrer;
        if (TextUtils.isEmpty(referrerUrl)) {
            referrerUrl = "";
        }
        args.putString("menu_bottom_dialog_referrer_url", referrerUrl);
        String mimeType = this.val$mimeType;
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = "";
        }
        args.putString("menu_bottom_dialog_mime_type", mimeType);
        String userAgent = TextUtils.isEmpty(ua) ? "" : ua;
        args.putString("menu_bottom_dialog_user_agent", userAgent);
        // The arguments are attached before the dialog is shown, so they are in place when the
        // dialog is created.
        dialog.setArguments(args);
        fragment.showDialog(dialog, "MenuBottomSheetDialogFragment");
    }
}
