/*
 * Base activity for feedback screens that implements the view callbacks for showing progress,
 * reporting the send result and picking images. showMessage opens a progress dialog under the tag
 * feedback_progress_dialog. setLoading finds that dialog by the same tag, dismisses it and shows a
 * success or failure toast, finishing the screen on success. pickImages starts a picker with
 * request code 28, and onActivityResult appends the returned URIs to imageUris, stopping at four
 * and passing the list to the subclass's updateImages after each add. onCreate requires an
 * initialized FeedbackController.
 */
package com.welvelix.feedback.ui.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import controller.FeedbackController;

import app.log.Logger2;
import app.ui.Defaults;

import permission.PermissionRequester;

import com.applovin.impl.sdk.ad.f_2;
import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;

import player.PlayerView;
import player.PlaylistView;

import java.util.ArrayList;

import wdownloader.webpage.picture.saver.video.downloader.R;

public abstract class BaseFeedbackActivity extends ThemedBaseActivity<PlaylistView> implements PlayerView {

    public static final Logger2 LOG = new Logger2("BaseFeedbackActivity");
    /**
     * Images picked so far across picker results; the result handler stops adding at four.
     */
    public final ArrayList<Uri> imageUris = new ArrayList<>();
    /**
     * Asks for storage access before the older picker is shown. It must be initialized in onCreate
     * and released in onDestroy.
     */
    public final PermissionRequester permissionRequester = new PermissionRequester(this, R.string.feedback);


    @Override
    public final void refresh() {
        // Only shows a network error toast; nothing is reloaded here.
        Toast.makeText(this, R.string.msg_network_error, Toast.LENGTH_LONG).show();
    }


    @Override
    public void setLoading(boolean viewLoadingSuccess) {
        int tintColor = Defaults.DEFAULT_VALUE;
        // Looks up the dialog that showMessage added under this same tag; if it is gone, nothing
        // is dismissed.
        DialogFragment baseSubmitLoadingFragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag("feedback_progress_dialog");
        if (baseSubmitLoadingFragment != null) {
            if (baseSubmitLoadingFragment instanceof ThinkDialogFragment) {
                ((ThinkDialogFragment<?>) baseSubmitLoadingFragment).dismissSafely(this);
            } else {
                // Any exception from dismissing is swallowed, so the result toast still shows.
                try {
                    baseSubmitLoadingFragment.dismiss();
                } catch (Exception e) {
                    // ignore
                }
            }
        }

        if (viewLoadingSuccess) {
            Toast.makeText(this, getString(R.string.toast_success_to_feedback), Toast.LENGTH_LONG).show();
            // Success closes the screen; failure keeps it open so the form can be sent again.
            finish();
        } else {
            Toast.makeText(this, getString(R.string.toast_fail_to_feedback), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void showMessage(String msg) {
        final var context = this.getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        // The given text becomes the dialog title, and a fixed please-wait string becomes the
        // message, shown with no cancel button.
        parameter.message = context.getString(com.ironsource.adqualitysdk.sdk.R.string.please_wait);
        parameter.showCancelButton = false;
        parameter.title = msg;
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("parameter", parameter);
        fragment.setArguments(args);
        fragment.listener = null;
        // This tag must match the one setLoading searches for.
        fragment.show(getSupportFragmentManager(), "feedback_progress_dialog");
    }

    public final void pickImages() {
        final var permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        var intent = new Intent();
        // Android 11 and up: use the image picker action
        if (Build.VERSION.SDK_INT >= 30) {
            intent.setAction("android.provider.action.PICK_IMAGES");
            // Caps the system picker at four images, the same limit onActivityResult keeps.
            intent.putExtra("android.provider.extra.PICK_IMAGES_MAX", 4);
            try {
                // Request code 28 must match onActivityResult. With no picker installed, the error
                // is logged and the classic content chooser is used instead.
                startActivityForResult(intent, 28);
            } catch (ActivityNotFoundException ex) {
                LOG.error("Activity not found when choosing lock screen", ex);
                final var fallback = new Intent(Intent.ACTION_GET_CONTENT);
                fallback.setType("image/*");
                // This chooser allows several images with no count limit, so onActivityResult
                // drops any beyond four.
                fallback.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                fallback.addCategory(Intent.CATEGORY_OPENABLE);
                try {
                    startActivityForResult(Intent.createChooser(fallback, null), 28);
                } catch (ActivityNotFoundException e) {
                    LOG.error("Activity not found when choosing lock screen", e);
                }
            }
        } else if (!permissionRequester.hasPermissions(permissions)) {
            // request storage permission first
            permissionRequester.request(permissions, new f_2(this), false, true);
        } else {
            // permission already granted: for api before 30, using classic intent;
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                startActivityForResult(intent, 28);
            } catch (ActivityNotFoundException ex) {
                LOG.error("Activity not found when choosing lock screen", ex);
            }
        }
    }

    @Override
    public final Context getContext() {
        // The activity serves as its own context for the view interface.
        return this;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == 28) {
            if (resultCode == RESULT_OK) {
                // single select pick only gives a getData;
                if (data.getClipData() != null) {
                    // iterate multiple select;
                    final var clipData = data.getClipData();
                    // A URI is added only while fewer than four are stored, and updateImages runs
                    // after each add. For example, with three stored and three picked, only the
                    // first new one is kept.
                    for (var i = 0; i < clipData.getItemCount(); i++) {
                        final var uri = clipData.getItemAt(i).getUri();
                        if (imageUris.size() < 4) {
                            imageUris.add(uri);
                            updateImages(imageUris);
                        }
                    }
                } else if (data.getData() != null) {
                    // exactly only one selected if no clip data
                    final var uri = data.getData();
                    if (imageUris.size() < 4) {
                        imageUris.add(uri);
                        updateImages(imageUris);
                    }
                }
            }
        } else {
            // Other request codes go on to the parent class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final var controller = FeedbackController.get(this);
        // Fails at once when the controller was not set up before this screen opens.
        if (!controller.initialized) throw new IllegalStateException("FeedbackController is not init");
        permissionRequester.init();
    }

    @Override
    public final void onDestroy() {
        // Released before super.onDestroy, matching the init in onCreate.
        permissionRequester.release();
        super.onDestroy();
    }

    /**
     * The subclass shows the given list; null means no images.
     */
    public abstract void updateImages(@Nullable ArrayList<Uri> imageUris);

}
