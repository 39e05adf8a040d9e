/*
 * Narrows Glide's Key contract to a single digest method.
 */
package app.cache;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * An image cache key: what it feeds into the digest names the cached file.
 */
public interface DigestKey extends Key {

    Charset CHARSET = Key.CHARSET;

    void updateDigest(@NonNull MessageDigest digest);

    /**
     * Routes Glide's disk cache call to updateDigest, so implementers write only that method; keys
     * that are equal must feed equal bytes.
     */
    @Override
    default void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        updateDigest(messageDigest);
    }
}
