/*
 * A NestedWebView that saves a tab's back/forward history to a per-tab file on a background
 * thread. Record files live in a folder that is either set explicitly or created lazily under the
 * external cache directory.
 */
package com.drasavik.main.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.webkit.WebBackForwardList;

import format.StringFormatter;
import app.log.Logger2;
import app.log.ThreadPools;

import java.io.File;

import app.ui2.SaveHistoryTask;

import webview.NestedWebView;

public class VDWebView extends NestedWebView {
    public static final Logger2 LOG7 = new Logger2("VDWebView");
    public File backForwardRecordFolder;

    public VDWebView(Context context) {
        super(context);
    }

    public VDWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final File getBackForwardRecordFile(final long tabId) {
        // The default cache folder is used only while no folder has been set; the setter can
        // replace it at any time.
        if (backForwardRecordFolder == null) {
            backForwardRecordFolder = new File(getContext().getExternalCacheDir().getAbsolutePath(), "webview_back_forward_record");
        }
        String fileName = StringFormatter.concat(tabId, "tab_");
        return new File(backForwardRecordFolder, fileName);
    }

    public final void saveBackForwardHistory(final long tabId) {
        final Bundle bundle = new Bundle();
        // saveState fills the bundle on the calling thread, since WebView methods must run on the
        // UI thread; only the disk write is handed to the background executor.
        final WebBackForwardList historyList = saveState(bundle);
        ThreadPools.backgroundExecutor.execute(new SaveHistoryTask(this, tabId, historyList, bundle));
    }

    public void setBackForwardHistoryRecordBaseFolder(File folder) {
        backForwardRecordFolder = folder;
    }

    public interface OnFinishListener {
        void onFinish();
    }

}
