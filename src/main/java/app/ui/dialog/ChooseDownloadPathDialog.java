/*
 * Presenter screen for choosing between two download path modes. They are shown as a default-mode
 * row and an external row, each with a check mark and a status line giving a folder path.
 * onViewCreated reads the mode from the arguments, binds the views and highlights the mode through
 * updatePathSelection. It then builds both status paths from the configured download location,
 * replacing the storage root with a readable label. Clicks on the two rows and the save button go
 * to listener objects that receive this presenter.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;

import app.norritro.ui.ActionClickListener;
import app.norritro.ui.RenameClickListener;
import app.log.Logger2;
import app.network.StorageUtils;
import app.support.ConfigPrefs;
import app.support.StoragePaths;
import app.ui2.BasePresenter;
import wdownloader.webpage.picture.saver.video.downloader.R;

public class ChooseDownloadPathDialog extends BasePresenter {
    public static final int DEFAULT_MODE;
    /**
     * Only 1 selects the default-mode row. A missing key gives 1, but with no arguments at all the
     * field stays 0 and the external row is selected.
     */
    public int downloadPathMode;
    public RelativeLayout defaultModeView;
    public RelativeLayout externalView;
    public TextView internalStatusText;
    public TextView externalStatusText;
    public ImageView internalCheck;
    public ImageView externalCheck;
    public Button saveButton;

    static {
        DEFAULT_MODE = 0;
        String xor = Logger2.xorKey;
    }

    /**
     * Stores the mode and swaps backgrounds and check marks between the two rows. Only mode 1
     * selects the default-mode row, so 0 or 2 both highlight the external row. The row and check
     * views must already be bound.
     */
    public final void updatePathSelection(int mode) {
        this.downloadPathMode = mode;
        if (mode == 1) {
            this.defaultModeView.setBackgroundResource(R.drawable.shape_bg_download_location);
            this.externalView.setBackgroundResource(R.drawable.shape_bg_download_location_unchecked);
            this.internalCheck.setVisibility(View.VISIBLE);
            this.externalCheck.setVisibility(View.INVISIBLE);
            return;
        }
        this.defaultModeView.setBackgroundResource(R.drawable.shape_bg_download_location_unchecked);
        this.externalView.setBackgroundResource(R.drawable.shape_bg_download_location);
        this.internalCheck.setVisibility(View.INVISIBLE);
        this.externalCheck.setVisibility(View.VISIBLE);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_choose_download_path, viewGroup);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (this.getArguments() != null) {
            this.downloadPathMode = this.getArguments().getInt("arg_download_path_mode", 1);
        }

        this.defaultModeView = view.findViewById(R.id.rl_default_mode);
        this.externalView = view.findViewById(R.id.rl_external);
        this.internalStatusText = view.findViewById(R.id.tv_internal_situation);
        this.externalStatusText = view.findViewById(R.id.tv_external_situation);
        this.internalCheck = view.findViewById(R.id.img_internal_check);
        this.externalCheck = view.findViewById(R.id.img_external_check);
        this.saveButton = view.findViewById(R.id.btn_save);

        // Must come after the findViewById calls, since it touches the bound row and check views.
        this.updatePathSelection(this.downloadPathMode);

        // The two status paths come from getRootDir for the stored location, using mode 1 for the
        // internal line and mode 2 for the external line.
        int downloadLocation = ConfigPrefs.getDownloadLocation(this.requireContext());
        String internalPath = StoragePaths.getRootDir(downloadLocation, this.requireContext(), 1);
        String externalPath = StoragePaths.getRootDir(downloadLocation, this.requireContext(), 2);
        String storagePath;
        // On the SD card (location 1), the secondary storage root is replaced by the SD card
        // label. A path that starts with that root therefore displays the label in its place.
        if (downloadLocation == 1) {
            storagePath = StorageUtils.getSecondaryStorageRoot();
            // Both paths are rewritten only when the root and the internal path are non-empty.
            if (!TextUtils.isEmpty(storagePath) && !TextUtils.isEmpty(internalPath)) {
                internalPath = internalPath.replace(storagePath, this.getString(R.string.sd_card));
                externalPath = externalPath.replace(storagePath, this.getString(R.string.sd_card));
            }
        } else {
            // For any other location, the first storage in the list is taken as the root. An empty
            // list leaves both paths exactly as getRootDir returned them.
            ArrayList storages = StorageUtils.getStorages(true);
            if (!storages.isEmpty()) {
                storagePath = (String) storages.get(0);
            } else {
                storagePath = null;
            }

            if (!TextUtils.isEmpty(storagePath) && !TextUtils.isEmpty(internalPath)) {
                internalPath = internalPath.replace(storagePath, this.getString(R.string.internal_storage));
                externalPath = externalPath.replace(storagePath, this.getString(R.string.internal_storage));
            }
        }

        // Each status line ends with the path separator followed by the word file.
        this.internalStatusText.setText(com.google.android.gms.internal.ads.f_2.d(internalPath).append(File.separator).append("file").toString());
        this.externalStatusText.setText(externalPath + File.separator + "file");

        // Both row listeners receive this presenter with action 1, and the save button listener is
        // built the same way.
        this.defaultModeView.setOnClickListener(new ActionClickListener(this, 1));
        this.externalView.setOnClickListener(new RenameClickListener(this, 1));
        this.saveButton.setOnClickListener(new com.vungle.ads.internal.ui.view.i_2(this, 1));
    }
}
