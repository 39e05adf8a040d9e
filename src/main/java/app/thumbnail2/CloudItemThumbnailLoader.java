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

import cloud.alvania.AssociatedFile;
import cloud.alvania.CloudEntry;
import app.log.Logger2;
import app.download3.DownloadManager2;
import app.io.IoUtils;
import app.cloud.key.CloudFileKey;
import app.util.CloudFileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class CloudItemThumbnailLoader implements ModelLoader<CloudEntry, InputStream> {

    public static final class CloudItemThumbnailFetcher extends LocalMediaThumbnailLoader.LocalMediaThumbnailFetcher {

        public final CloudEntry entry;
        /**
         * Set only on the network path; a stream opened on the local path is held in the parent's
         * stream field instead.
         */
        public InputStream remoteStream;

        public CloudItemThumbnailFetcher(CloudEntry entry) {
            this.entry = entry;
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @Override
        public void cleanup() {
            // Closes the network stream once Glide has finished with it; null when the load failed
            // or took the local path.
            if (remoteStream != null) {
                IoUtils.closeQuietly(remoteStream);
            }
        }

        @Override
        public void cancel() {
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            final String md5 = entry.md5;
            final DownloadManager2 downloadManager = DownloadManager2.getInstance();
            // A finished or known download with the same md5 is preferred to fetching a thumbnail
            // over the network.
            final DownloadTaskData taskData = downloadManager.findTaskByMd5(md5);
            if (taskData != null) {
                logger.debug("Get local thumbnail by md5");
                // The parent's loadData reads everything from the inherited model field, so it
                // must be assigned before calling super.
                model = new CloudFileKey(taskData.taskId, taskData.url, taskData.filePath, taskData.startTime, taskData.localPath);
                super.loadData(priority, callback);
                return;
            }
            String thumbnailUrl = null;
            if (entry.hasAssociatedFiles()) {
                // The first associated file whose type2 equals "thumb" in any letter case wins,
                // e.g. "THUMB" matches and later entries are ignored.
                for (AssociatedFile file : entry.associatedFiles) {
                    if ("thumb".equalsIgnoreCase(file.type2)) {
                        thumbnailUrl = file.url;
                        break;
                    }
                }
            }
            // Images without a thumb file fall back to the full image URL; any other type without
            // one ends in the failure below.
            if (thumbnailUrl == null && CloudFileUtils.isImageMime(entry.mimeType)) {
                thumbnailUrl = entry.url;
            }
            logger.debug("load cloud thumbnail, entry id:" + entry.id + ", thumbnail url:" + thumbnailUrl);
            if (thumbnailUrl == null) {
                callback.onLoadFailed(new IllegalArgumentException("Not image and has no thumbnail url"));
            } else {
                try {
                    // Blocking network read on Glide's worker thread; any IOException, including a
                    // malformed URL, is passed on as the load failure.
                    remoteStream = new URL(thumbnailUrl).openStream();
                    callback.onDataReady(remoteStream);
                } catch (IOException e) {
                    callback.onLoadFailed(e);
                }
            }
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            // Reported as REMOTE even when loadData delegated to the local file path.
            return DataSource.REMOTE;
        }
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull CloudEntry model, int width, int height, @NonNull Options options) {
        // Keyed by entry id alone, so a changed thumbnail for the same id is served from cache.
        Key key = new ObjectKey("th_cloud://" + model.id);
        return new LoadData<>(key, new CloudItemThumbnailFetcher(model));
    }

    @Override
    public boolean handles(@NonNull CloudEntry model) {
        return true;
    }

    /**
     * Uses the same tag string as CloudThumbnailLoader's logger, so both write under one name.
     */
    public static final Logger2 logger = new Logger2("CloudThumbnailModelLoader");

    /**
     * Holds no state; each build returns a fresh, stateless loader.
     */
    public static final class CloudItemThumbnailLoaderFactory implements ModelLoaderFactory<CloudEntry, InputStream> {
        @NonNull
        @Override
        public ModelLoader<CloudEntry, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new CloudItemThumbnailLoader();
        }

        @Override
        public void teardown() {

        }
    }
}
