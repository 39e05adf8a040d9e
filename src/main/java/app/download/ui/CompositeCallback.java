/*
 * Casts its stored target to DownloadedParentListFragment when the title bar button is clicked and
 * starts the licence upgrade activity, using the fragment's activity as the Intent context.
 */
package app.download.ui;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;


import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;

/**
 * Opens the licence upgrade screen from the downloaded list's title bar button.
 */
public final class CompositeCallback implements TitleBar.ButtonClickListener {
    public final Object target;

    public CompositeCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public void onButtonClick(View view) {
        // A target of any other type throws ClassCastException here.
        Fragment fragment = (DownloadedParentListFragment) this.target;
        fragment.startActivity(new Intent(fragment.getActivity(), AppLicenseUpgradeActivity.class));
    }
}
