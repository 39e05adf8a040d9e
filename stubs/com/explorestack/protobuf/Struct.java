// Stand-in for the protocol buffers BidMachine ships: a map of named values.
package com.explorestack.protobuf;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Struct {
    @NonNull private final Map<String, Value> fields;

    private Struct(@NonNull Map<String, Value> fields) {
        this.fields = Collections.unmodifiableMap(new LinkedHashMap<>(fields));
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    @NonNull
    public Map<String, Value> getFieldsMap() {
        return fields;
    }

    public static final class Builder {
        @NonNull private final Map<String, Value> fields = new LinkedHashMap<>();

        @NonNull
        public Builder putFields(@NonNull String key, @NonNull Value value) {
            // No null check here, unlike protobuf's generated builder, which throws
            // NullPointerException for a null key or value.
            fields.put(key, value);
            return this;
        }

        @NonNull
        public Map<String, Value> getFieldsMap() {
            return Collections.unmodifiableMap(fields);
        }

        @NonNull
        public Struct build() {
            return new Struct(fields);
        }
    }
}
