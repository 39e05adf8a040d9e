package app.thumbnail2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.drasavik.main.business.download.model.DownloadTaskData;

import app.log.Logger2;
import app.download3.DownloadManager2;
import app.io.IoUtils;
import app.cloud.key.CloudFileKey;
import app.cloud.key.CloudImageEntry;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class CloudThumbnailLoader implements ModelLoader<CloudImageEntry, InputStream> {

    /**
     * Inherits getDataClass and cancel from the local fetcher; only the network path is added
     * here.
     */
    public static final class CloudThumbnailFetcher extends LocalMediaThumbnailLoader.LocalMediaThumbnailFetcher {

        public final CloudImageEntry entry;
        /**
         * Set only on the network path; the local path stores its stream in the parent's stream
         * field.
         */
        public InputStream remoteStream;

        public CloudThumbnailFetcher(CloudImageEntry entry) {
            this.entry = entry;
        }

        @Override
        public void cleanup() {
            // Closes the network stream after Glide has consumed it; stays null on failure or on
            // the local path.
            if (remoteStream != null) {
                IoUtils.closeQuietly(remoteStream);
            }
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            // The entry's url is used as the thumbnail source unchanged, with no associated-file
            // lookup.
            final String thumbnailUrl = entry.url;
            final String md5 = entry.md5;
            final DownloadManager2 downloadManager = DownloadManager2.getInstance();
            // A download with the same md5 takes precedence over the network.
            final DownloadTaskData taskData = downloadManager.findTaskByMd5(md5);
            if (taskData != null) {
                logger.debug("Get local thumbnail by md5");
                // The parent reads its input only from the model field, so it is assigned before
                // super.loadData.
                model = new CloudFileKey(taskData.taskId, taskData.url, taskData.filePath, taskData.startTime, taskData.localPath);
                super.loadData(priority, callback);
                return;
            }
            logger.debug("load cloud thumbnail, entry id:" + entry.entryId + ", thumbnail url:" + thumbnailUrl);
            try {
                // Blocking read on Glide's worker thread; an IOException, including a malformed
                // URL, becomes the load failure.
                remoteStream = new URL(thumbnailUrl).openStream();
                callback.onDataReady(remoteStream);
            } catch (IOException e) {
                callback.onLoadFailed(e);
            }
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            // Reported as REMOTE even when the local path served the data.
            return DataSource.REMOTE;
        }
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull CloudImageEntry model, int width, int height, @NonNull Options options) {
        // Keyed only by entryId, so a changed url for the same entry keeps serving the cached
        // image.
        Key key = new ObjectKey("th_cloud_image://" + model.entryId);
        return new LoadData<>(key, new CloudThumbnailFetcher(model));
    }

    @Override
    public boolean handles(@NonNull CloudImageEntry model) {
        return true;
    }

    public static final Logger2 logger = new Logger2("CloudThumbnailModelLoader");

    /**
     * Stateless; every build returns a new loader.
     */
    public static final class CloudThumbnailLoaderFactory implements ModelLoaderFactory<CloudImageEntry, InputStream> {
        @NonNull
        @Override
        public ModelLoader<CloudImageEntry, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new CloudThumbnailLoader();
        }

        @Override
        public void teardown() {

        }
    }
}
