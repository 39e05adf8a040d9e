/*
 * Handles a tap on one row of the dark mode option list. It turns the row's adapter position into
 * a mode number and stores it as the selected mode on the dialog fragment's adapter, refreshing
 * that adapter. It then posts the mode to the parent fragment manager as a fragment result and
 * dismisses the dialog.
 */
package app.norritro.ui;

import android.os.Bundle;
import android.view.View;

import app.download.ui.SupportedLinkListener;
import app.ui.dialog.DarkModeDialogFragment;

public final class DarkModeClickListener implements View.OnClickListener {
	public final DarkModeOptionAdapter.OptionViewHolder holder;
	public final DarkModeOptionAdapter.OptionClickListener listener;

	public DarkModeClickListener(DarkModeOptionAdapter.OptionViewHolder holder, SupportedLinkListener listener) {
		this.holder = holder;
		this.listener = listener;
	}


	@Override
	public final void onClick(View v) {
		final int mode;
		if (listener != null) {
			final int position = holder.getAbsoluteAdapterPosition();
			// Positions 0, 1 and 2 give modes 1, 2 and 3, the same order as the adapter's modes
			// array. Any other position, such as RecyclerView.NO_POSITION (-1), gives 0.
			switch (position) {
				case 2:
					mode = 3;
					break;
				case 1:
					mode = 2;
					break;
				case 0:
					mode = 1;
					break;
				default:
					mode = 0;
			}

			DarkModeDialogFragment fragment = (DarkModeDialogFragment) ((SupportedLinkListener) listener).target;
			fragment.adapter.selectedMode= mode;
			fragment.adapter.notifyDataSetChanged();
			Bundle bundle = new Bundle();
			bundle.putInt("bundle_choose_dark_mode", mode);
			fragment.getParentFragmentManager().setFragmentResult("request_result", bundle);
			fragment.dismiss();
		} else {
			holder.getClass();
		}
	}
}
