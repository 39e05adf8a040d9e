/*
 * Builds a menu for one local file from a BottomMenuDataModel passed in the constructor.
 * onCreateView inflates the layout and fills the title, duration badge and thumbnail. It then
 * attaches click listeners to the move, share, rename, delete and download-catalog rows. Every
 * helper reads the same model, so a null model makes onCreateView dismiss the fragment before any
 * view is touched. Thumbnails load through Glide with a fallback icon chosen from the model's MIME
 * type.
 */
package app.download.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log.Logger2;
import app.util.CloudFileUtils;

import com.drasavik.main.model.BottomMenuDataModel;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class BottomMenuLocalFragment extends app.ui.base.BaseFragment<app.mvp.Presenter> {
    public final BottomMenuDataModel menuData;

    static {
        Logger2.forClass(BottomMenuLocalFragment.class);
    }

    public BottomMenuLocalFragment(BottomMenuDataModel menuData) {
        this.menuData = menuData;
    }

    /**
     * Picks the fallback icon from the MIME type. For example, "image/png" starts with "image/"
     * and gets the picture icon, a type CloudFileUtils treats as video gets the video icon, and
     * null or any other type gets the unknown icon.
     */
    public final int getThumbnailPlaceholder() {
        String mimetype = this.menuData.mimeType;
        if (mimetype != null) {
            if (mimetype.startsWith("image/")) {
                return R.drawable.ic_default_picture;
            } else if (CloudFileUtils.isVideoMimeType(mimetype)) {
                return R.drawable.ic_default_video_without_border;
            }
        }
        return R.drawable.ic_default_unknown;
    }

    public final void loadThumbnail(ImageView view, BottomMenuDataModel menuData) {
        if (view == null) {
            return;
        }
        // Source precedence: a non-empty thumbnailUrl wins, then the local filePath, then
        // originalUrl. When all three are empty no request is made and the view keeps whatever it
        // already shows.
        String imageUrl = null;
        if (!TextUtils.isEmpty(menuData.thumbnailUrl)) {
            imageUrl = menuData.thumbnailUrl;
        } else if (!TextUtils.isEmpty(menuData.filePath)) {
            imageUrl = menuData.filePath;
        } else if (!TextUtils.isEmpty(menuData.originalUrl)) {
            imageUrl = menuData.originalUrl;
        }

        if (imageUrl != null) {
            com.bumptech.glide.Glide.with(requireContext())
                    .load(imageUrl).priority(com.bumptech.glide.Priority.HIGH).centerCrop().dontAnimate()
                    .placeholder(getThumbnailPlaceholder())
                    .error(getThumbnailPlaceholder()).into(view);
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_bottom_menu_local, container);
        BottomMenuDataModel model = this.menuData;
        // Without a model there is nothing to show, so the fragment dismisses itself but still
        // returns the inflated view.
        if (model == null) {
            this.dismiss();
            return view;
        }
        String durationText = model.durationText;
        ImageView thumbnail = view.findViewById(R.id.img_thumbnail);
        TextView title = view.findViewById(R.id.tv_title);
        title.setOnClickListener(new ImageClickListener(this, thumbnail));
        View durationContainer = view.findViewById(R.id.rl_duration);
        TextView duration = view.findViewById(R.id.tv_duration);
        View durationPlay = view.findViewById(R.id.img_play);
        // The duration area is shown when the type is video, a duration text exists, or duration
        // is positive; for example, an image with empty text and duration 0 leaves the area
        // untouched. When the area is shown without text, the text view is hidden and the play
        // icon appears instead.
        boolean v = !CloudFileUtils.isVideoMimeType(model.mimeType) && TextUtils.isEmpty(durationText) && model.duration <= 0 ? false : true;
        if (v) {
            durationContainer.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(durationText)) {
                duration.setText(durationText);
            } else {
                duration.setVisibility(View.GONE);
                durationPlay.setVisibility(View.VISIBLE);
            }
        }

        this.loadThumbnail(thumbnail, model);
        title.setText(model.title);

        final LinearLayout move = view.findViewById(R.id.ll_move);
        final LinearLayout share = view.findViewById(R.id.ll_share);
        final LinearLayout delete = view.findViewById(R.id.ll_delete);
        final LinearLayout rename = view.findViewById(R.id.ll_rename);
        final LinearLayout downloadCatalog = view.findViewById(R.id.ll_download_catalog);

        TextView moveTv = view.findViewById(R.id.tv_move_into_app);
        String appName = this.getString(com.ironsource.adqualitysdk.sdk.R.string.app_name);
        // The label comes from the move_into format string with the app name filled in.
        moveTv.setText(this.getString(R.string.move_into, appName));

        final String finalImagePath = model.filePath;

        move.setOnClickListener(new com.vungle.ads.c_2(this, 2));

        share.setOnClickListener(new ShareFileClickListener(this, finalImagePath, view));

        rename.setOnClickListener(new RenameOrCastClickListener(this, 0));

        delete.setOnClickListener(new MultiActionClickListener3(this, 0));

        downloadCatalog.setOnClickListener(new DialogClickListener(this, 0));
        return view;
    }

    public interface BottomMenuActions {
        void onMove(BottomMenuDataModel menu);

        void onShare(BottomMenuDataModel menu);

        void onRename(BottomMenuDataModel menu);

        void onDelete(BottomMenuDataModel menu);
    }
}
