/*
 * Identifies a cloud file by its entry id alone: equals, hashCode and the digest method a all read
 * only entryId. Two keys with the same id but a different md5, name, path or size therefore count
 * as one key and feed the same digest input.
 */
package app.cloud.key;

import androidx.annotation.NonNull;

import cb.f_2;

import java.security.MessageDigest;
import java.util.Objects;

public final class CloudFileKey implements f_2 {
    public final long entryId;
    public final String md5;
    public final String name;
    public final String path;
    public final long size;

    public CloudFileKey(long entryId, String md5, String name, long size, String path) {
        this.entryId = entryId;
        this.md5 = md5;
        this.name = name;
        this.path = path;
        this.size = size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && CloudFileKey.class == obj.getClass()) {
            CloudFileKey that = (CloudFileKey) obj;
            return this.entryId == that.entryId;
        }
        return false;
    }

    @Override
    public final void a(@NonNull MessageDigest messageDigest) {
        // Feeds the decimal text of entryId into the digest, so an id of 42 writes the bytes of
        // "42" using f_2.a and stays in step with equals.
        messageDigest.update(String.valueOf(this.entryId).getBytes(f_2.a));
    }

    @Override
    public final int hashCode() {
        return Objects.hash(entryId);
    }
}
