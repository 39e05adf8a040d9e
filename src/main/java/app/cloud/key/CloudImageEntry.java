/*
 * Mutable holder of a cloud image's id, md5 and url whose identity is entryId alone: equals,
 * hashCode, the digest method a and toString all read only that field.
 */
package app.cloud.key;

import androidx.annotation.NonNull;

import cb.f_2;

import java.security.MessageDigest;
import java.util.Objects;

public final class CloudImageEntry implements f_2 {
    /**
     * Public and non-final, so changing entryId after the object is put in a hash set or map
     * leaves it filed under the old hash.
     */
    public long entryId;
    public String md5;
    public String url;

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && CloudImageEntry.class == obj.getClass()) {
            CloudImageEntry that = (CloudImageEntry) obj;
            return this.entryId == that.entryId;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(entryId);
    }

    @Override
    public final void a(@NonNull MessageDigest messageDigest) {
        messageDigest.update(String.valueOf(entryId).getBytes(f_2.a));
    }

    @NonNull
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CloudImageEntry{id=");
        sb.append(entryId);
        sb.append('}');
        return sb.toString();
    }
}
