/*
 * Produces thumbnails for locally stored media described by a CloudFileKey. The fetcher treats the
 * key's md5 field as a mime type. Images are streamed straight from the file named by the name
 * field. For videos it first looks for a cached thumbnail file and otherwise builds a frame with
 * ThumbnailUtils and JPEG-encodes it into memory. Any other type fails at once. The fetcher is
 * non-final with a public model field so the cloud fetchers can subclass it, set model and call
 * its loadData. buildLoadData uses the CloudFileKey itself as the Glide cache key.
 */
package app.thumbnail2;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import app.log.Logger2;
import app.log.MainThreadPoster;
import app.io.IoUtils;
import app.adapters.LogUtils;
import app.network.MediaThumbs;
import app.cloud.key.CloudFileKey;
import app.support.StoragePaths;
import app.util.CloudFileUtils;
import app.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public final class LocalMediaThumbnailLoader implements ModelLoader<CloudFileKey, InputStream> {

    public static class LocalMediaThumbnailFetcher implements DataFetcher<InputStream> {

        /**
         * Holds whatever stream was handed to Glide; closed in cleanup.
         */
        public InputStream stream;
        /**
         * Must be set before loadData runs, either by buildLoadData or by a subclass; loadData
         * dereferences it without a null check.
         */
        public CloudFileKey model;

        public LocalMediaThumbnailFetcher() {
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            LogUtils.appendIdAndLog(new StringBuilder("loadData, id: "), model.entryId, logger);
            // The md5 field is read as a mime type throughout this method.
            if (CloudFileUtils.isImageMimeType(model.md5)) {
                try {
                    String path = model.name;
                    File file = new File(path);
                    // A missing file leaves stream null, which is reported as a failure after the
                    // branches.
                    stream = file.exists() ? new FileInputStream(file) : null;
                } catch (FileNotFoundException e) {
                    logger.error(null, e);
                }
            } else if (CloudFileUtils.isVideoMimeType(model.md5)) {
                try {
                    // A previously saved thumbnail is preferred to decoding a frame from the
                    // video.
                    File localCacheFile = findLocalCacheFile(model);
                    if (localCacheFile != null && localCacheFile.exists()) {
                        stream = new FileInputStream(localCacheFile);
                    } else {
                        String path = model.name;
                        if (path != null) {
                            // -1 in the shared static marks the kind as unset; it is replaced with
                            // 1, the platform's mini thumbnail kind, and kept for later calls.
                            if (MediaThumbs.videoKind == -1) {
                                MediaThumbs.videoKind = 1;
                            }
                            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaThumbs.videoKind);
                            if (bitmap != null) {
                                ByteArrayOutputStream os = new ByteArrayOutputStream();
                                // Quality 100 keeps the frame at maximum JPEG quality; the bytes
                                // are held in memory, not written to disk.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                                stream = new ByteArrayInputStream(os.toByteArray());
                            }
                        }
                    }
                } catch (FileNotFoundException e) {
                    Logger2.logException(e);
                }
            } else {
                // Returns early so the generic null-stream failure below does not report a second
                // time.
                callback.onLoadFailed(new IllegalArgumentException("Unsupported mimeType: " + model.md5));
                return;
            }
            // Common exit for the image and video paths: any case that left stream null, including
            // a caught exception, ends as a load failure.
            if (stream == null) {
                callback.onLoadFailed(new IllegalArgumentException("Fail to get inputStream, mimeType: " + model.md5 + ", id: " + model.entryId + ", path:" + model.name));
            } else {
                callback.onDataReady(stream);
            }
        }

        private static File findLocalCacheFile(CloudFileKey model) {

            final long id = model.entryId;
            final String uri = model.path;
            final String originPath = model.name;
            final long timestamp = model.size;

            File file = null;

            if (!TextUtils.isEmpty(uri) && (uri.startsWith("file://")) && (!uri.startsWith("file:///android_asset/"))) {
                String filePath = uri.substring(7);
                String decoded = Uri.decode(filePath);
                File temp = new File(decoded);
                if (temp.exists()) {
                    file = temp;
                }
            }

            //This file name has no timestamp suffix; it is a hash of the original path.
            if (file == null && (originPath != null)) {
                try {
                    String dirPath = StoragePaths.getThumbnailDir(MainThreadPoster.context);
                    String fileName = StringUtils.sha1Hex(originPath);
                    String filePath = dirPath + File.separator + fileName;
                    File temp = new File(filePath);
                    if (temp.exists()) {
                        file = temp;
                    }
                } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
                    // A hashing failure only skips this candidate; the id-based lookup below still
                    // runs.
                    logger.error(null, e);
                }
            }

            // Only positive ids are tried, and only this candidate rejects an empty file.
            if (file == null && (id > 0)) {
                String dirPath = StoragePaths.getThumbnailDir(MainThreadPoster.context);
                String fileName = String.valueOf(id);
                String filePath = dirPath + File.separator + fileName + "_" + timestamp;
                File temp = new File(filePath);
                if (temp.exists() && temp.length() > 0) {
                    file = temp;
                }
            }

            return file;
        }

        @Override
        public void cleanup() {
            if (stream != null) {
                IoUtils.closeQuietly(stream);
            }
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }

        @Override
        public void cancel() {
        }
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull CloudFileKey model, int width, int height, @NonNull Options options) {
        LocalMediaThumbnailFetcher fetcher = new LocalMediaThumbnailFetcher();
        fetcher.model = model;
        // The CloudFileKey doubles as the cache key, so its equals and hashCode decide when Glide
        // reuses a result.
        return new LoadData<>(model, fetcher);
    }

    @Override
    public boolean handles(@NonNull CloudFileKey model) {
        return true;
    }

    public static final Logger2 logger = new Logger2("LocalMediaThumbnailModelLoader");

    public static final class LocalMediaThumbnailLoaderFactory implements ModelLoaderFactory<CloudFileKey, InputStream> {

        @NonNull
        @Override
        public ModelLoader<CloudFileKey, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new LocalMediaThumbnailLoader();
        }

        @Override
        public void teardown() {

        }
    }
}
