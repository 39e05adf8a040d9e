/*
 * Shows the dark mode choices as RecyclerView rows, one row per entry in modes. Each row has a
 * localized label, and a check mark appears only when the row's mode equals selectedMode. Every
 * holder built in onCreateViewHolder gets a DarkModeClickListener wrapping that holder and the
 * current listener. A tap therefore reports the row's position, and the dialog's adapter is
 * refreshed so the check mark moves to the new choice.
 */
package app.norritro.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.download.ui.SupportedLinkListener;
import app.log.MainThreadPoster;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class DarkModeOptionAdapter extends RecyclerView.Adapter {
	/**
	 * Row order follows this array: position 0 is mode 1, position 1 is mode 2, position 2 is mode
	 * 3. DarkModeClickListener maps positions back to modes in the same order.
	 */
	public final int[] modes = new int[]{1, 2, 3};
	/**
	 * Compared against each row's mode during binding. A value outside 1 to 3, such as the default
	 * 0, leaves every check mark hidden.
	 */
	public int selectedMode;
	public SupportedLinkListener listener;

	@Override
	public final int getItemCount() {
		return modes.length;
	}

	@Override
	public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		DarkModeOptionAdapter.OptionViewHolder viewHolder = (DarkModeOptionAdapter.OptionViewHolder) holder;
		final String name;
		final int mode = modes[position];
		// Mode 1 gets the toggle-off label, mode 2 the toggle-on label and mode 3 the
		// follow-system label. Any other value gets an empty label.
		switch (mode) {
			case 2:
				name = MainThreadPoster.context.getString(R.string.th_thinklist_item_toggle_on);
				break;
			case 3:
				name = MainThreadPoster.context.getString(R.string.follow_system);
				break;
			case 1:
				name = MainThreadPoster.context.getString(R.string.th_thinklist_item_toggle_off);
				break;
			default:
				name = "";
				break;
		}

		final TextView nameView = viewHolder.nameView;
		final ImageView checkView = viewHolder.checkedView;

		nameView.setText(name);
		if (mode == selectedMode) {
			checkView.setVisibility(View.VISIBLE);
		} else {
			checkView.setVisibility(View.GONE);
		}

		// Only the last row, position 2 here, has its divider set to GONE. No other row's divider
		// visibility is touched.
		if (position == modes.length - 1) {
			viewHolder.dividerView.setVisibility(View.GONE);
		}
	}

	@NonNull
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose, parent, false);
		// The listener is read once, when the holder is created. Assigning a new listener
		// afterwards does not reach holders that already exist.
		final SupportedLinkListener listener = this.listener;
		final DarkModeOptionAdapter.OptionViewHolder holder = new DarkModeOptionAdapter.OptionViewHolder(view);
		holder.nameView = view.findViewById(R.id.tv_name);
		holder.checkedView = view.findViewById(R.id.img_checked);
		holder.dividerView = view.findViewById(R.id.division_view);

		view.setOnClickListener(new DarkModeClickListener(holder, listener));

		return holder;
	}

	public interface OptionClickListener {
	}

	public static final class OptionViewHolder extends RecyclerView.ViewHolder {
		public ImageView checkedView;
		public TextView nameView;
		public View dividerView;

		public OptionViewHolder(View itemView) {
			super(itemView);
		}
	}
}
