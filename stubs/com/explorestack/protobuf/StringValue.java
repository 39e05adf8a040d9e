// Stand-in for the protocol buffers BidMachine ships: a message wrapping one string.
package com.explorestack.protobuf;

import androidx.annotation.NonNull;

public final class StringValue {
    private final String value;

    private StringValue(String value) {
        this.value = value;
    }

    /**
     * Null is accepted here, unlike protocol buffers, where of and the builder's setter throw
     * NullPointerException.
     */
    @NonNull
    public static StringValue of(String value) {
        return new StringValue(value);
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    public String getValue() {
        return value;
    }

    @NonNull
    @Override
    public String toString() {
        return "value: " + value;
    }

    public static final class Builder {
        private String value = "";

        @NonNull
        public Builder setValue(String value) {
            this.value = value;
            return this;
        }

        public String getValue() {
            return value;
        }

        @NonNull
        public StringValue build() {
            return new StringValue(value);
        }
    }
}
