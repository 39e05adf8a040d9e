/*
 * Chooses how to show a thumbnail for a download item. It uses ThumbnailHelper when the player
 * config has a cache config; otherwise it shows a fixed default icon, one for audio items and
 * another for everything else.
 */
package app.videoplayer;

import android.content.Context;
import android.widget.ImageView;

import app.log.Logger2;
import player.config.PlayerConfigHolder;
import app.support.ThumbnailHelper;

import model.DownloadItem;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class ThVideoPlayerResourceLoader {
    public static final Logger2 logger = new Logger2("ThVideoPlayerResourceLoader");

    public static void loadThumbnail(Context context, DownloadItem downloadItem, ImageView imageView) {
        // Only the presence of the cache config is tested; its contents are not read here.
        if (PlayerConfigHolder.configs.cacheConfig != null) {
            ThumbnailHelper.loadThumbnail(context, downloadItem, imageView);
        } else if (downloadItem.isAudio) {
            imageView.setImageResource(R.drawable.ic_default_audio);
        } else {
            imageView.setImageResource(R.drawable.ic_vector_video_thumbnail_default);
        }
    }

}
