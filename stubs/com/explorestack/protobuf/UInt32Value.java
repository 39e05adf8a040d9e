// Stand-in for the protocol buffers BidMachine ships: a message wrapping one 32-bit unsigned number.
package com.explorestack.protobuf;

import androidx.annotation.NonNull;

public final class UInt32Value {
    private final int value;

    private UInt32Value(int value) {
        this.value = value;
    }

    @NonNull
    public static UInt32Value of(int value) {
        return new UInt32Value(value);
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    public int getValue() {
        return value;
    }

    @NonNull
    @Override
    public String toString() {
        // -1 prints as -1 here; protocol buffers print it unsigned, as 4294967295, and omit 0.
        return "value: " + value;
    }

    public static final class Builder {
        private int value = 0;

        @NonNull
        public Builder setValue(int value) {
            this.value = value;
            return this;
        }

        public int getValue() {
            return value;
        }

        @NonNull
        public UInt32Value build() {
            return new UInt32Value(value);
        }
    }
}
