/*
 * Dispatches a single click handler on an integer action type, casting the stored target to
 * whatever that type expects. Type 0 forwards a close to a title-bar listener, type 1 copies an
 * activity's address text to the clipboard, and any other value reloads a subtitle browser.
 */
package app.ui2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.welvelix.thvideoplayer.ui.activity.CastGuideActivity;
import com.welvelix.thvideoplayer.ui.view.SubtitleFileBrowserSheetView;

import wdownloader.webpage.picture.saver.video.downloader.R;

// single class serving three UI click callbacks
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick and fixes what target must be. A mismatched pair fails with a
     * ClassCastException on click.
     */
    public final int actionType;
    public final Object target;

    public ActionClickListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (actionType) {
            // Type 0: target is a TitleBarHelper; onClose is called only when a listener is set.
            case 0: {
                TitleBarHelper holder = (TitleBarHelper) target;
                TitleBarHelper.SelectionListener listener = holder.callback;
                if (listener != null) {
                    listener.onClose();
                }
                return;
            }
            // Type 1 expects target to be a CastGuideActivity.
            case 1: {
                // Copy the address text to the clipboard
                CastGuideActivity activity = (CastGuideActivity) target;
                String addressText = activity.addressText.getText().toString();
                ((ClipboardManager) activity.getSystemService("clipboard"))
                        .setPrimaryClip(ClipData.newPlainText("text", addressText));
                // A duration of 1 is Toast.LENGTH_LONG.
                Toast.makeText(activity, R.string.copy_success, 1).show();
                return;
            }
            // Every value other than 0 and 1 lands here, so target must then be a
            // SubtitleFileBrowserSheetView.
            default: {
                ((SubtitleFileBrowserSheetView) target).loadSubtitles();
                return;
            }
        }
    }
}
