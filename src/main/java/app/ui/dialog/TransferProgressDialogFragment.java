/*
 * Shows the progress of a file transfer and then its result. showTransferProgress creates the
 * non-cancelable dialog and stores the total file count as an argument. onViewCreated binds the
 * views and, for a positive count, sets the title and wires the cancel and background buttons. The
 * caller reports progress through either updateProgress form, then ends with showSuccessResult or
 * showFailedResult, which swap the in-progress panel for the completed one. Those update methods
 * use views bound in onViewCreated, so they need the view to exist first.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import analytics.AnalyticsTracker;
import app.download.ui.WebBrowserActionClickListener;
import app.support.StoragePaths;
import app.util.StringUtils;
import browser.DetectUrlTracker;

import java.io.File;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class TransferProgressDialogFragment extends ThinkDialogFragment {
    /**
     * View references set in onViewCreated and null until then.
     */
    public Button btnBackground;
    public Button btnCancel;
    public ImageView imgReceiveResult;
    public ProgressBar progressBar;
    public RelativeLayout rlReceiveCompleted;
    public RelativeLayout rlReceiving;
    public TextView tvCopiedProgress;
    public TextView tvProgressValue;
    public TextView tvReceiveResult;
    public TextView tvRemaining;
    /**
     * setCancelable(false) stops back presses and outside taps from closing the dialog.
     */
    public static void showTransferProgress(ThemedBaseActivity themedBaseActivity, long totalCount) {
        TransferProgressDialogFragment transferProgressDialogFragment = new TransferProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("arguments_key_total_count", totalCount);
        transferProgressDialogFragment.setArguments(bundle);
        transferProgressDialogFragment.setCancelable(false);
        themedBaseActivity.showDialogFragment(transferProgressDialogFragment, "TransferFilesProgressDialogFragment");
    }

    /**
     * failedCount both selects the plural form and is formatted into the message.
     */
    public final void showFailedResult(int failedCount) {
        this.rlReceiving.setVisibility(8);
        // 8 hides and 0 shows, so the receiving panel gives way to the completed panel.
        this.rlReceiveCompleted.setVisibility(0);
        this.tvReceiveResult.setText(requireContext().getResources().getQuantityString(R.plurals.transfer_failed_with_failed_file_count, failedCount, Integer.valueOf(failedCount)));
        this.imgReceiveResult.setImageResource(R.drawable.th_ic_vector_failed);
    }

    public final void showSuccessResult(int pathType, long succeededCount) {
        this.rlReceiving.setVisibility(8);
        this.rlReceiveCompleted.setVisibility(0);
        // A null directory leaves the result text unset, but the success event is still tracked.
        File downloadDir = StoragePaths.getOrCreateDir(pathType, getContext());
        if (downloadDir != null) {
            // A path under /storage/emulated/0 is shown as that path, and any other path is named
            // as the SD card.
            String storageName = !downloadDir.getAbsolutePath().startsWith("/storage/emulated/0") ? getString(R.string.sd_card) : "/storage/emulated/0";
            // succeededCount is cast to int only to pick the plural form; the full long value is
            // formatted into the text.
            this.tvReceiveResult.setText(requireContext().getResources().getQuantityString(R.plurals.transfer_succeed, (int) succeededCount, Long.valueOf(succeededCount), storageName));
        }
        DetectUrlTracker.getInstance().getClass();
        AnalyticsTracker.getInstance().trackEvent("migrate_download_path_success", null);
    }

    /** Only the count of files left changes, as in the four-argument form; the byte progress stays. */
    public final void updateProgress(long currentIndex, long totalCount) {
        // Example: index 3 of 10 gives 7, and remaining minus 1, here 6, is the number shown, so
        // the file at currentIndex is not counted.
        long remaining = totalCount - currentIndex;
        this.tvRemaining.setText(requireContext().getResources().getQuantityString(R.plurals.file_remaining, (int) (remaining - 1), Integer.valueOf((int) (remaining - 1))));
    }

    public final void updateProgress(long currentIndex, long totalCount, long copiedSize, long totalSize) {
        long remaining = totalCount - currentIndex;
        // Example: 30 MB copied of 120 MB gives 0.25 and 25 percent; the int cast truncates, so
        // 99.9 percent shows as 99.
        float ratio = ((float) copiedSize) / ((float) totalSize);
        int percent = (int) (ratio * 100.0f);
        this.tvProgressValue.setText(getString(R.string.number_end_with_percentage, new Object[]{Integer.valueOf(percent)}));
        this.progressBar.setProgress(percent);
        this.tvRemaining.setText(requireContext().getResources().getQuantityString(R.plurals.file_remaining, (int) (remaining - 1), Integer.valueOf((int) (remaining - 1))));
        // The copied-size line appears only in this form and reads "copied/total", with both sizes
        // formatted by StringUtils.
        this.tvCopiedProgress.setVisibility(0);
        this.tvCopiedProgress.setText(getString(R.string.a_slash_b, new Object[]{StringUtils.formatSize(1, copiedSize), StringUtils.formatSize(1, totalSize)}));
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_dialog_transfer_files_progress, viewGroup, false);
    }

    @Override
    public final void onStart() {
        Dialog dialog = getDialog();
        if (!(dialog == null || dialog.getWindow() == null)) {
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            // -1 is MATCH_PARENT and 17 is Gravity.CENTER, so the dialog fills the width and is
            // centered.
            attributes.width = -1;
            attributes.gravity = 17;
            dialog.getWindow().setAttributes(attributes);
            super.onStart();
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        this.tvProgressValue = (TextView) view.findViewById(R.id.tv_progress_value);
        this.tvRemaining = (TextView) view.findViewById(R.id.tv_remaining);
        this.tvCopiedProgress = (TextView) view.findViewById(R.id.tv_copied_progress);
        this.tvReceiveResult = (TextView) view.findViewById(R.id.tv_sync_result);
        this.imgReceiveResult = (ImageView) view.findViewById(R.id.img_sync_result);
        this.rlReceiving = (RelativeLayout) view.findViewById(R.id.rl_syncing);
        this.rlReceiveCompleted = (RelativeLayout) view.findViewById(R.id.rl_sync_completed);
        this.btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        this.btnBackground = (Button) view.findViewById(R.id.btn_background_process);
        // The OK button's listener gets this fragment with type 0.
        view.findViewById(R.id.btn_ok).setOnClickListener(new RateClickListener(this, 0));
        Bundle arguments = getArguments();
        // Without arguments the count is 0, and with arguments but no key it is -1; either way the
        // setup below is skipped.
        long totalCount = arguments != null ? arguments.getLong("arguments_key_total_count", -1) : 0;
        if (totalCount > 0) {
            // For a single file, the bar runs indeterminate and both the percent text and the
            // remaining text are hidden.
            if (totalCount == 1) {
                this.progressBar.setIndeterminate(true);
                this.tvRemaining.setVisibility(8);
                this.tvProgressValue.setVisibility(8);
            }
            ((TextView) view.findViewById(R.id.tv_title)).setText(getString(R.string.transfering));
            // The cancel button's listener gets this fragment with type 1, and the background
            // button uses DialogButtonClickListener2 with type 0, which dismisses this dialog
            // allowing state loss.
            this.btnCancel.setOnClickListener(new WebBrowserActionClickListener(this, 1));
            this.btnBackground.setOnClickListener(new DialogButtonClickListener2(this, 0));
        }
    }
}
