/*
 * Opens the error dialog's URL in the main screen's browser when clicked, then dismisses the
 * dialog.
 */
package app.ui.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.drasavik.main.ui.activity.MainActivity;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class OpenInBrowserClickListener implements View.OnClickListener {
    public final ErrorMessageDialogFragment dialog;
    public final String url;

    public OpenInBrowserClickListener(ErrorMessageDialogFragment dialog, String url) {
        this.dialog = dialog;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity activity = this.dialog.getActivity();
        // Nothing happens, not even the dismiss, unless a MainActivity hosts the dialog; a
        // detached dialog's null activity fails this check too.
        if (activity instanceof MainActivity) {
            String url = this.url;
            if (!TextUtils.isEmpty(url)) {
                ((MainActivity)activity).openBrowserUrl(url, false, false);
            } else {
                // A null or empty URL shows a toast instead; 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this.dialog.getContext(), R.string.edit_text_not_null, 0).show();
            }

            this.dialog.dismiss();
        }

    }
}
