// The app's own merged class under the Pangle SDK package: only the cases its callers use.
package com.bytedance.sdk.openadsdk.common;

import android.view.View;

/**
 * Click listener with a target and a kind; kinds 1 and 3 cast first to different classes, and
 * other kinds do nothing.
 */
public class d_2 implements View.OnClickListener {
    public Object first;
    public int kind;

    public d_2(Object p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void onClick(View v) {
        // 1: the back button of the advanced feedback screen closes it.
        if (kind == 1) {
            ((com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity) first).finish();
        } else if (kind == 3) {
            // 3: back in the album picker's create panel: to the album list, or closed when there
            // is no album to pick.
            app.ui.dialog.SelectAlbumDialogFragment fragment = (app.ui.dialog.SelectAlbumDialogFragment) first;
            // A null list and an empty list are handled alike; dismissAllowingStateLoss also works
            // after the fragment's state is saved.
            if (fragment.albums == null || fragment.albums.isEmpty()) {
                fragment.dismissAllowingStateLoss();
            } else {
                // Swaps the containers: the create panel hides and the album list shows.
                fragment.createAlbumContainer.setVisibility(View.GONE);
                fragment.albumListContainer.setVisibility(View.VISIBLE);
            }
        }
    }
}
