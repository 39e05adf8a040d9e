/*
 * Shows a diagnostic screen of device and install values as rows, some of which can be acted on.
 * onCreate sets up the layout and title bar, then loadInfoItems builds each row with a numeric
 * type and gives the list to the adapter of tlv_infos. Row clicks go to itemClickListener, which
 * uses that type to open one of the two nested dialog fragments or to copy a value to the
 * clipboard. The advertising ID and push token rows get no value in loadInfoItems. A background
 * task and a completion listener created there receive this activity, and the copy actions read
 * the matching string fields at click time.
 */
package com.drasavik.common.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import app.dispatch.DialogShowListener;
import app.dispatch.LaunchTimesClickListener;
import app.dispatch.MiscInfoClickListener;
import dispatch.PushTokenCompleteListener;
import app.dispatch.TaskRunnable;
import app.log.Logger2;
import app.adapters.NetworkPermissionWarning;
import app.support.ConfigPrefs;
import app.util.AppUtils;

import com.google.firebase.messaging.FirebaseMessaging;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ui.activity.BaseActivity;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.dialog.c_2;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import ui.AndroidIdItem;
import ui.InfoListAdapter;
import ui.ThinkItem;
import ui.SelectionDialogController;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class MiscInfoActivity extends BaseActivity {

    // Handles clicks on the info items by their item id
    public final SelectionDialogController.SelectionListener itemClickListener = new SelectionDialogController.SelectionListener() {
        @Override
        public final void onItemClick(int position, int type) {
            if (type != 1) {
                if (type == 7) {
                    // TextUtils.isEmpty covers both null and an empty value, so a click before
                    // advertisingId is set returns without a toast, unlike the push token branch.
                    if (!TextUtils.isEmpty(MiscInfoActivity.this.advertisingId)) {
                        ((ClipboardManager) getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(null, MiscInfoActivity.this.advertisingId));
                        Toast.makeText(MiscInfoActivity.this, "Already copied to ClipBoard.", 0).show();
                        return;
                    }
                    return;
                } else if (type != 9) {
                    if (type == 10) {
                        // The stored int is widened to long because the dialog reads it back with
                        // getLong, and a Bundle only returns the value when putLong and getLong
                        // agree on the type.
                        long freshInstallVersionCode = ConfigPrefs.prefs.getInt(MiscInfoActivity.this, 0, "FreshInstallVersionCode");

                        UpdateVersionCodeDialogFragment fragment = new UpdateVersionCodeDialogFragment();

                        Bundle args = new Bundle();
                        args.putLong("version_code", freshInstallVersionCode);
                        fragment.setArguments(args);

                        // Only this path supplies the version_code argument, which
                        // UpdateVersionCodeDialogFragment reads without a null check.
                        fragment.showSafely(MiscInfoActivity.this, "UpdateVersionCodeDialogFragment");
                        return;
                    }
                } else if (!TextUtils.isEmpty(MiscInfoActivity.this.pushInstanceToken)) {
                    ((ClipboardManager) getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(null, MiscInfoActivity.this.pushInstanceToken));
                    Toast.makeText(MiscInfoActivity.this, "Already copied to ClipBoard.", 0).show();
                    return;
                } else {
                    Toast.makeText(MiscInfoActivity.this, "PushInstanceToken is not found", 0).show();
                    return;
                }
                // Reached for types other than 1, 7, 9 and 10. Returning here keeps them from
                // falling through to the launch count dialog below.
                return;
            }
            LaunchCountDialogFragment launchCountDialogFragment = new LaunchCountDialogFragment();
            launchCountDialogFragment.show(getSupportFragmentManager(), "LaunchCountDialogFragment");
        }
    };

    public static final Logger2 logger = new Logger2(Logger2.createTag(""));

    public ThinkItem googleAdIdItem;

    /**
     * Read by the type 7 click; while null the copy is skipped.
     */
    public String advertisingId;
    /**
     * Read by the type 9 click; when null or empty, the click shows a not-found toast instead of
     * copying.
     */
    public String pushInstanceToken;

    public ThinkItem pushTokenItem;

    /**
     * Offers two actions on the stored launch count: Reset to 0 at position 0 and Increase at
     * position 1. LaunchTimesClickListener receives this fragment and handles the chosen position.
     */
    public static class LaunchCountDialogFragment extends ThinkDialogFragment<MiscInfoActivity> {

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            ArrayList<c_2.c_3> items = new ArrayList<>();
            items.add(new c_2.c_3("Reset to 0"));
            items.add(new c_2.c_3("Increase"));
            ThinkDialogFragment.Builder thinkDialogBuilder = new ThinkDialogFragment.Builder(getActivity());
            thinkDialogBuilder.title = "Launch Count";
            LaunchTimesClickListener clickListener = new LaunchTimesClickListener(this);
            thinkDialogBuilder.items = items;
            thinkDialogBuilder.itemClickListener = clickListener;
            return thinkDialogBuilder.create();
        }
    }

    public static class UpdateVersionCodeDialogFragment extends ThinkDialogFragment<MiscInfoActivity> {

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // Assumes getArguments() is non-null, which holds when the fragment is created by the
            // type 10 click handler.
            long currentVersionCode = getArguments().getLong("version_code");

            MaterialEditText editText = new MaterialEditText(requireActivity());
            editText.setMetTextColor(getActivity().getColor(R.color.th_dialog_content_text));
            editText.setFloatingLabel(2);
            editText.setHint("Version Code");
            editText.setText(String.valueOf(currentVersionCode));
            editText.setFloatingLabelText(null);
            editText.setSingleLine(true);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the field spans the dialog width.
            // The margins reuse the dialog content padding so the field lines up with other dialog
            // content.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical));
            editText.setLayoutParams(layoutParams);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);

            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            builder.title = "Update Version Code";
            builder.customView = editText;
            // The OK button gets no click listener here. The show listener below receives the
            // dialog, the field and this fragment, so any use of the typed value goes through it.
            builder.setPositiveButton(R.string.ok, null);
            AlertDialog alertDialog = builder.create();
            alertDialog.setOnShowListener(new DialogShowListener(alertDialog, editText, this));
            return alertDialog;
        }
    }

    /**
     * Builds the rows in display order: Android ID, launch count, fresh install version code,
     * advertising ID, push token and app installer. It must run after setContentView, because it
     * looks up tlv_infos at the end.
     */
    public final void loadInfoItems() {
        List<ThinkItem> thinkItems = new LinkedList<>();

        Logger2 appUtilsLogger = AppUtils.logger;
        // Read from Settings.Secure under the android_id key. This row gets no click listener.
        String androidId = Settings.Secure.getString(getContentResolver(), "android_id");
        AndroidIdItem androidIdItem = new AndroidIdItem(this, "Android ID", androidId);
        thinkItems.add(androidIdItem);

        long launchTimes = ConfigPrefs.getLaunchTimes(this);
        ThinkItem launchCountItem = new ThinkItem(this, 1, "Launch Count");
        // Appending to an empty literal turns the long count into text, so 12 becomes "12".
        launchCountItem.setValue(launchTimes + "");
        launchCountItem.setThinkItemClickListener(itemClickListener);
        thinkItems.add(launchCountItem);

        long freshInstallVersionCode = ConfigPrefs.prefs.getInt(this, 0, "FreshInstallVersionCode");
        ThinkItem freshInstallVersionCodeItem = new ThinkItem(this, 10, "Fresh Install Version Code");
        freshInstallVersionCodeItem.setValue(String.valueOf(freshInstallVersionCode));
        freshInstallVersionCodeItem.setThinkItemClickListener(itemClickListener);
        thinkItems.add(freshInstallVersionCodeItem);

        googleAdIdItem = new ThinkItem(this, 7, "Google Advertising ID");
        googleAdIdItem.setThinkItemClickListener(itemClickListener);
        thinkItems.add(googleAdIdItem);
        // Runs TaskRunnable with this activity on AsyncTask's shared background executor, so this
        // method does not wait for it.
        AsyncTask.execute(new TaskRunnable(this, 0));

        pushTokenItem = new ThinkItem(this, 9, "Push Instance Token");
        // The token request is asynchronous. PushTokenCompleteListener gets this activity and runs
        // once the task completes, not during this method.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new PushTokenCompleteListener(this));
        pushTokenItem.setThinkItemClickListener(itemClickListener);
        thinkItems.add(pushTokenItem);

        ThinkItem appInstallerItem = new ThinkItem(this, 8, "App Installer");
        // Null when the package manager has no installer recorded for this app; the row then shows
        // unknown.
        String installerPackageName = getPackageManager().getInstallerPackageName(getPackageName());
        NetworkPermissionWarning.sendConcatenated("app installer: ", installerPackageName, logger);
        appInstallerItem.setValue(installerPackageName == null ? "unknown" : installerPackageName);
        appInstallerItem.setThinkItemClickListener(itemClickListener);
        thinkItems.add(appInstallerItem);

        InfoListAdapter listAdapter = new InfoListAdapter(thinkItems);
        ((ThinkList) findViewById(R.id.tlv_infos)).setAdapter(listAdapter);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, or findViewById here and in loadInfoItems would return
        // null.
        setContentView(R.layout.activity_misc_info);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle("App Misc Info");
        configure.setBackButton(R.drawable.th_ic_vector_arrow_back, new MiscInfoClickListener(this, 0));
        configure.apply();
        loadInfoItems();
    }
}
