/*
 * Ignores both the request key and the bundle, and asks MainActivity to refresh its tab state each
 * time the result fires.
 */
package app.bridge;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.drasavik.main.ui.activity.MainActivity;

import app.download.ui.DownloadedTabFragment;

/**
 * Result listener for "request_key_file_read": a downloaded file was read, so the activity
 * refreshes the Downloaded tab's badge.
 */
public final class FileReadCallback implements androidx.fragment.app.FragmentResultListener {
    public final DownloadedTabFragment fragment;

    public FileReadCallback(DownloadedTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        FragmentActivity activity = fragment.getActivity();
        // A fragment that is not attached returns a null activity, which fails instanceof, so
        // nothing is refreshed.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).refreshTabState();
        }
    }
}
