// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.sdk.nativeAd;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.download.ui.LocalVideoListFragment;
import app.log.TaskExecutor;
import app.norritro.ui.DownloadedVideoAdapter;
import app.task2.FileExistenceCheckTask;

import com.drasavik.main.ui.presenter.AllLocalVideoListPresenter;

/**
 * The user answered the request for write access to the selected local videos that are to be
 * deleted. Once granted, they are deleted as on versions that need no such request, with the
 * presenter's progress callbacks.
 */
public class e_2 implements ActivityResultCallback<ActivityResult> {
    public final LocalVideoListFragment fragment;

    public e_2(LocalVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        DownloadedVideoAdapter adapter = fragment.adapter;
        // Three guards: a refused request, no adapter to read the selection from, or a detached
        // fragment (requireContext would throw). Each ends here with nothing deleted.
        if (result.getResultCode() != Activity.RESULT_OK || adapter == null || fragment.getContext() == null) {
            return;
        }
        // The cast expects the fragment's presenter to be an AllLocalVideoListPresenter; any other
        // presenter type throws ClassCastException.
        AllLocalVideoListPresenter presenter = (AllLocalVideoListPresenter) fragment.presenterProvider.getPresenter();
        // Built from the adapter's selection as it stands when the result arrives.
        FileExistenceCheckTask task = new FileExistenceCheckTask(fragment.requireContext(), adapter.getSelectedItems());
        // The listener is set before execute, so the task never starts without its callbacks.
        task.listener = presenter.adapterListener;
        TaskExecutor.execute(task);
    }
}
