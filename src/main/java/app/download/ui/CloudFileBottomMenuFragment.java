/*
 * Builds a bottom menu dialog for one cloud entry, showing a Glide-loaded thumbnail, an optional
 * duration badge, the entry's name and five action rows. Each row gets a different click listener
 * class, all built with this fragment and type 0. The entry and the menu listener passed to the
 * constructor stay in public final fields.
 */
package app.download.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log.Logger2;
import ui.dialog.BaseDialogFragment;
import app.util.CloudFileUtils;
import cloud.alvania.CloudEntry;
import org.json.JSONException;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class CloudFileBottomMenuFragment extends BaseDialogFragment {
    public static final Logger2 LOG;
    public final CloudEntry item;
    public final CloudFolderMenuFragment.MenuListener listener;

    static {
        LOG = new Logger2("MoreCloudFileEntryBottomMenuFragment");
    }

    public CloudFileBottomMenuFragment(final CloudEntry item, final CloudFolderMenuFragment.MenuListener listener) {
        this.item = item;
        this.listener = listener;
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, @Nullable final Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.fragment_dialog_bottom_menu_cloud_file, viewGroup);
        final Context context = inflate.getContext();
        final CloudEntry item = this.item;
        // Thumbnail and duration are filled in only when the inflated view has a context; the
        // title and the action rows are wired either way.
        if (context != null) {
            final ImageView imageView = (ImageView)inflate.findViewById(R.id.iv_thumbnail);
            // The video icon is the default and becomes the picture icon when the MIME type is an
            // image; the same drawable serves as both placeholder and error image.
            int placeholder = R.drawable.ic_cloud_default_video_without_border;
            final boolean isImage = CloudFileUtils.isImage(item.mimeType);
            if (isImage) {
                placeholder = R.drawable.ic_cloud_default_picture;
            }
            final TextView textView = (TextView)inflate.findViewById(R.id.tv_duration);
            final View viewById = inflate.findViewById(R.id.rl_duration);
            String duration = null;
            // A JSONException from reading the duration is logged and treated as no duration, so
            // the badge keeps its layout state.
            loadDuration: {
                try {
                    duration = item.getDuration();
                    break loadDuration;
                }
                catch (JSONException ex) {
                    LOG.error(null, ex);
                }
                duration = null;
            }
            // The badge appears only for a non-image with a non-empty duration; 0 is View.VISIBLE.
            if (!TextUtils.isEmpty(duration) && !isImage) {
                viewById.setVisibility(0);
                textView.setText(duration);
            }
            com.bumptech.glide.Glide.with(context).load(item).centerCrop().placeholder(placeholder).error(placeholder).into(imageView);
        }
        ((TextView)inflate.findViewById(R.id.tv_title)).setText(item.name);
        final View viewById2 = inflate.findViewById(R.id.ll_move);
        final View viewById3 = inflate.findViewById(R.id.ll_delete);
        final View viewById4 = inflate.findViewById(R.id.ll_rename);
        final View viewById5 = inflate.findViewById(com.ironsource.adqualitysdk.sdk.R.id.ll_download);
        final View viewById6 = inflate.findViewById(R.id.ll_detail);
        viewById2.setOnClickListener(new MigrateDownloadPathClickListener(this, 0));
        viewById4.setOnClickListener(new LicenseActionClickListener(this, 0));
        viewById3.setOnClickListener(new CloudLoginClickListener(this, 0));
        viewById5.setOnClickListener(new EmailLoginClickListener(this, 0));
        viewById6.setOnClickListener(new ActionClickListener7(this, 0));
        return inflate;
    }
}
