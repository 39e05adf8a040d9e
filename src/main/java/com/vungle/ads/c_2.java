// The app's own merged class under the Vungle SDK package: only the cases its callers use.
package com.vungle.ads;

import android.view.View;

import com.welvelix.common.appupdate.FlexibleUpdateByGpDialogActivity;
import com.welvelix.common.appupdate.UpdateByGPController;
import com.drasavik.main.ui.activity.VerifySecurityQuestionActivity;
import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;

import app.download.ui.BottomMenuLocalFragment;
import app.download.ui.LocalVideoListFragment;
import app.download.ui.RenameCallbackAdapter;
import app.model.SecurityQuestion;
import app.norritro.ui.DownloadedVideoAdapter;
import app.ui.dialog.RenameDialog2;
import app.util.FileUtils;

/**
 * A click listener whose kind chooses the action; the constructors only fix what first may hold,
 * and kind must match that type or the cast in onClick throws ClassCastException.
 */
public class c_2 implements View.OnClickListener {
    public Object first;
    /**
     * Kind 1 expects a LocalVideoListFragment, 2 a BottomMenuLocalFragment, 3 the update dialog
     * fragment, 4 a CastWebVideoActivity and 5 a VerifySecurityQuestionActivity.
     */
    public int kind;

    public c_2(FlexibleUpdateByGpDialogActivity.UpdateByGpFlexibleDialogFragment p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    public c_2(VerifySecurityQuestionActivity p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    public c_2(LocalVideoListFragment p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    public c_2(BottomMenuLocalFragment p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    public c_2(CastWebVideoActivity p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1: {
                // The local video list's rename button, shown only while one video is selected:
                // the rename dialog opens for that video.
                LocalVideoListFragment fragment = (LocalVideoListFragment) first;
                DownloadedVideoAdapter adapter = fragment.adapter;
                // No adapter or no selection returns early; with several selected, only the first
                // selected path is renamed.
                if (adapter == null || adapter.getSelectionCount() == 0) {
                    return;
                }
                String path = adapter.getSelectedItems().get(0);
                // The dialog starts from the path's file name, while the callback keeps the
                // fragment and the full path so the rename acts on the right file.
                RenameDialog2 dialog = RenameDialog2.newInstance(FileUtils.getFileName(path), new RenameCallbackAdapter(fragment, path));
                // The dialog goes through the fragment's showDialog under the tag
                // "RenameFileDialogFragment".
                fragment.showDialog(dialog, "RenameFileDialogFragment");
                return;
            }
            case 2: {
                // The local file menu's move button: the parent moves the file into the app, and
                // the menu closes.
                BottomMenuLocalFragment menu = (BottomMenuLocalFragment) first;
                // The instanceof check fails for a null parent or one without BottomMenuActions,
                // so then no move is sent.
                if (menu.getParentFragment() instanceof BottomMenuLocalFragment.BottomMenuActions) {
                    ((BottomMenuLocalFragment.BottomMenuActions) menu.getParentFragment()).onMove(menu.menuData);
                }
                // The menu closes whether or not the move was sent.
                menu.dismiss();
                return;
            }
            case 3: {
                // The downloaded update is installed: the app restarts into the new version.
                FlexibleUpdateByGpDialogActivity.UpdateByGpFlexibleDialogFragment fragment =
                        (FlexibleUpdateByGpDialogActivity.UpdateByGpFlexibleDialogFragment) first;
                // completeUpdate goes through the controller's single instance, and the dialog
                // closes only after that call returns.
                UpdateByGPController.getInstance().appUpdateManager.completeUpdate();
                fragment.dismissSafely(fragment.getActivity());
                return;
            }
            case 4: {
                // The cast web player's next button.
                ((CastWebVideoActivity) first).playNext();
                return;
            }
            case 5: {
                // The typed answer is checked against the stored one by the presenter.
                VerifySecurityQuestionActivity activity = (VerifySecurityQuestionActivity) first;
                // A fresh SecurityQuestion carries the stored question with the typed answer,
                // leaving activity.securityQuestion unchanged.
                SecurityQuestion answer = new SecurityQuestion();
                answer.question = activity.securityQuestion.question;
                // The typed text is taken as is, without trimming or change of case.
                answer.answer = activity.answerInput.getText().toString();
                activity.presenterDelegate.getPresenter().onPlaylistItemSelected(answer);
                return;
            }
            // Any other kind ignores the click.
            default:
        }
    }
}
