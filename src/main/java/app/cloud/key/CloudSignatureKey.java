/*
 * Key built from a signature string plus a cache path, tag and preview flag, where only the
 * signature decides identity. equals compares it with Objects.equals, hashCode hashes it and the
 * digest method a writes its bytes, so cachePath, tag and isPreview never change which key
 * matches.
 */
package app.cloud.key;

import androidx.annotation.NonNull;

import cb.f_2;

import java.security.MessageDigest;
import java.util.Objects;

public final class CloudSignatureKey implements f_2 {
    public final String signature;
    public final String cachePath;
    public final String tag;
    public final boolean isPreview;

    public CloudSignatureKey(String signature, String cachePath, String tag, boolean isPreview) {
        this.signature = signature;
        this.cachePath = cachePath;
        this.tag = tag;
        this.isPreview = isPreview;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && CloudSignatureKey.class == obj.getClass()) {
            CloudSignatureKey that = (CloudSignatureKey) obj;
            return Objects.equals(this.signature, that.signature);
        }
        return false;
    }

    @Override
    public final void a(@NonNull MessageDigest messageDigest) {
        // A null signature writes no bytes; Objects.equals also treats two null signatures as
        // equal, so the digest and equality agree for that case too.
        String str = this.signature;
        if (str != null)
            messageDigest.update(str.getBytes(f_2.a));
    }

    @Override
    public final int hashCode() {
        return Objects.hash(signature);
    }
}
