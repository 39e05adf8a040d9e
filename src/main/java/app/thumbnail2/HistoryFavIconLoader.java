package app.thumbnail2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import app.io.IoUtils;
import app.support.BrowserConfig;
import app.support.FavIconController;

import java.io.IOException;
import java.io.InputStream;

public final class HistoryFavIconLoader implements ModelLoader<HistoryFavIconLoader.HistoryFavIconModel, InputStream> {

    public final Context context;

    public HistoryFavIconLoader(Context context) {
        // Stores the application context rather than the one passed in, and hands it to every
        // fetcher.
        this.context = context.getApplicationContext();
    }

    public static final class HistoryFavIconFetcher implements DataFetcher<InputStream> {

        public final Context context;
        public final String domain;
        /**
         * Whichever stream was handed to Glide, asset or fav icon; closed in cleanup.
         */
        public InputStream iconStream;

        public HistoryFavIconFetcher(Context context, HistoryFavIconModel model) {
            this.context = context;
            // The domain is read once here; later changes to the model do not affect this fetch.
            this.domain = model.getDomain();
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            boolean googleFavIconEnabled = BrowserConfig.isGoogleFavIconEnabled();
            String targetDomain = domain;
            // Exact set membership after lowercasing, e.g. "Mail.Google.com" is checked as
            // "mail.google.com"; the redirect target contains "google", so such domains always
            // resolve to the bundled google.png.
            if (googleFavIconEnabled && BrowserConfig.getGoogleDomains().contains(targetDomain.toLowerCase())) {
                targetDomain = "www.google.com";
            }
            try {
                // Bundled icons are tried first, so matching domains never reach the fav icon
                // lookup.
                iconStream = loadAssetIcon(targetDomain);
                if (iconStream == null) {
                    iconStream = FavIconController.openFavIconStream(context, targetDomain);
                }
                callback.onDataReady(iconStream);
            } catch (IOException e) {
                // Covers both a missing asset and a failed fav icon lookup.
                callback.onLoadFailed(e);
            }
        }

        /**
         * Returns null when no known domain fragment matches, which tells loadData to fall back;
         * an IOException from opening the asset propagates to the caller.
         */
        public final InputStream loadAssetIcon(String targetDomain) throws IOException {
            String iconFileName = null;

            if (targetDomain.contains("google")) {
                iconFileName = "google.png";
            } else if (targetDomain.contains("x.com")) {
                iconFileName = "twitter.png";
            } else if (targetDomain.contains("vimeo.com")) {
                iconFileName = "vimeo.png";
            } else if (targetDomain.contains("tiktok.com")) {
                iconFileName = "tiktok.png";
            } else if (targetDomain.contains("plex.com")) {
                iconFileName = "plex.png";
            } else if (targetDomain.contains("instagram.com")) {
                iconFileName = "instagram.png";
            } else if (targetDomain.contains("facebook.com")) {
                iconFileName = "facebook.png";
            } else if (targetDomain.contains("dailymotion.com")) {
                iconFileName = "daily_motion.png";
            }

            if (iconFileName != null) {
                return context.getAssets().open(iconFileName);
            }
            return null;
        }

        @Override
        public void cleanup() {
            // Null when loading failed before a stream was opened.
            if (iconStream != null) {
                IoUtils.closeQuietly(iconStream);
            }
        }

        @Override
        public void cancel() {
            //Ignore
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
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull HistoryFavIconModel model, int width, int height, @NonNull Options options) {
        Key key = new ObjectKey("historyFavIcon://" + model.getDomain());
        return new LoadData<>(key, new HistoryFavIconFetcher(context, model));
    }

    @Override
    public boolean handles(@NonNull HistoryFavIconModel model) {
        return true;
    }

    /**
     * Passes its Context to each new loader, which reduces it to the application context.
     */
    public static final class HistoryFavIconLoaderFactory implements ModelLoaderFactory<HistoryFavIconModel, InputStream> {

        public final Context context;

        public HistoryFavIconLoaderFactory(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public ModelLoader<HistoryFavIconModel, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new HistoryFavIconLoader(context);
        }

        @Override
        public void teardown() {
            //Empty
        }
    }

    /**
     * Implementations supply the domain used both as the cache key and as the icon lookup target.
     */
    public interface HistoryFavIconModel {

        String getDomain();
    }
}
