/*
 * At construction both sets are copied into fresh unmodifiable sets, so later changes to the
 * builder never reach a built object; buildUpon copies them back into a new builder for editing.
 * The builder methods shown only remove types: enableTrackType takes a type out of the disabled
 * set, and clearOverridesOfType takes it out of the overridden set.
 */
package app.selection;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Which track types (1 audio, 2 video, 3 text) the player must not select, and which have a track
 * chosen by the user instead of the automatic selection. Immutable; change a copy through
 * buildUpon().
 */
public final class TrackSelectionSettings {
    public final Set<Integer> disabledTrackTypes;
    public final Set<Integer> overriddenTrackTypes;

    public TrackSelectionSettings(Builder builder) {
        this.disabledTrackTypes = Collections.unmodifiableSet(new HashSet<>(builder.disabledTrackTypes));
        this.overriddenTrackTypes = Collections.unmodifiableSet(new HashSet<>(builder.overriddenTrackTypes));
    }

    public Builder buildUpon() {
        Builder builder = new Builder();
        builder.disabledTrackTypes.addAll(disabledTrackTypes);
        builder.overriddenTrackTypes.addAll(overriddenTrackTypes);
        return builder;
    }

    public static final class Builder {
        public final Set<Integer> disabledTrackTypes = new HashSet<>();
        public final Set<Integer> overriddenTrackTypes = new HashSet<>();

        /** The type goes back to the automatic selection. */
        public Builder clearOverridesOfType(int trackType) {
            // Removing a type that is not in the set does nothing, so repeating the call changes
            // nothing.
            overriddenTrackTypes.remove(trackType);
            return this;
        }

        public Builder enableTrackType(int trackType) {
            disabledTrackTypes.remove(trackType);
            return this;
        }

        /**
         * Each build takes its own copies of the sets, so one builder can make several independent
         * settings objects.
         */
        public TrackSelectionSettings build() {
            return new TrackSelectionSettings(this);
        }
    }
}
