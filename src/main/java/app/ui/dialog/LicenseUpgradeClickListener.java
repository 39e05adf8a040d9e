/*
 * Button handler for the downgrade dialog that either just closes it or starts an upgrade flow.
 * When upgrades are allowed, purchase scene 3 with a purchase URL launches an intent built by
 * UpgradeIntentFactory through the host activity. Any other case opens the cloud license upgrade
 * screen, tagged with the DowngradeDialog scene. Every path ends by dismissing the dialog.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.license.ui.activity.BaseLicenseUpgradeActivity;
import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.activity.cloud.CloudLicenseUpgradeActivity;

import app.billing4.UpgradeIntentFactory;

public final class LicenseUpgradeClickListener implements View.OnClickListener {

	public final DowngradeDialogFragment dialog;
	public final boolean allowUpgrade;
	public final int purchaseScene;
	public final String purchaseUrl;

	public LicenseUpgradeClickListener(DowngradeDialogFragment downgradeDialogFragment, boolean z, int i, String str) {
		this.dialog = downgradeDialogFragment;
		this.allowUpgrade = z;
		this.purchaseScene = i;
		this.purchaseUrl = str;
	}

	@Override
	public final void onClick(View view) {
		DowngradeDialogFragment dialog = this.dialog;
		// With allowUpgrade false the button acts as a plain close.
		if (!allowUpgrade) {
			dialog.dismiss();
			return;
		}
		if (purchaseScene == 3) {
			String str = purchaseUrl;
			if (!TextUtils.isEmpty(str)) {
				FragmentActivity activity = dialog.getActivity();
				// The launch route depends on the host type. License upgrade activities and
				// MainActivity use their own launcher fields, other activities start the intent
				// directly, and with no activity nothing is launched.
				if (activity instanceof BaseLicenseUpgradeActivity) {
					BaseLicenseUpgradeActivity baseLicenseUpgradeActivity = (BaseLicenseUpgradeActivity) activity;
					Intent a = UpgradeIntentFactory.createIntent(str, baseLicenseUpgradeActivity.getPackageName());
					baseLicenseUpgradeActivity.resultLauncher.launch(a, null);
				} else if (activity instanceof MainActivity) {
					MainActivity mainActivity = (MainActivity) activity;
					Intent a2 = UpgradeIntentFactory.createIntent(str, mainActivity.getPackageName());
					mainActivity.downgradeLauncher.launch(a2, null);
				} else if (activity != null) {
					activity.startActivity(UpgradeIntentFactory.createIntent(str, activity.getPackageName()));
				}
				dialog.dismiss();
			} else {
				// In scene 3, an empty or null URL falls back to the cloud upgrade screen, the
				// same as the other scenes.
				Activity activity2 = dialog.getActivity();
				Intent intent = new Intent(activity2, CloudLicenseUpgradeActivity.class);
				intent.putExtra("purchase_scene", "DowngradeDialog");
				if (activity2 != null) {
					activity2.startActivity(intent);
				}
				dialog.dismiss();
			}
		} else {
			Activity activity3 = dialog.getActivity();
			Intent intent = new Intent(activity3, CloudLicenseUpgradeActivity.class);
			intent.putExtra("purchase_scene", "DowngradeDialog");
			// The intent is built even when the activity is null, but it is started only when an
			// activity exists.
			if (activity3 != null) {
				activity3.startActivity(intent);
			}
			dialog.dismiss();
		}
		dialog.dismiss();
	}
}
