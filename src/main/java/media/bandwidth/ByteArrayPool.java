/*
 * Keeps a pool of free 64 KiB chunks whose size is limited by a target byte count. setTargetSize
 * calls trim only when the target shrinks. trim drops free chunks beyond what the target leaves
 * room for once allocated chunks are counted. Both methods are synchronized on the pool.
 */
package media.bandwidth;

import coreutil.CoreUtil;

import java.util.Arrays;

public final class ByteArrayPool {
    public final boolean allowLeak;
    public final int pieceSize;

    public int allocatedCount;
    public int availableCount;

    public ByteChunk[] pool;
    public int targetSize;

    public ByteArrayPool() {
        allowLeak = true;
        pieceSize = 65536;
        availableCount = 0;
        // The pool starts with room for 100 chunk slots.
        pool = new ByteChunk[100];
    }

    public final synchronized void setTargetSize(int size) {
        boolean isSizeDecreased = size < this.targetSize;
        this.targetSize = size;
        if (isSizeDecreased) {
            trim();
        }
    }

    /**
     * Trims the pool size to not be larger than the current target size.
     */
    public final synchronized void trim() {
        // Example: targetSize 200000 gives ceilDivide(200000, 65536) = 4 pieces; with
        // allocatedCount 1, three free chunks may stay. With availableCount 5, slots 3 and 4 are
        // cleared. A negative difference is clamped to 0.
        int targetAvailableCount = Math.max(0, CoreUtil.ceilDivide(targetSize, pieceSize) - allocatedCount);
        if (targetAvailableCount >= availableCount) {
            return;
        }
        // Nulling the dropped slots releases their arrays instead of leaving them reachable from
        // the pool.
        Arrays.fill(pool, targetAvailableCount, availableCount, null);
        availableCount = targetAvailableCount;
    }
}
