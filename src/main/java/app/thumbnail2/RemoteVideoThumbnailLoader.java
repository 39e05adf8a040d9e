/*
 * Gets a frame from a remote video and returns it to Glide as a JPEG stream. The CloudSignatureKey
 * fields are read as follows: cachePath is parsed into request headers, tag into a cookie list,
 * signature is the video URL and isPreview marks HLS. Plain videos are read straight from the URL
 * by MediaMetadataRetriever with those headers. For HLS the manifest is parsed and one segment is
 * picked, the third or the last. When the manifest carries a key URL and IV, the key and that
 * segment are downloaded and decrypted, then written to a cache file from which the frame is read.
 * Otherwise the segment URL goes to the retriever directly.
 */
package app.thumbnail2;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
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
import hls.HlsParser;
import hls.ParseResult;
import hls.Segment;
import app.io.IoUtils;
import app.cloud.key.CloudSignatureKey;
import app.transfer.HeaderParser;
import app.support.StoragePaths;
import app.util.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public final class RemoteVideoThumbnailLoader implements ModelLoader<CloudSignatureKey, InputStream> {

    /**
     * Handed to each fetcher to locate the cache directory used for decrypted segments.
     */
    public final Context context;

    public RemoteVideoThumbnailLoader(Context context) {
        this.context = context;
    }

    public static final class RemoteVideoThumbnailFetcher implements DataFetcher<InputStream> {

        public final CloudSignatureKey model;
        /**
         * Set only on the unencrypted path; the encrypted path keeps its stream in a local
         * variable.
         */
        public ByteArrayInputStream stream;
        public final Context context;

        public RemoteVideoThumbnailFetcher(Context context, CloudSignatureKey model) {
            this.model = model;
            this.context = context;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            // Parsed from model fields on every load, so no header or cookie state carries over
            // between fetches.
            HashMap<String, String> headers = HeaderParser.parseHeaderMap(model.cachePath);
            ArrayList<String> cookies = HeaderParser.parseTagList(model.tag);
            String videoUrl = model.signature;
            boolean isM3u8 = model.isPreview;
            logger.debug("LoadData, videoUrl: " + videoUrl + ", isM3u8:" + isM3u8);
            String sourceUrl = videoUrl;
            // A URL containing ".m3u8" is treated as HLS even when the isPreview flag is false.
            if ((videoUrl.contains(".m3u8") || isM3u8)) {
                ParseResult parsedM3u8 = null;
                try {
                    // A parse IOException is only logged; the null result then triggers the
                    // failure branch below.
                    parsedM3u8 = HlsParser.parseManifest(videoUrl, headers, cookies, 0, 0);
                } catch (IOException e) {
                    Logger2.logException(e);
                }
                if (parsedM3u8 == null) {
                    String message = "Failed to get m3u8 data. Video url: " + videoUrl;
                    logger.error(message, null);
                    callback.onLoadFailed(new IllegalStateException(message));
                    return;
                } else {
                    String keyUrl = parsedM3u8.keyUrl;
                    // The IV of the segment that pickThumbnailUrl picks: the third, or the last when there are fewer.
                    String iv = parsedM3u8.ivOf(Math.min(2, parsedM3u8.segments.size() - 1));

                    //Encrypted stream: download a TS segment, decrypt it with the key and iv, then read a frame from it.
                    if (keyUrl != null && iv != null) {
                        InputStream inputStream = null;
                        String thumbnailTSUrl = pickThumbnailUrl(parsedM3u8);
                        try {
                            //Save in cache directory.
                            String thumbnailDir = StoragePaths.getCacheRootDir(context) + File.separator + "m3u8_thumbnail";
                            // The name is derived from the sanitized segment URL, so fetching the
                            // same segment again overwrites the same file.
                            String thumbnailTS = thumbnailDir + File.separator + HeaderParser.sanitizeName(thumbnailTSUrl) + ".ts";
                            File ts = new File(thumbnailTS);
                            // The parent directories must exist before FileOutputStream can create
                            // the file.
                            FileUtils.ensureParentDirs(ts);
                            // An empty segment URL skips the download, leaving inputStream null
                            // for the callback below.
                            if (!TextUtils.isEmpty(thumbnailTSUrl)) {
                                byte[] aesKey = HlsParser.downloadBytes(keyUrl, headers, 97);
                                byte[] encryptedTs = HlsParser.downloadBytes(thumbnailTSUrl, headers, 97);
                                // A null result from decryption skips both the write and the frame
                                // extraction.
                                byte[] decryptedTs = HlsParser.decryptBytes(encryptedTs, iv, aesKey);
                                if (decryptedTs != null) {
                                    // try-with-resources closes the file before the retriever
                                    // opens it by path.
                                    try (FileOutputStream os = new FileOutputStream(ts)) {
                                        os.write(decryptedTs, 0, decryptedTs.length);
                                    }
                                    // Null headers select the single-argument setDataSource, since
                                    // this is a local file path.
                                    inputStream = extractThumbnail(ts.getAbsolutePath(), null);
                                }
                            }
                        } catch (IOException e) {
                            Logger2.logException(e);
                        }

                        // Called on this path even when inputStream is still null after a failed
                        // download or decryption.
                        callback.onDataReady(inputStream);
                        logger.debug("Get thumbnail from EncryptedUrl");

                        return;
                    } else {
                        // Unencrypted HLS hands the chosen segment URL to the retriever; a
                        // manifest with no segments yields null and fails below.
                        sourceUrl = pickThumbnailUrl(parsedM3u8);
                    }
                }
            }
            // Null is only reachable from the HLS branch, since a null videoUrl fails earlier at
            // contains.
            if (sourceUrl == null) {
                String message = "Failed to get video url. Video url: " + videoUrl;
                callback.onLoadFailed(new IllegalStateException(message));
            } else {
                // extractThumbnail returns null on any failure, and that null is passed on to
                // onDataReady as is.
                stream = extractThumbnail(sourceUrl, headers);
                callback.onDataReady(stream);
                logger.debug("Get thumbnail successfully");
            }
        }

        /**
         * Each loop pass overwrites the result, so it ends at index min(2, size - 1); with two
         * segments it returns the second, and with none or a null list it returns null. Index 783
         * reads the IV for this same segment.
         */
        public static String pickThumbnailUrl(ParseResult parsedM3u8) {

            String thumbnailTSUrl = null;
            ArrayList<Segment> list = parsedM3u8.segments;
            if (list != null && list.size() > 0) {
                //Pick the third segment, or the last one when there are fewer
                for (int i = 0; i < 3; ++i) {
                    if (i < list.size()) {
                        Segment segment = list.get(i);
                        thumbnailTSUrl = segment.url;
                    }
                }
            }
            return thumbnailTSUrl;
        }

        /**
         * Any exception from the retriever is logged and turned into a null return; the retriever
         * is released in finally on every path. getFrameAtTime with no argument lets the platform
         * choose the frame.
         */
        public static ByteArrayInputStream extractThumbnail(String url, HashMap<String, String> headers) {
            logger.debug("getThumbnailFromVideoStreamUrl, url:" + url);
            MediaMetadataRetriever mmr = null;
            try {
                mmr = new MediaMetadataRetriever();
                if (headers == null) {
                    mmr.setDataSource(url);
                } else {
                    mmr.setDataSource(url, headers);
                }
                Bitmap bitmap = mmr.getFrameAtTime();
                if (bitmap != null) {
                    final ByteArrayOutputStream os = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    return new ByteArrayInputStream(os.toByteArray());
                }
            } catch (Exception e) {
                logger.error(null, e);
            } finally {
                if (mmr != null) {
                    try {
                        mmr.release();
                    } catch (IOException e) {
                        logger.error(null, e);
                    }
                }
            }
            return null;
        }

        @Override
        public void cleanup() {
            // Only the unencrypted path's stream is held here; null after a failed extraction.
            if (stream != null) {
                IoUtils.closeQuietly(stream);
            }
        }

        @Override
        public void cancel() {

        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.REMOTE;
        }
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull CloudSignatureKey model, int width, int height, @NonNull Options options) {
        // The CloudSignatureKey itself is the cache key, so its equals and hashCode decide cache
        // reuse.
        return new LoadData<>(model, new RemoteVideoThumbnailFetcher(context, model));
    }

    @Override
    public boolean handles(@NonNull CloudSignatureKey model) {
        return true;
    }

    public static final Logger2 logger = new Logger2("RemoteVideoThumbnailModelLoader");

    /**
     * Stores the Context and passes it to each new loader for cache directory lookup.
     */
    public static final class RemoteVideoThumbnailLoaderFactory implements ModelLoaderFactory<CloudSignatureKey, InputStream> {

        public final Context context;

        public RemoteVideoThumbnailLoaderFactory(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public ModelLoader<CloudSignatureKey, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new RemoteVideoThumbnailLoader(context);
        }

        @Override
        public void teardown() {

        }
    }
}
