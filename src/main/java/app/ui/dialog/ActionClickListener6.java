/*
 * Click handler whose behaviour depends on actionType. Action 0 opens a bundled guide page in the
 * main browser from the try-download dialog. Any other value closes the set-as-default screen,
 * saving its never-show choice first when it is checked.
 */
package app.ui.dialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.activity.SetAsDefaultActivity;

import app.support.ConfigPrefs;

public final class ActionClickListener6 implements View.OnClickListener {

	public final int actionType;
	public final Object target;

	public ActionClickListener6(Object target, int actionType) {
		this.actionType = actionType;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {
		switch (actionType) {
			case 0:
				TryDownloadNavigationDialog dialog = (TryDownloadNavigationDialog) this.target;
				FragmentActivity activity = dialog.getActivity();
				// Only a MainActivity host can open the page. With any other host the click does
				// nothing and the dialog stays open.
				if (activity instanceof MainActivity) {
					((MainActivity) activity).openBrowserUrl("file:///android_asset/guide/index.html", false, false);
					dialog.dismiss();
				}
				break;
			default:
				SetAsDefaultActivity activity2 = (SetAsDefaultActivity) this.target;
				if (activity2.neverShowCheckBox.isChecked()) {
					ConfigPrefs.prefs.putBoolean(activity2, "set_as_default_browser_never_show", true);
				}
				activity2.finish();
				break;
		}
	}
}
