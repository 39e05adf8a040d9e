/*
 * Holds SelectionOverride, an immutable record of one group's hand-picked tracks that can be
 * written into a Bundle. TrackSelector itself cannot be instantiated.
 */
package selection;

import android.os.Bundle;

import java.util.Arrays;

import bundle.Bundleable;

/**
 * Chooses the tracks the player plays.
 */
public final class TrackSelector {
    private TrackSelector() {
    }

    /** The tracks chosen by hand in one track group, in place of the automatic choice. */
    public static final class SelectionOverride implements Bundleable {
        public final int groupIndex;
        public final int[] tracks;
        public final int type;

        public SelectionOverride(int groupIndex, int type, int[] tracks) {
            this.groupIndex = groupIndex;
            this.type = type;
            // The copy keeps later changes to the caller's array out of the override, and a null
            // tracks array throws NullPointerException here.
            this.tracks = Arrays.copyOf(tracks, tracks.length);
            // Sorted ascending, so {3, 1} and {1, 3} both store {1, 3}.
            Arrays.sort(this.tracks);
        }

        @Override
        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            // The keys are the base-36 texts "0", "1" and "2", and code that reads the bundle must
            // use the same keys.
            bundle.putInt(Integer.toString(0, 36), groupIndex);
            bundle.putIntArray(Integer.toString(1, 36), tracks);
            bundle.putInt(Integer.toString(2, 36), type);
            return bundle;
        }
    }
}
