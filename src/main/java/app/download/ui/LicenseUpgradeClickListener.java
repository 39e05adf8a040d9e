/*
 * Title-bar callback that opens the license upgrade activity from a DownloadedParentListFragment.
 * Any other target type throws ClassCastException on the click.
 */
package app.download.ui;

import android.content.Intent;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;
import io.bidmachine.NetworkRegistry;

public final class LicenseUpgradeClickListener implements titlebar.TitleBarClickCallback, NetworkRegistry.c_2 {

    public final Object target;

    public LicenseUpgradeClickListener(Object target) {
        this.target=target;
    }

    @Override
    public void onClick(View view) {
        final DownloadedParentListFragment f=(DownloadedParentListFragment) this.target;

        Intent intent = new Intent(f.getActivity(), AppLicenseUpgradeActivity.class);
        f.startActivity(intent);
    }

}
