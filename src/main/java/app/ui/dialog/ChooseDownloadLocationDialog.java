/*
 * Dialog that lets the user pick where downloads are stored: internal storage (0), SD card (1) or
 * USB (2). onCreateView binds the option rows and the save button to click listeners.
 * onViewCreated reads the current location and USB sizes from the arguments, highlights the chosen
 * row through updateLocationChecks and greys out rows that cannot be used. canWriteToSdCard
 * decides whether the SD row is usable and caches its probe results in static StorageUtils fields.
 * When the dialog is dismissed, the listener, if set, receives the final downloadLocation and
 * storageChanged values.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;

import app.dispatch.DispatchRunnable;
import app.download.ui.ActionDispatchClickListener;
import app.download.ui.ResetPageClickListener;
import app.log.Logger2;
import app.adapters.LogUtils;
import app.network.StorageUtils;
import app.storage.FileLogMapper;
import ui.dialog.BaseDialogFragment;
import wdownloader.webpage.picture.saver.video.downloader.R;

public class ChooseDownloadLocationDialog extends BaseDialogFragment {
	public static final Logger2 LOG = Logger2.forClass(ChooseDownloadLocationDialog.class);
	/**
	 * Called from onDismiss. It may stay null, in which case the choice is not reported.
	 */
	public OnLocationChosenListener listener;
	/**
	 * 0 internal, 1 SD, 2 USB. It is read from the arguments with -1 as the fallback, and -1
	 * leaves every row unchecked.
	 */
	public int downloadLocation;
	/**
	 * Starts true and is passed unchanged to the listener unless something else sets it.
	 */
	public boolean storageChanged = true;
	public RelativeLayout internalStorageView;
	public RelativeLayout sdCardView;
	public RelativeLayout usbView;
	public ImageView internalStorageCheck;
	public ImageView sdCheck;
	public ImageView usbCheck;
	public TextView internalStorageStatus;
	public TextView sdStatus;
	public TextView usbStatus;
	public ProgressBar internalProgress;
	public ProgressBar sdProgress;
	public ProgressBar usbProgress;
	public TextView sdCardText;
	public TextView usbText;
	/**
	 * Read only when the arguments say a USB device exists; otherwise both sizes stay 0.
	 */
	public long usbTotalSize;
	public long usbUsedSize;

	/**
	 * Returns false when at most one storage is reported. Otherwise sdcardCheckState, where 0
	 * means not yet computed, is filled in once and reused by later calls. Only a cached value of
	 * 1 makes the answer depend on StorageUtils.storageWritable; any other cached value returns
	 * true.
	 */
	public static boolean canWriteToSdCard() {
		if (StorageUtils.getStorages(false).size() > 1) {
			if (StorageUtils.sdcardCheckState == 0) {
				int size = StorageUtils.getStorages(true).size();
				// Stays -1 when there is at most one storage, or when the write probe succeeded.
				int state = -1;
				if (size > 1) {
					// The write probe runs only while secondaryCheckState is still 0. It records 1
					// for success and -1 for failure.
					if (StorageUtils.secondaryCheckState == 0) {
						ArrayList secondaryStoragePaths = StorageUtils.getStorages(true);
						// Index 1 is the path that gets probed, so a list with fewer than two
						// entries counts as a failed probe.
						if (secondaryStoragePaths.size() >= 2) {
							// Probe write access by creating and removing a temporary directory
							File file = new File((String) secondaryStoragePaths.get(1), String.valueOf(System.currentTimeMillis()));
							if (file.mkdir()) {
								// A failed delete is only logged. The probe still counts as a
								// success because the directory was created.
								if (!file.delete()) {
									Logger2 storageLog = StorageUtils.LOG;
									FileLogMapper.logFileError(file, new StringBuilder("Failed to delete testFile, path: "), storageLog, null);
								}
								StorageUtils.secondaryCheckState = 1;
							} else {
								StorageUtils.secondaryCheckState = -1;
							}
						} else {
							StorageUtils.secondaryCheckState = -1;
						}
					}
					// sdcardCheckState becomes 1 only when the probe of the second path did not
					// succeed. In that case the answer depends on storageWritable below.
					if (StorageUtils.secondaryCheckState != 1) {
						state = 1;
					}
				}
				StorageUtils.sdcardCheckState = state;
			}
			if (StorageUtils.sdcardCheckState == 1) {
				// checkSecondaryWritable is called before storageWritable is read, but only while
				// secondaryStoragePath is still null.
				if (StorageUtils.secondaryStoragePath == null) {
					StorageUtils.checkSecondaryWritable();
				}
				if (!StorageUtils.storageWritable) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	@Nullable
	@Override
	public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
		View inflate = inflater.inflate(R.layout.fragment_choose_download_location, viewGroup);
		Context context = getContext();
		// Without a context the layout is returned with no view fields bound and no listeners set.
		if (context == null) {
			return inflate;
		}
		internalStorageView = inflate.findViewById(R.id.rl_internal_storage);
		// Each listener receives this dialog instance. What each one does on click is defined in
		// its own class.
		internalStorageView.setOnClickListener(new ResetPageClickListener(this, 1));
		sdCardView = inflate.findViewById(R.id.rl_sd_card);
		sdCardView.setOnClickListener(new ToggleClickListener(this));
		usbView = inflate.findViewById(R.id.rl_usb);
		usbView.setOnClickListener(new StorageClickListener(0, this, context));
		internalStorageCheck = inflate.findViewById(R.id.img_internal_storage_check);
		sdCheck = inflate.findViewById(R.id.img_sd_check);
		usbCheck = inflate.findViewById(R.id.img_usb_check);
		internalStorageStatus = inflate.findViewById(R.id.tv_storage_situation);
		sdStatus = inflate.findViewById(R.id.tv_sd_storage_situation);
		usbStatus = inflate.findViewById(R.id.tv_usb_storage_situation);
		internalProgress = inflate.findViewById(R.id.progressbar_storage);
		sdProgress = inflate.findViewById(R.id.progress_sd_storage);
		usbProgress = inflate.findViewById(R.id.progressbar_usb_storage);
		sdCardText = inflate.findViewById(R.id.tv_sd_card);
		usbText = inflate.findViewById(R.id.tv_usb);
		inflate.findViewById(R.id.btn_save).setOnClickListener(new ActionDispatchClickListener(this, 1));
		return inflate;
	}

	@Override
	public final void onDismiss(@NonNull DialogInterface dialogInterface) {
		super.onDismiss(dialogInterface);
		// Runs on every dismissal of the dialog and reports whatever values the fields hold at
		// that moment.
		OnLocationChosenListener onLocationChosenListener = listener;
		if (onLocationChosenListener != null) {
			onLocationChosenListener.onLocationChosen(downloadLocation, storageChanged);
		}
	}

	@Override
	public final void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
		super.onViewCreated(view, bundle);
		Bundle arguments = getArguments();
		// With no arguments the method returns before any row is highlighted or dimmed, and
		// downloadLocation keeps its default of 0.
		if (arguments == null) {
			return;
		}
		downloadLocation = arguments.getInt("download_location", -1);
		boolean usbDeviceExists = arguments.getBoolean("usb_device_exists", false);
		if (usbDeviceExists) {
			usbTotalSize = arguments.getLong("usb_device_device_total_size", 0);
			usbUsedSize = arguments.getLong("usb_device_device_used_size", 0);
			LogUtils.appendAndLog(new StringBuilder("total = ").append(usbTotalSize).append(" used "), usbUsedSize, LOG);
		}
		TextView textView = view.findViewById(R.id.tv_title);
		// The title text changes only when the dialog is choosing a location for one particular
		// file.
		if (arguments.getBoolean("choose_for_specified_file", false)) {
			textView.setText(getString(R.string.change_storage_location));
		}
		// DispatchRunnable action 2 runs on its own thread. The checks below do not wait for it.
		new Thread(new DispatchRunnable(this, 2)).start();
		// Rows are highlighted from downloadLocation before the SD and USB rows are dimmed.
		// Dimming changes only colours, status text and the progress bar, so a dimmed row keeps
		// its check mark.
		updateLocationChecks();
		// An unusable SD card is shown as not detected, with disabled text colours and its usage
		// bar hidden.
		if (!canWriteToSdCard()) {
			sdCardText.setTextColor(requireContext().getColor(R.color.text_common_color_disabled));
			sdStatus.setTextColor(requireContext().getColor(R.color.text_common_color_disabled));
			sdStatus.setText(getString(R.string.not_detected));
			sdProgress.setVisibility(View.GONE);
		}

		getContext();
		Logger2 storageLog = StorageUtils.LOG;

		// USB storage is always shown as not detected
		usbText.setTextColor(requireContext().getColor(R.color.text_common_color_disabled));
		usbStatus.setTextColor(requireContext().getColor(R.color.text_common_color_disabled));
		usbStatus.setText(getString(R.string.not_detected));
		usbProgress.setVisibility(View.GONE);
	}

	/**
	 * Resets all three rows to the unchecked look, then marks the row matching downloadLocation.
	 * For example, 1 shows the SD check and selected background, while -1 or any value above 2
	 * leaves every row unchecked. It needs the views bound in onCreateView and an attached
	 * context.
	 */
	public final void updateLocationChecks() {
		internalStorageCheck.setVisibility(View.GONE);
		sdCheck.setVisibility(View.GONE);
		usbCheck.setVisibility(View.GONE);
		internalStorageView.setBackground(requireContext().getDrawable(R.drawable.shape_bg_download_location_unchecked));
		sdCardView.setBackground(requireContext().getDrawable(R.drawable.shape_bg_download_location_unchecked));
		usbView.setBackground(requireContext().getDrawable(R.drawable.shape_bg_download_location_unchecked));
		int i = this.downloadLocation;
		if (i == 0) {
			internalStorageCheck.setVisibility(View.VISIBLE);
			internalStorageView.setBackground(requireContext().getDrawable(R.drawable.shape_bg_download_location));
		} else if (i == 1) {
			sdCheck.setVisibility(View.VISIBLE);
			sdCardView.setBackground(requireContext().getDrawable(R.drawable.shape_bg_download_location));
		} else if (i != 2) {
		} else {
			usbCheck.setVisibility(View.VISIBLE);
			usbView.setBackground(requireContext().getDrawable(R.drawable.shape_bg_download_location));
		}
	}

	/**
	 * Receives the final location code and the storageChanged flag from onDismiss.
	 */
	public interface OnLocationChosenListener {
		void onLocationChosen(int downloadLocation, boolean storageChanged);
	}
}
