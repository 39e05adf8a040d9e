package browser;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import imagecache.CacheKey;
import imagetransform.BaseTransformation;

/**
 * Stateless transformation: all instances are equal, so caching treats them as one.
 */
public final class FitTopTransformation extends BaseTransformation {

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // This string forms the disk cache key. It must change together with equals and hashCode,
        // and changing it misses earlier cached results.
        messageDigest.update("glide.transformations.FitTopTransformation.1".getBytes(CacheKey.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FitTopTransformation;
    }

    @Override
    public int hashCode() {
        // A fixed hash matches equals, since every instance is equal.
        return 713196701;
    }

    @NonNull
    @Override
    public String toString() {
        return "FitTopTransformation";
    }
}
