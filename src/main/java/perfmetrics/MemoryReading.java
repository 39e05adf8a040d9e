/*
 * An immutable reading built through Builder: setters fill the time and the used heap, then build
 * copies both into final fields.
 */
package perfmetrics;

/**
 * One sample of the app's memory use: when it was taken, and the used heap.
 */
public final class MemoryReading {
    public final long clientTimeUs;
    public final int usedHeapKb;

    /**
     * The values are copied out of the builder, so later changes to the builder don't touch a
     * reading already built.
     */
    private MemoryReading(Builder builder) {
        this.clientTimeUs = builder.clientTimeUs;
        this.usedHeapKb = builder.usedHeapKb;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private long clientTimeUs;
        private int usedHeapKb;

        public Builder setClientTimeUs(long clientTimeUs) {
            this.clientTimeUs = clientTimeUs;
            return this;
        }

        public Builder setUsedHeapKb(int usedHeapKb) {
            this.usedHeapKb = usedHeapKb;
            return this;
        }

        /**
         * Fields never set stay 0, and the same builder can build more readings.
         */
        public MemoryReading build() {
            return new MemoryReading(this);
        }
    }
}
