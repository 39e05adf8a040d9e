/*
 * Dialog that invites the user to try a demo download. On start it stretches its window to full
 * width and centres it. It also wires a close icon whose visibility comes from remote config,
 * shows HTML-formatted tips text, and lets the try-now button open the bundled guide through
 * ActionClickListener6 action 0.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.common.ui.dialog.CommonDialogFragment;

import app.remoteconfig.RemoteConfig;
import wdownloader.webpage.picture.saver.video.downloader.R;

public class TryDownloadNavigationDialog extends CommonDialogFragment {

	@Nullable
	@Override
	public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
		return layoutInflater.inflate(R.layout.fragment_dialog_try_download_navigation, viewGroup, false);
	}

	@Override
	public final void onStart() {
		Dialog dialog = getDialog();
		// Without a dialog window the method returns before super.onStart, so both the layout
		// changes and the base start logic are skipped.
		if (dialog == null || dialog.getWindow() == null) {
			return;
		}

		WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
		// -1 is MATCH_PARENT and 17 is Gravity.CENTER.
		attributes.width = -1;
		attributes.gravity = 17;
		dialog.getWindow().setAttributes(attributes);
		super.onStart();
	}

	@Override
	public final void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
		super.onViewCreated(view, bundle);

		ImageView imgClose = view.findViewById(R.id.img_close);
		imgClose.setOnClickListener(new ActivityClickListener(this, 0));

		// The close icon is shown unless the remote flag is false, with true as the default. It is
		// then drawn at 20% opacity immediately.
		if (RemoteConfig.getInstance().getBoolean("vd", "ShowCloseIconOnTryDemoDownloadDialog", true)) {
			imgClose.animate().alpha(0.2f).setDuration(0);
			imgClose.setVisibility(View.VISIBLE);
		} else {
			imgClose.setVisibility(View.GONE);
		}

		((TextView) view.findViewById(R.id.tv_tips)).setText(Html.fromHtml(getString(R.string.try_download_navigation_tips)));

		((Button) view.findViewById(R.id.btn_try_now)).setOnClickListener(new ActionClickListener6(this, 0));
	}
}
