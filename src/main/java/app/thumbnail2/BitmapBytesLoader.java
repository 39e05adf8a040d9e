package app.thumbnail2;

import android.content.Context;
import android.text.TextUtils;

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

import app.model.Bookmark;
import app.log.MainThreadPoster;
import app.data.BookmarkDatabase;
import app.support.FavIconController;
import app.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public final class BitmapBytesLoader implements ModelLoader<BitmapBytesLoader.BitmapBytesKey, InputStream> {

    /**
     * Created once per loader and shared by every fetcher that loader builds; fetchers only read
     * icons from it.
     */
    public final BookmarkDatabase cache;

    public BitmapBytesLoader(Context context) {
        this.cache = new BookmarkDatabase(context);
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull BitmapBytesKey model, int width, int height, @NonNull Options options) {
        Key key = new ObjectKey("bitmapBytes://" + model.getCacheKey());
        return new LoadData<>(key, new BitmapBytesFetcher(cache, model));
    }

    @Override
    public boolean handles(@NonNull BitmapBytesKey model) {
        // Every BitmapBytesKey is accepted here; models that cannot yield an icon are reported
        // later through onLoadFailed.
        return true;
    }

    public static final class BitmapBytesFetcher implements DataFetcher<InputStream> {

        @NonNull
        public final BookmarkDatabase cache;
        @NonNull
        public final BitmapBytesKey model;

        public BitmapBytesFetcher(BookmarkDatabase cache, BitmapBytesKey model) {
            this.cache = cache;
            this.model = model;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            long cacheKey = model.getCacheKey();
            // Stored bytes take priority over a live lookup; a null result means nothing is stored
            // for this key.
            byte[] bytes = cache.getFavIcon(cacheKey);
            if (bytes != null) {
                callback.onDataReady(new ByteArrayInputStream(bytes));
                return;
            }

            //Only Bookmark supports fav icon
            if (model instanceof Bookmark) {
                String url = ((Bookmark) model).url;
                String host = StringUtils.getHost2(url);
                // A url with no extractable host fails at once rather than attempting a lookup
                // with an empty host.
                if (TextUtils.isEmpty(host)) {
                    callback.onLoadFailed(new IllegalStateException("Unable to get fav icon"));
                } else {
                    try {
                        // Uses the global context held by MainThreadPoster, since this fetcher
                        // keeps no Context of its own; a missing icon surfaces as
                        // FileNotFoundException and becomes a load failure.
                        InputStream iconStream = FavIconController.openFavIconStream(MainThreadPoster.context, host);
                        callback.onDataReady(iconStream);
                    } catch (FileNotFoundException e) {
                        callback.onLoadFailed(new IllegalStateException("Unable to get fav icon", e));
                    }
                }
            } else {
                callback.onLoadFailed(new IllegalStateException("Unable to get fav icon"));
            }
        }

        @Override
        public void cleanup() {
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
            // Reported as LOCAL on both the database and the fav icon path; Glide uses this value
            // when deciding what to write to its disk cache.
            return DataSource.LOCAL;
        }
    }

    /**
     * Implementations supply one long that serves both as the database lookup key and as the Glide
     * cache key.
     */
    public interface BitmapBytesKey {

        long getCacheKey();
    }

    /**
     * Keeps the Context it is given and passes it to each new loader, which opens its own database
     * with it.
     */
    public static final class BitmapBytesLoaderFactory implements ModelLoaderFactory<BitmapBytesKey, InputStream> {

        public final Context context;

        public BitmapBytesLoaderFactory(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public ModelLoader<BitmapBytesKey, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new BitmapBytesLoader(context);
        }

        @Override
        public void teardown() {

        }
    }
}
