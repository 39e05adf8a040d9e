/*
 * Implements three callback interfaces on one class, each casting the stored target to its own
 * class. As a fragment-result listener, type 0 relays a browser URL from a DownloadedListFragment
 * to its parent fragment manager under another key, and other types handle the exit-confirm result
 * in MainActivity. As an option callback it copies a bottom menu's content URL to the clipboard.
 * As an Executable it forwards a result to a bidmachine callback together with the current session
 * id.
 */
package app.download.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.drasavik.main.model.BrowserUrlData;
import com.drasavik.main.ui.activity.MainActivity;

import app.norritro.ui.OptionItemProvider;
import app.util.LogFormatter;
import app.log.Logger2;
import app.support.BrowserUrlCache;
import app.support.TabController;
import app.ui.dialog.BottomMenuDialogFragment;
import app.ui.listeners2.ShowWebDownloadTask;

import io.bidmachine.Executable;
import io.bidmachine.SessionManager;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * Construct it with a target that matches the entry point that will be called; the type code is
 * read only by onFragmentResult.
 */
public final class DialogResultListener implements androidx.fragment.app.FragmentResultListener, OptionItemProvider.OptionClickCallback, Executable {
    public final int type;
    public final Object target;

    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        int i = this.type;
        final Object obj = this.target;
        switch (i) {
            case 0:
                DownloadedListFragment downloadedListFragment = (DownloadedListFragment) obj;
                Logger2 logger2 = DownloadedListFragment.LOG;
                // The value is read from "fragment_result_bundle_key_start_open_browser" and
                // re-published as "fragment_result_bundle_key_open_browser_url" under request key
                // "request_key_start_open_browser"; a missing value travels as null.
                downloadedListFragment.getParentFragmentManager().setFragmentResult("request_key_start_open_browser", LogFormatter.bundleOf("fragment_result_bundle_key_open_browser_url", bundle.getString("fragment_result_bundle_key_start_open_browser")));
                return;
            default:
                final MainActivity mainActivity = (MainActivity) obj;
                Logger2 logger22 = MainActivity.LOG;
                // Results under any request key other than "request_key" are ignored.
                if (str.equals("request_key")) {
                    final BrowserUrlCache instance = BrowserUrlCache.getInstance(mainActivity);
                    String string = bundle.getString("bundle_result");
                    if (string == null) {
                        mainActivity.dismissDialog("ExitAppConfirmBottomSheetFragmentEx");
                    } else if (string.equals("bundle_positive")) {
                        if (!TextUtils.isEmpty(bundle.getString("bundle_url"))) {
                            BrowserUrlData browserUrlData = instance.urlData;
                            if (browserUrlData != null) {
                                long j = browserUrlData.timestamp;
                                mainActivity.switchTab(0);
                                new Handler().postDelayed(new ShowWebDownloadTask(mainActivity, j), 500);
                                TabController.getInstance(mainActivity).removeTab(instance.lastUpdateTime);
                            }
                        }
                    } else if (string.equals("bundle_negative")) {
                        // A result string other than positive or negative does nothing.
                        new MainActivity.ClearDataDialogFragment().show(mainActivity.getSupportFragmentManager(), "ExitAppConfirmBottomSheetFragment");
                    }
                }
                return;
        }
    }

    @Override
    public void onOptionSelected() {
        final BottomMenuDialogFragment bottomMenuDialogFragment = (BottomMenuDialogFragment) this.target;
        String str = bottomMenuDialogFragment.contentUrl;
        Context context = bottomMenuDialogFragment.getContext();
        if (context != null && !TextUtils.isEmpty(str)) {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService("clipboard");
            if (!TextUtils.isEmpty(str)) {
                clipboardManager.setPrimaryClip(ClipData.newPlainText("link", str));
                Toast.makeText(context, R.string.link_copied, 0).show();
            }
        }
        // The dialog is dismissed even when there was no context or URL and nothing was copied.
        bottomMenuDialogFragment.dismissAllowingStateLoss();
    }

    public DialogResultListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public void execute(Object obj) {
        io.bidmachine.r1_2.c_2 callback = (io.bidmachine.r1_2.c_2) this.target;
        io.bidmachine.r1_2.a_2 result = (io.bidmachine.r1_2.a_2) obj;
        ((io.bidmachine.a1_2.b_2) callback).this$0.b(SessionManager.get().getSessionId(), result.a, result.b);
    }
}
