/*
 * Raw ToIntFunction that maps a PartETag to its part number; any other argument throws
 * ClassCastException.
 */
package drive.oss;

import com.alibaba.sdk.android.oss.model.PartETag;

import java.util.function.ToIntFunction;

public final class PartNumberExtractor implements ToIntFunction {
    @Override // java.util.function.ToIntFunction
    public final int applyAsInt(Object obj) {
        return ((PartETag) obj).getPartNumber();
    }
}
