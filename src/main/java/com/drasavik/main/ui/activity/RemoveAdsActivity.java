/*
 * Hosts RemoveAdsDialogFragment with an empty argument bundle, choosing bottom-sheet presentation
 * only when the screen is not a tablet.
 */
package com.drasavik.main.ui.activity;

import android.os.Bundle;

import app.log.Logger2;
import app.ui.dialog.RemoveAdsDialogFragment;

import display.ScreenUtils;

public class RemoveAdsActivity extends VDBaseDialogFragmentActivity {

    public static final Logger2 LOG = Logger2.forClass(RemoveAdsActivity.class);
    /**
     * Shared across instances, with 0 meaning no time has been recorded.
     */
    public static long lastShowTime = 0;

    @Override
    public final boolean shouldUseBottomSheet() {
        return !ScreenUtils.isTablet(this);
    }

    @Override
    public final void showBottomSheetDialog() {
        try {
            RemoveAdsDialogFragment fragment = new RemoveAdsDialogFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            // An IllegalStateException from showing, for example after state has been saved, is
            // swallowed, so no dialog appears.
            fragment.showActivity(RemoveAdsActivity.this, "RemoveAdsBottomSheetDialogFragment");
        } catch (IllegalStateException e) {
            // ignore
        }

    }
}
