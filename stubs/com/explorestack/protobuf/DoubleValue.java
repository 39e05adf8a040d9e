// Stand-in for the protocol buffers BidMachine ships: a message wrapping one double.
package com.explorestack.protobuf;

import androidx.annotation.NonNull;

public final class DoubleValue {
    private final double value;

    private DoubleValue(double value) {
        this.value = value;
    }

    @NonNull
    public static DoubleValue of(double value) {
        return new DoubleValue(value);
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    public double getValue() {
        return value;
    }

    @NonNull
    @Override
    public String toString() {
        // Even 0.0 prints here; protocol buffers omit a default value and add a trailing newline.
        return "value: " + value;
    }

    public static final class Builder {
        private double value = 0.0;

        @NonNull
        public Builder setValue(double value) {
            this.value = value;
            return this;
        }

        public double getValue() {
            return value;
        }

        @NonNull
        public DoubleValue build() {
            return new DoubleValue(value);
        }
    }
}
