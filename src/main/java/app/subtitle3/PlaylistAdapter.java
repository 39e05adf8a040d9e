package app.subtitle3;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.task.MetadataRetrieverRunnable;

import app.log.ThreadPools;

import app.videoplayer.ThumbnailTarget;
import app.videoplayer.ThVideoPlayerResourceLoader;

import model.DownloadItem;
import com.welvelix.thvideoplayer.ui.view.PlaylistCallback;
import app.playlist.MediaList;
import app.capture.VideoPlayerUtils;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class PlaylistAdapter extends RecyclerView.Adapter {
    public final MediaList videos;
    public final Context context;
    /**
     * Read by CastDeviceClickListener on each tap; while it is null, taps do nothing.
     */
    public PlaylistCallback selectionListener;
    public int selectedPosition = 0;

    public PlaylistAdapter(Context context, MediaList videos, int selectedPosition) {
        this.context = context;
        this.videos = videos;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return videos.getCount();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.th_playlist_item, parent, false);
        return new PlaylistHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        PlaylistHolder holder = (PlaylistHolder) viewHolder;
        // Rebuilt from the list and the position on every bind.
        DownloadItem item = VideoPlayerUtils.createVideoItem(videos, position);
        ThVideoPlayerResourceLoader.loadThumbnail(
                context,
                item,
                holder.thumbnailView);

        holder.nameView.setText(item.title);
        TextView durationView = holder.durationView;
        Uri uri = item.uri;
        long id = item.id;
        // Only content:// and file:// uris get their duration loaded
        if (uri == null) {
            // With no uri, the duration view is left as the recycled row had it.
            ThVideoPlayerResourceLoader.logger.error("videoUri is null", null);
        } else {
            String uriString = uri.toString();
            if (!uriString.startsWith("content://") && !uriString.startsWith("file://")) {
                ThVideoPlayerResourceLoader.logger.warn("Uri not content:// or file://, cancel load duration");
                // The duration is hidden only when the row is attached to a parent.
                if (holder.itemView.getParent() != null) {
                    durationView.setVisibility(View.GONE);
                }
            } else {
                // The tag records the uri and id this view was last bound for; for id 7 it ends in
                // ",id:7".
                durationView.setTag("uri:" + uri + ",id:" + id);
                ThumbnailTarget callback = new ThumbnailTarget(durationView, uri, id);
                MetadataRetrieverRunnable runnable = new MetadataRetrieverRunnable(context, uri, callback, 2);
                // The metadata read runs on the shared normal-priority pool, so the duration
                // arrives after bind returns, by which time the row may have been recycled.
                ThreadPools.normalPriorityExecutor.execute(runnable);
            }
        }

        // Both branches set every styled view because a recycled row keeps the colors and
        // visibility of its previous item.
        if (position == selectedPosition) {
            holder.selectedView.setVisibility(View.VISIBLE);
            holder.nameView.setTextColor(Color.parseColor("#4D83E7"));
            holder.durationView.setTextColor(Color.parseColor("#4D83E7"));
            holder.triangleView.setVisibility(View.VISIBLE);
        } else {
            holder.selectedView.setVisibility(View.GONE);
            holder.nameView.setTextColor(Color.parseColor("#FFFFFF"));
            holder.durationView.setTextColor(Color.parseColor("#FFFFFF"));
            holder.triangleView.setVisibility(View.GONE);
        }

        // The position is fixed at bind time, and the listener reports that value even if rows
        // later move without a rebind.
        holder.rootView.setOnClickListener(new CastDeviceClickListener(this, position));
    }

    public static final class PlaylistHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnailView;
        public final TextView nameView;
        public final TextView durationView;
        public final ImageView triangleView;
        public final RelativeLayout rootView;
        public final View selectedView;

        public PlaylistHolder(@NonNull View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(R.id.item_thumbnail);
            nameView = itemView.findViewById(R.id.item_video_name);
            durationView = itemView.findViewById(R.id.item_video_duration);
            triangleView = itemView.findViewById(R.id.item_triangle);
            rootView = itemView.findViewById(R.id.rl_playlist_root);
            selectedView = itemView.findViewById(R.id.playlist_video_selected);
        }
    }
}
