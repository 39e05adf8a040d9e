/*
 * Plain holder for a user's storage quota; the uploader reads only total and used, treating a
 * total of zero or below as no limit to check, and toString prints one field per line.
 */
package drive.oss;

import androidx.annotation.NonNull;

public final class OssUserStorageUsageInfo {
    public String userId;
    public long spaceTotalSize;
    public long spaceUsedSize;
    public long spaceLeftSize;

    @Override
    @NonNull
    public final String toString() {
        return "\nOssUserStorageUsageInfo:  \n" + "userId:  " + this.userId + "\n" + "spaceTotalSize:  "
                + this.spaceTotalSize + "\n" + "spaceUsedSize: " + this.spaceUsedSize + "\n" + "spaceLeftSize:  "
                + this.spaceLeftSize;
    }
}
