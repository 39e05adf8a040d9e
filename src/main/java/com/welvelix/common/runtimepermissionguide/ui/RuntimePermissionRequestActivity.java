/*
 * Runs one permission request from start to finish. start packs the arguments into extras, and
 * onCreate reads them back and asks the system. onRequestPermissionsResult then either finishes or
 * offers the settings suggestion, and onActivityResult checks again after a trip to the settings
 * page. Every way out goes through finishWithResult, which sends one broadcast limited to this
 * package, carrying the request key and the outcome, and then finishes.
 */
package com.welvelix.common.runtimepermissionguide.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.welvelix.common.activity.ThinkActivity;

import ui.listener.DialogCancelListener;
import ui.listener.DialogConfirmListener;

/**
 * Asks for the given runtime permissions and broadcasts the result, under the caller's request
 * key, to the PermissionRequester that started it. When a permission is denied for good and the
 * caller asks for it, a dialog suggests granting it in the app's settings.
 */
public class RuntimePermissionRequestActivity extends ThinkActivity {
    public static final String ACTION_RESULT = "permission.PermissionRequester.RESULT";
    public static final String EXTRA_REQUEST_KEY = "request_key";
    public static final String EXTRA_GRANTED = "granted";

    /**
     * These request codes tell the system's permission answer apart from the return from the
     * settings screen.
     */
    private static final int REQUEST_PERMISSIONS = 1;
    private static final int REQUEST_SETTINGS = 2;

    public String[] permissions;
    public String requestKey;
    public boolean showSuggestDialog;
    public boolean openSettings;
    public String title;
    public String message;
    /**
     * Set by the first finishWithResult call, so that back press, the settings return and dialog
     * clicks together send at most one result.
     */
    public boolean resultSent;

    public static void start(Context context, String[] permissions, String requestKey, boolean showSuggestDialog,
                             boolean openSettings, String title, String message) {
        Intent intent = new Intent(context, RuntimePermissionRequestActivity.class);
        // These extra keys are the ones onCreate reads, and renaming one on either side loses that
        // argument.
        intent.putExtra("permissions", permissions);
        intent.putExtra(EXTRA_REQUEST_KEY, requestKey);
        intent.putExtra("show_suggest_dialog", showSuggestDialog);
        intent.putExtra("open_settings", openSettings);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        permissions = intent.getStringArrayExtra("permissions");
        requestKey = intent.getStringExtra(EXTRA_REQUEST_KEY);
        showSuggestDialog = intent.getBooleanExtra("show_suggest_dialog", false);
        openSettings = intent.getBooleanExtra("open_settings", false);
        title = intent.getStringExtra("title");
        message = intent.getStringExtra("message");
        // On recreation the fields are read again from the intent, but the request is not sent a
        // second time.
        if (savedInstanceState != null) {
            return;
        }
        // A null or empty list, or one already fully granted, reports true without asking. The
        // null check must come first because allGranted loops over the array.
        if (permissions == null || permissions.length == 0 || allGranted()) {
            finishWithResult(true);
        } else {
            requestPermissions(permissions, REQUEST_PERMISSIONS);
        }
    }

    public boolean allGranted() {
        // Reads the current grant state rather than the result arrays, so an empty array counts as
        // all granted.
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, perms, grantResults);
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        if (allGranted()) {
            finishWithResult(true);
            return;
        }
        // A permission that is still denied and for which the system no longer wants a rationale
        // counts as denied for good, and one such permission is enough. For example, camera
        // granted and microphone denied with no rationale sets this to true.
        boolean deniedForGood = false;
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
                    && !shouldShowRequestPermissionRationale(permission)) {
                deniedForGood = true;
            }
        }
        if (showSuggestDialog && deniedForGood) {
            SuggestGrantRuntimePermissionDialogFragment fragment = new SuggestGrantRuntimePermissionDialogFragment();
            // The dialog can't be cancelled, so the user must pick a button before a result is
            // sent.
            fragment.setCancelable(false);
            fragment.show(getSupportFragmentManager(), "SuggestGrantRuntimePermissionDialogFragment");
        } else {
            finishWithResult(false);
        }
    }

    /**
     * Opens the app's settings page when the caller allows it; the result is sent on return.
     */
    public void onSuggestDialogPositiveClicked() {
        dismissDialogFragmentSafely("SuggestGrantRuntimePermissionDialogFragment");
        if (!openSettings) {
            finishWithResult(false);
            return;
        }
        // Opens this package's details page. If starting it throws, the request ends as denied.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
        try {
            startActivityForResult(intent, REQUEST_SETTINGS);
        } catch (Exception e) {
            finishWithResult(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SETTINGS) {
            // The result code is ignored, because grants made on the settings page are found by
            // checking again.
            finishWithResult(allGranted());
        }
    }

    public void dismissDialogFragmentSafely(String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    public void finishWithResult(boolean granted) {
        if (!resultSent) {
            resultSent = true;
            Intent result = new Intent(ACTION_RESULT);
            // Limiting the broadcast to this package keeps the request key and result inside the
            // app.
            result.setPackage(getPackageName());
            result.putExtra(EXTRA_REQUEST_KEY, requestKey);
            result.putExtra(EXTRA_GRANTED, granted);
            sendBroadcast(result);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Backing out reports the current state, so permissions granted in the meantime still
        // count as granted.
        finishWithResult(allGranted());
    }

    public static class SuggestGrantRuntimePermissionDialogFragment extends DialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            // The dialog reads its title and message from the host, so only this activity can show
            // it.
            RuntimePermissionRequestActivity activity = (RuntimePermissionRequestActivity) requireActivity();
            return new AlertDialog.Builder(activity)
                    .setTitle(activity.title)
                    .setMessage(activity.message)
                    .setPositiveButton(android.R.string.ok, new DialogConfirmListener(this, 0))
                    .setNegativeButton(android.R.string.cancel, new DialogCancelListener(this, 0))
                    .create();
        }
    }
}
