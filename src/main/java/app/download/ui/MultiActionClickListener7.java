/*
 * Routes four clicks by type. Type 0 opens the choose dialog with 3 on the download-from-app
 * screen. Type 1 submits the folder name typed in the create-folder dialog. Type 2 forwards the
 * click to a title-bar callback. Any other type finishes the download-from-app tips activity.
 */
package app.download.ui;

import android.text.TextUtils;
import android.view.View;

import app.log.Logger2;
import app.log.MainThreadPoster;
import app.ui.dialog.CreateFolderDialog;
import app.ui.dialog.DeferredActionRunnable;
import app.util.FileUtils;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.DownloadFromAppTipsActivity;

public final class MultiActionClickListener7 implements View.OnClickListener {
    public final int type;
    public final Object target;

    /**
     * Always selects type 2 and stores only the callback; the button and index arguments are not
     * kept.
     */
    public MultiActionClickListener7(titlebar.TitleBarClickCallback target, titlebar.TitleButtonInfo button, int i) {
        this.type = 2;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                DownloadFromAppFragment downloadFromAppFragment = (DownloadFromAppFragment) this.target;
                Logger2 logger2 = DownloadFromAppFragment.logger;
                downloadFromAppFragment.showChooseDialog(3);
                return;
            case 1:
                CreateFolderDialog inputDialog = (CreateFolderDialog) this.target;
                // Nothing happens when the dialog has no listener.
                if (inputDialog.listener != null) {
                    String strTrim = inputDialog.nameEditText.getText().toString().trim();
                    // A name that is empty after trimming, for example "   ", posts a
                    // DeferredActionRunnable to the main thread and leaves the dialog open.
                    if (TextUtils.isEmpty(strTrim)) {
                        MainThreadPoster.post(new DeferredActionRunnable(inputDialog, 0));
                    } else {
                        // A non-empty name is sanitized before it reaches the listener, so the
                        // listener never sees the raw input. The dialog closes afterwards.
                        String strSanitizeName = FileUtils.sanitizeName(strTrim);
                        inputDialog.listener.onNameEntered(strSanitizeName);
                        inputDialog.dismiss();
                    }
                }
                return;
            case 2:
                titlebar.TitleBarClickCallback titleBarClickCallback = (titlebar.TitleBarClickCallback) this.target;
                Logger2 logger22 = TitleBar.LOG;
                // The clicked View is passed on unchanged.
                titleBarClickCallback.onClick(view);
                return;
            default:
                DownloadFromAppTipsActivity downloadFromAppTipsActivity = (DownloadFromAppTipsActivity) this.target;
                int[] iArr = DownloadFromAppTipsActivity.APP_TYPES;
                downloadFromAppTipsActivity.finish();
                return;
        }
    }

    /**
     * General constructor: the caller picks the type, and target must be the class that type's
     * branch casts to.
     */
    public MultiActionClickListener7(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }
}
