/*
 * Copies through the system ClipboardManager with the label "text", replacing any clip already
 * there, then shows the copy-success toast. When the service is unavailable it returns before the
 * toast, so the user is told only after a copy.
 */
package app.network;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * Puts text on the system clipboard.
 */
public final class ClipboardUtils {
    private ClipboardUtils() {
    }

    /** Copies the text as plain text and tells the user with a short toast. */
    public static void copyText(Context context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager == null) {
            return;
        }
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(context, R.string.copy_success, Toast.LENGTH_SHORT).show();
    }
}
