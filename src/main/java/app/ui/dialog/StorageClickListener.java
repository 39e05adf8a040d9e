/*
 * Click handler whose behaviour depends on actionType. Action 0 is bound to the USB row of the
 * download location dialog. Any other value attaches a FloatingView to the View passed as context,
 * with true as the second argument.
 */
package app.ui.dialog;

import android.view.View;

import widget.FloatingView;
import app.log.Logger2;
import app.network.StorageUtils;

public final class StorageClickListener implements View.OnClickListener {

	public final int actionType;
	public final Object target;
	/**
	 * Typed as Object so that one class serves both modes. It is cast to a View only for non-zero
	 * actions.
	 */
	public final Object context;

	public StorageClickListener(int actionType, Object target, Object context) {
		this.actionType = actionType;
		this.target = target;
		this.context = context;
	}

	@Override
	public final void onClick(View view) {
		int actionType = this.actionType;
		Object target = this.target;
		switch (actionType) {
			case 0:
				// No action is taken for the USB option.
				ChooseDownloadLocationDialog dialog = (ChooseDownloadLocationDialog) target;
				Logger2 logger2 = ChooseDownloadLocationDialog.LOG;
				Logger2 storageLog = StorageUtils.LOG;
				break;
			default:
				FloatingView floatingView = (FloatingView) target;
				View context = (View) this.context;
				int mode = FloatingView.defaultMode;
				floatingView.attach(context, true);
				break;
		}
	}
}
