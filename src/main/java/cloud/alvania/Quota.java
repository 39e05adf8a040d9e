/*
 * Reads storage quota sizes from JSON, each defaulting to 0 when its key is missing; the three
 * values are not checked against each other.
 */
package cloud.alvania;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public final class Quota {
    public long freeSize;
    public long totalSize;
    public long usedSize;

    public static cloud.alvania.Quota fromJson(@NonNull JSONObject json) {
        cloud.alvania.Quota quota = new cloud.alvania.Quota();
        quota.freeSize = json.optLong("free_size", 0L);
        quota.usedSize = json.optLong("used_size", 0L);
        quota.totalSize = json.optLong("total_size", 0L);
        return quota;
    }
}
