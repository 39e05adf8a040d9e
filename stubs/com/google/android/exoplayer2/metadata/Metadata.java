// Stand-in for ExoPlayer: the metadata found in a media stream, as a list of entries.
package com.google.android.exoplayer2.metadata;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Metadata {
    @NonNull private final List<Entry> entries;

    public Metadata(@NonNull List<? extends Entry> entries) {
        this.entries = Collections.unmodifiableList(new ArrayList<>(entries));
    }

    public int length() {
        return entries.size();
    }

    @NonNull
    public Entry get(int index) {
        return entries.get(index);
    }

    /** One item of metadata. */
    public interface Entry {
    }
}
