// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.sdk.nativeAd;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.download.ui.LocalVideoListFragment;

/**
 * The app a local video was opened in has returned: the list is loaded again, since the file may
 * have been changed or deleted there.
 */
public class c_2 implements ActivityResultCallback<ActivityResult> {
    public final LocalVideoListFragment fragment;

    public c_2(LocalVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // getContext returns null when the fragment is not attached to a host, so a result that
        // arrives then is ignored.
        if (fragment.getContext() == null) {
            return;
        }
        // The result code is not checked, so any return reloads the list. The fragment's current
        // sortType and folderId keep the order and folder as they were.
        fragment.presenterProvider.getPresenter().onSelectionIndex(fragment.sortType, fragment.folderId);
    }
}
