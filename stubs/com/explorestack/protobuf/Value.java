// Stand-in for the protocol buffers BidMachine ships: a dynamically typed value (here: a string).
package com.explorestack.protobuf;

import androidx.annotation.NonNull;

public final class Value {
    @NonNull private final String stringValue;

    private Value(@NonNull String stringValue) {
        this.stringValue = stringValue;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    @NonNull
    public String getStringValue() {
        return stringValue;
    }

    public static final class Builder {
        /**
         * Unlike protobuf's Value, this stub holds only a string, with no number, bool, null, list
         * or struct kinds.
         */
        @NonNull private String stringValue = "";

        @NonNull
        public Builder setStringValue(@NonNull String value) {
            this.stringValue = value;
            return this;
        }

        @NonNull
        public Value build() {
            return new Value(stringValue);
        }
    }
}
