/*
 * Shows a centered progress dialog while a batch of items is added to, moved between or moved out
 * of an album, then swaps to a completed layout with a matching title. The factory stores the item
 * count and a converted type in the arguments. onViewCreated reads them back, derives the
 * operation type, picks a plural progress text, wires the OK button and schedules a task one
 * second later on the current thread's looper. Dismissing the dialog also finishes the hosting
 * photo-view activity when that activity is the host. The ready and timeUp flags are shared with
 * the delayed task.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.dispatch.MultiActionClickListener;

import com.welvelix.common.ui.dialog.CommonDialogFragment;
import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class ChangeAlbumProgressDialog extends CommonDialogFragment {

    /**
     * Both layouts and titleView are assigned in onViewCreated, so showCompleted must not run
     * before the view exists.
     */
    public ViewGroup movingLayout;
    public ViewGroup completedLayout;
    /**
     * Set true once the view is wired; the delayed task checks it before deciding whether to show
     * completion.
     */
    public boolean ready;
    /**
     * Set by the delayed task after its one-second wait.
     */
    public boolean timeUp;
    /**
     * Holds the value derived in onViewCreated from the stored type; showCompleted converts it
     * again to pick the title.
     */
    public int operationType;
    public TextView titleView;

    /**
     * The type passes through the conversion call before it is stored, and onViewCreated maps that
     * stored value to the operation type.
     */
    public static ChangeAlbumProgressDialog newInstance(int total, int type) {
        ChangeAlbumProgressDialog dialog = new ChangeAlbumProgressDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("arguments_key_total_count", total);
        bundle.putInt("args_key_change_album_type", androidx.datastore.preferences.protobuf.v_2.a(type));
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public final @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment adds the returned view itself.
        return inflater.inflate(R.layout.fragment_dialog_change_album_progress, container, false);
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Only a photo-view host is finished, so dismissing over any other activity leaves that
        // activity open; finish is skipped if the activity is already finishing.
        if (getActivity() instanceof DownloadTaskPhotoViewActivity) {
            DownloadTaskPhotoViewActivity activity = (DownloadTaskPhotoViewActivity) getActivity();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public final void onStart() {
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // The window exists only once the dialog has been created, so width and gravity are
            // applied here each time the dialog starts.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(params);
            super.onStart();
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        movingLayout = view.findViewById(R.id.rl_moving);
        completedLayout = view.findViewById(R.id.rl_move_completed);
        titleView = view.findViewById(R.id.tv_title);
        TextView progressTitle = view.findViewById(R.id.progress_title);
        if (args != null) {
            // A missing key reads as 0.
            int totalCount = args.getInt("arguments_key_total_count");
            int currentType = args.getInt("args_key_change_album_type");
            // Stored 0 maps to 1, stored 2 maps to 3, and any other value maps to 2; for example,
            // stored 1 becomes 2.
            int changeType = currentType == 0 ? 1 : (currentType == 2 ? 3 : 2);
            operationType = changeType;
            // The converted value picks one of three plural texts, with totalCount used both to
            // choose the plural form and as the number shown, so 3 items give the plural text with
            // 3. A result outside 0..2 leaves the layout's text unchanged.
            switch (androidx.datastore.preferences.protobuf.v_2.a(changeType)) {
                case 0:
                    progressTitle.setText(requireContext().getResources().getQuantityString(R.plurals.adding_into_folder, totalCount, totalCount));
                    break;
                case 1:
                    progressTitle.setText(requireContext().getResources().getQuantityString(R.plurals.changing_folder, totalCount, totalCount));
                    break;
                case 2:
                    progressTitle.setText(requireContext().getResources().getQuantityString(R.plurals.moving_out_from_folder, totalCount, totalCount));
                    break;
            }
        }

        Button okButton = view.findViewById(R.id.btn_ok);
        // The shared listener receives this dialog and action value 2, which selects the branch it
        // runs.
        okButton.setOnClickListener(new MultiActionClickListener(this, 2));
        ready = true;
        final Handler mHandler1 = new Handler();
        // Runs TaskRunnable branch 0 on this dialog after 1000 ms; that branch reads ready and
        // sets timeUp.
        mHandler1.postDelayed(new TaskRunnable(this, 0), 1000);
    }

    /**
     * Hides the moving layout, shows the completed one, and picks the title using the same
     * conversion and case numbers as the progress text; any other value keeps the layout's title.
     */
    public final void showCompleted() {
        movingLayout.setVisibility(View.GONE);
        completedLayout.setVisibility(View.VISIBLE);
        switch (androidx.datastore.preferences.protobuf.v_2.a(operationType)) {
            case 0:
                titleView.setText(R.string.add_successfully);
                break;
            case 1:
                titleView.setText(R.string.chang_successfully);
                break;
            case 2:
                titleView.setText(R.string.move_out_successfully);
                break;
        }
    }
}
