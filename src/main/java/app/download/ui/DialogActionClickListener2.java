package app.download.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.events.MoveIntoAppResultListener;
import app.player.ui.SubtitleSheetView;
import app.ui.dialog.MoveIntoAppConfirmDialog;
import com.drasavik.main.ui.activity.AlbumActivity;
import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;
import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.activity.VaultActivity;
import com.drasavik.main.ui.activity.cloud.CloudLicenseUpgradeActivity;

/**
 * kind 0 asks to move a local video into the app, 1 opens the task directory in the browser, 2
 * closes the subtitle sheet, and any other value finishes the license upgrade activity.
 */
public final class DialogActionClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogActionClickListener2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                Fragment f = (LocalVideoListFragment) this.target;
                MoveIntoAppConfirmDialog.newInstance(f.requireContext()).showFragment(f, "MoveLocalVideoIntoAppConfirmDialogFragment");
                f.getChildFragmentManager().setFragmentResultListener("request_key", f, new MoveIntoAppResultListener(f));
                return;
            case 1:
                MoreBatchBottomMenuFragment f0 = (MoreBatchBottomMenuFragment) this.target;
                Activity act = f0.getActivity();
                Bundle bundle = new Bundle();
                String directory = f0.downloadTask.directory;
                // The directory reaches the browser in different ways. The photo view activity
                // gets the whole bundle. The vault and album activities get it as open_url. The
                // main activity opens it directly.
                bundle.putString("fragment_result_bundle_key_start_open_browser", directory);

                if (act instanceof DownloadTaskPhotoViewActivity) {
                    DownloadTaskPhotoViewActivity a = (DownloadTaskPhotoViewActivity) act;
                    Intent i0 = new Intent();
                    i0.putExtras(bundle);
                    // -1 is Activity.RESULT_OK.
                    a.setResult(-1, i0);
                    a.finish();
                } else if (f0.getParentFragment() instanceof DownloadedListFragment) {
                    if (act instanceof VaultActivity) {
                        Intent i0 = new Intent();
                        i0.putExtra("open_url", directory);
                        act.setResult(-1, i0);
                        act.finish();
                    } else if (act instanceof AlbumActivity) {
                        Intent i0 = new Intent();
                        i0.putExtra("open_url", directory);
                        act.setResult(-1, i0);
                        act.finish();
                    } else if (act instanceof MainActivity) {
                        ((MainActivity) act).openBrowserUrl(directory, false, false);
                    }
                }

                // Edit mode is left and the sheet dismissed on every path, even after the activity
                // has been finished.
                Fragment p = f0.getParentFragment();
                if (p instanceof DownloadedListFragment) {
                    ((DownloadedListFragment) p).updateEditMode(false);
                }
                f0.dismissAllowingStateLoss();
                return;
            case 2:
                ((SubtitleSheetView) this.target).dismiss();
                return;
            default:
                CloudLicenseUpgradeActivity clua = (CloudLicenseUpgradeActivity) this.target;
                clua.finish();
                return;
        }
    }
}
