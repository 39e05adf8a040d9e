/*
 * One click handler that dispatches on a kind number to unrelated targets. Kind 0 fires a settings
 * text row's press callback, and kind 2 applies a display-mode dialog's selected mode. Kind 3
 * empties the text of a ClearTextIconDelegate's edit field, and kind 4 calls ComponentWebView.a
 * with the target and the clicked view. Any other kind asks to delete the task shown in the photo
 * viewer. The target given to the constructor must be of the type its kind casts to.
 */
package app.norritro.ui;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.mbridge.msdk.config.dynamic.baseview.webview.ComponentWebView;
import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;

import app.ui.listeners2.DeleteConfirmResultListener;
import app.ui.dialog.DeleteTaskDialog;
import app.ui.dialog.DisplayModeDialog;
import app.widget.ClearTextIconDelegate;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public MultiActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    SettingsAdapter.ItemClickCallback clickCallback = ((SettingsAdapter.TextItem) target).clickCallback;
                    if (clickCallback != null) {
                        // A row without a callback ignores the tap.
                        clickCallback.onPress();
                    }
                    break;
                }
            case 1:
                {
                    com.google.android.material.datepicker.q_2 picker = (com.google.android.material.datepicker.q_2) target;
                    picker.A.setEnabled(picker.V3().A());
                    picker.y.toggle();
                    picker.n = picker.n == 1 ? 0 : 1;
                    picker.Z3(picker.y);
                    picker.Y3();
                    break;
                }
            case 2:
                {
                    DisplayModeDialog dialog = (DisplayModeDialog) target;
                    dialog.applyMode(dialog.selectedMode);
                    break;
                }
            case 3:
                {
                    ClearTextIconDelegate delegate = (ClearTextIconDelegate) target;
                    EditText editText = delegate.editText;
                    // Without an edit field the tap does nothing, and the icon is not refreshed.
                    if (editText != null) {
                        Editable text = editText.getText();
                        if (text != null) {
                            text.clear();
                        }
                        // Runs after the clear so the icon state is computed from the new, empty
                        // text.
                        delegate.refreshIconState();
                    }
                    break;
                }
            case 4:
                ComponentWebView.a((ComponentWebView) target, view);
                break;
            default:
                {
                    DownloadTaskPhotoViewActivity activity = (DownloadTaskPhotoViewActivity) target;
                    DownloadTaskPhotoViewActivity.PhotoAdapter pagerAdapter = activity.photoAdapter;
                    if (pagerAdapter != null) {
                        // The task id is read from the adapter's cursor at its current position
                        // before the dialog opens, so the listener below acts on that task.
                        long taskId = pagerAdapter.cursor.getId();
                        DeleteTaskDialog.newInstance(activity).showSafely(activity, "DeleteDownloadingTaskDialogFragment");
                        // Results sent under request_key_delete_download_task go to this listener
                        // with the captured task id. The listener is bound to the activity's
                        // lifecycle.
                        activity.getSupportFragmentManager().setFragmentResultListener("request_key_delete_download_task", activity, new DeleteConfirmResultListener(activity, taskId));
                    }
                    break;
                }
        }
    }
}
