/*
 * One click listener serves several unrelated screens: the actionId given at construction picks
 * both how target is cast and the single action that runs. Each case casts target first, so a
 * target that does not match its id throws ClassCastException on the first tap, not at
 * construction. An id outside 0 to 6 does nothing.
 */
package app.download.ui;

import android.app.AlertDialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.log.Logger2;
import app.player.dialogs.RoomSelectorPopup;
import app.ui.dialog.DeleteTaskDialog;
import app.videoplayer.FullScreenVideoController;
import app.player.model.PlaybackType;
import com.welvelix.thvideoplayer.ui.guide.GuideActivity;
import com.drasavik.main.ui.activity.LocalVideoListInFolderActivity;

/**
 * actionId picks action and target type: 0 DownloadedListFragment, 1 WebBrowserHomeFragment, 2
 * FullScreenVideoController, 3 RoomSelectorPopup, 4 GuideActivity, 5 AlertDialog, 6
 * LocalVideoListInFolderActivity.
 */
public final class DialogActionClickListener4 implements View.OnClickListener {

    public final int actionId;
    public final Object target;

    public DialogActionClickListener4(Object target, int actionId) {
        this.actionId=actionId;
        this.target=target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                {
                    final DownloadedListFragment f = (DownloadedListFragment) this.target;

                    // The selected ids are read before the dialog opens and are passed, together
                    // with the fragment, to the result listener registered below.
                    long[] i = f.adapter.getSelectedIdArray();
                    DeleteTaskDialog dialog = DeleteTaskDialog.newInstance(f.requireContext());
                    f.showDialog(dialog, "DeleteDownloadingTaskDialogFragment");
                    // Because f is passed as the lifecycle owner, this listener fires only for a
                    // result set under request_key_delete_download_task on f's child fragment
                    // manager while f is at least started, and it is removed when f is destroyed.
                    f.getChildFragmentManager().setFragmentResultListener("request_key_delete_download_task", f, new com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.c_2(f, i));
                }
                break;
            case 1:
                {
                    final WebBrowserHomeFragment f=(WebBrowserHomeFragment) this.target;

                    Logger2 logger = WebBrowserHomeFragment.LOG;
                    Fragment parentFragment = f.getParentFragment();
                    // Opening history is left to the parent fragment. When there is no parent, or
                    // the parent does not implement WebBrowserHomeCallback, the instanceof test
                    // fails and the tap is ignored.
                    if (parentFragment instanceof WebBrowserHomeFragment.WebBrowserHomeCallback) {
                        WebBrowserHomeFragment.WebBrowserHomeCallback webBrowserHomeCallback = (WebBrowserHomeFragment.WebBrowserHomeCallback) parentFragment;
                        webBrowserHomeCallback.openHistory();
                    }
                }
                break;
            case 2:
                {
                    final FullScreenVideoController c=(FullScreenVideoController) this.target;

                    c.hideAdViews();
                }
                break;
            case 3:
                {
                    final RoomSelectorPopup s=(RoomSelectorPopup) this.target;

                    s.selectPreset(PlaybackType.LARGE_HALL);
                }
                break;
            case 4:
                {
                    final GuideActivity guideActivity=(GuideActivity) this.target;

                    guideActivity.finish();
                }
                break;
                // Cases 5 and 6 only close their target: the dialog is dismissed and the activity
                // is finished.
                case 5:
                {
                    final AlertDialog alertDialog=(AlertDialog) this.target;

                    alertDialog.dismiss();
                }
                break;
                case 6:
                    {
                        final LocalVideoListInFolderActivity l=(LocalVideoListInFolderActivity) this.target;

                        l.finish();
                    }
                    break;
        }
    }

}
