/*
 * Handles a tap on an image row. It flips the selected flag of that row's DownloadItem and asks
 * DownloadImageAdapter to redraw the row's selection through bindSelection. If the adapter has a
 * SelectAllChecker, that checker is then told to update its state.
 */
package app.norritro.ui;

import android.view.View;

import model.DownloadItem;
import app.ui.dialog.SelectAllChecker;

public final class ToggleClickListener implements View.OnClickListener {
	public final DownloadImageAdapter host;
	/**
	 * Captured when the listener is built. It is not refreshed if the row later moves.
	 */
	public final int position;
	public final DownloadItem settings;
	public final DownloadImageAdapter.ImageViewHolder option;

	public ToggleClickListener(DownloadImageAdapter host, DownloadItem settings, DownloadImageAdapter.ImageViewHolder option, int position) {
		this.host = host;
		this.settings = settings;
		this.option = option;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		final DownloadItem settings = this.settings;

		settings.selected = !(settings.selected);
		DownloadImageAdapter host = this.host;
		host.bindSelection(option, position);

		final SelectAllChecker callback = host.host;
		if (callback != null) {
			callback.updateState();
		}
	}
}
