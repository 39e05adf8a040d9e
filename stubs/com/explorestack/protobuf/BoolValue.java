// Stand-in for the protocol buffers BidMachine ships: a message wrapping one boolean.
package com.explorestack.protobuf;

import androidx.annotation.NonNull;

public final class BoolValue {
    private final boolean value;

    private BoolValue(boolean value) {
        this.value = value;
    }

    @NonNull
    public static BoolValue of(boolean value) {
        return new BoolValue(value);
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    public boolean getValue() {
        return value;
    }

    @NonNull
    @Override
    public String toString() {
        // Even false prints here; protocol buffers omit a default value and add a trailing
        // newline.
        return "value: " + value;
    }

    public static final class Builder {
        private boolean value = false;

        @NonNull
        public Builder setValue(boolean value) {
            this.value = value;
            return this;
        }

        public boolean getValue() {
            return value;
        }

        @NonNull
        public BoolValue build() {
            return new BoolValue(value);
        }
    }
}
