/*
 * Shows details of one cloud file in a dialog with a save button. onViewCreated reads a result
 * object left in a shared cache under a fixed key, takes its first entry, and fills in the
 * thumbnail, name, duration, quality and size. Each optional row is hidden when its text is empty.
 * If the cached object or its first entry is missing, it logs an error and leaves the layout as
 * inflated, with the save button already wired.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import ui.dialog.BaseDialogFragment;
import cloud.alvania.AssociatedFile;
import cloud.alvania.UploadSession;
import com.bumptech.glide.Glide;
import app.download.ui.MultiActionClickListener5;
import app.log.Logger2;
import app.util.AdapterCache;
import app.util.StringUtils;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class SmoothCloudStreamingDialog extends BaseDialogFragment {

    public static final Logger2 logger = new Logger2("SmoothCloudStreamingDialogFragment");

    @Override
    public final @Nullable View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // The two-argument inflate attaches the view to the container when one is given, and then
        // returns the container.
        return layoutInflater.inflate(R.layout.fragment_dialog_smooth_cloud_streaming, viewGroup);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AppCompatButton tabToSaveButton = view.findViewById(R.id.tab_to_save_btn);
        ImageView imageView = view.findViewById(R.id.img_thumbnail);
        RelativeLayout durationLayout = view.findViewById(R.id.rl_duration);
        TextView durationTv = view.findViewById(R.id.tv_duration);
        AppCompatTextView nameTv = view.findViewById(R.id.name_tv);
        TextView sizeTv = view.findViewById(R.id.size_tv);
        TextView qualityTv = view.findViewById(R.id.quality_tv);

        // The button is wired before the data checks, so it responds even when the early returns
        // skip the rest.
        tabToSaveButton.setOnClickListener(new MultiActionClickListener5(this, 1));

        // The cache entry must be stored before the dialog is shown; a null object or an empty
        // parts list logs an error and returns.
        UploadSession cloudFileQueryResult = (UploadSession) AdapterCache.getInstance().get("SmoothCloudStreamingDialogFragment");
        if (cloudFileQueryResult == null || cloudFileQueryResult.parts == null || cloudFileQueryResult.parts.isEmpty()) {
            logger.error("cloudFileQueryResult or data is empty", null);
            return;
        }
        // Only the first part is displayed; any later parts are ignored.
        UploadSession.UploadInfo uploadInfo = (UploadSession.UploadInfo) cloudFileQueryResult.parts.get(0);
        if (uploadInfo == null) {
            logger.error("dataItem is null", null);
            return;
        }

        // Duration and quality are read from two fields of the token; a null token gives empty
        // strings, which hide those rows below.
        String duration = uploadInfo.token != null ? uploadInfo.token.securityToken : "";
        String quality = uploadInfo.token != null ? uploadInfo.token.accessKeyId : "";
        String imageUrl = "";
        // The first header entry's url becomes the thumbnail source; without one, imageUrl stays
        // empty and the default drawable is loaded.
        if (uploadInfo.headers != null && !uploadInfo.headers.isEmpty()) {
            AssociatedFile associatedFile = (AssociatedFile) uploadInfo.headers.get(0);
            if (associatedFile != null) {
                imageUrl = associatedFile.url;
            }
        }
        String title = uploadInfo.bucket;
        // If the formatted size text is empty, the size row is hidden below.
        String size = StringUtils.formatSize(1, uploadInfo.partSize);

        // The default drawable is the load source when there is no URL, and it is also the
        // placeholder and the error image.
        Glide.with(this).load(TextUtils.isEmpty(imageUrl) ? R.drawable.ic_cloud_default_video_without_border : imageUrl)
                .centerCrop()
                .placeholder(R.drawable.ic_cloud_default_video_without_border)
                .error(R.drawable.ic_cloud_default_video_without_border)
                .into(imageView);
        // The name is set even when it is null, while the three rows below switch their visibility
        // instead.
        nameTv.setText(title);
        if (!TextUtils.isEmpty(duration)) {
            durationTv.setText(duration);
            durationLayout.setVisibility(View.VISIBLE);
        } else {
            durationLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(quality)) {
            qualityTv.setText(quality);
            qualityTv.setVisibility(View.VISIBLE);
        } else {
            qualityTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(size)) {
            sizeTv.setText(size);
            sizeTv.setVisibility(View.VISIBLE);
        } else {
            sizeTv.setVisibility(View.GONE);
        }
    }
}
