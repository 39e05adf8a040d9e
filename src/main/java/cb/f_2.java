/*
 * A Glide cache key whose method a writes the key's bytes into the digest; updateDiskCacheKey only
 * delegates to it.
 */
package cb;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * An image cache key: what it feeds into the digest names the cached file.
 */
public interface f_2 extends Key {

    Charset a = Key.CHARSET;

    void a(@NonNull MessageDigest messageDigest);

    @Override
    default void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        a(messageDigest);
    }
}
