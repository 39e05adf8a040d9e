// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.sdk.nativeAd;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.download.ui.LocalVideoListFragment;

import com.drasavik.main.ui.activity.cloud.CloudManagementActivity;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * One object with two entry points. As an activity-result callback, first must be a
 * LocalVideoListFragment; as a title bar click callback, it must be a CloudManagementActivity. The
 * other type makes the cast throw ClassCastException.
 */
public class d_2 implements ActivityResultCallback<ActivityResult>, titlebar.TitleBarClickCallback {
    public Object first;

    public d_2(Object p0) {
        this.first = p0;
    }

    /**
     * The user answered the system's request to delete the local videos the list asked about:
     * once they are deleted, the count is shown, selection ends and the list is loaded again.
     */
    @Override
    public void onActivityResult(ActivityResult result) {
        LocalVideoListFragment fragment = (LocalVideoListFragment) first;
        // A refused or cancelled request gives a non-OK code and changes nothing. A detached
        // fragment is also skipped, since requireContext below would throw IllegalStateException.
        if (result.getResultCode() != Activity.RESULT_OK || fragment.getContext() == null) {
            return;
        }
        // Read before selection mode is switched off below.
        int count = fragment.selectedCount;
        // count both picks the plural form and fills in the number; for example, 3 selects the
        // plural wording with 3 in it.
        Toast.makeText(fragment.requireContext(),
                fragment.getResources().getQuantityString(R.plurals.delete_success, count, count), Toast.LENGTH_SHORT).show();
        fragment.setSelectionMode(false);
        // Reloaded with the current sortType and folderId, so the deleted videos leave the list.
        fragment.presenterProvider.getPresenter().onSelectionIndex(fragment.sortType, fragment.folderId);
    }

    /**
     * CloudManagementActivity's refresh button: the cloud licence is refreshed and the page
     * reloaded.
     */
    @Override
    public void onClick(View view) {
        ((CloudManagementActivity) first).presenterProvider.getPresenter().setVisible(true);
    }
}
