/*
 * Pairs a track group with an immutable list of track indices, after checking each index against
 * the group's field a. Equality and hashing use both fields, so two overrides match only when
 * group and indices both match.
 */
package app.selection;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

import app.selection.a0_2;

import gx.e0_2;

import vj.t_2;

public final class TrackOverride {
    public final a0_2 mediaTrackGroup;
    public final t_2<Integer> trackIndices;

    static {
        e0_2.I(0);
        e0_2.I(1);
    }

    public TrackOverride(a0_2 mediaTrackGroup, List<Integer> trackIndices) {
        List<Integer> trackIndicesCopy = trackIndices;
        // Indices must lie in [0, a). For example, with a = 3, [0, 2] is accepted and [3] or [-1]
        // throws IndexOutOfBoundsException. An empty list skips the min/max check, and a null list
        // fails at isEmpty with NullPointerException.
        if (!trackIndicesCopy.isEmpty() && (Collections.min(trackIndicesCopy).intValue() < 0 || Collections.max(trackIndicesCopy).intValue() >= mediaTrackGroup.a)) {
            throw new IndexOutOfBoundsException();
        } else {
            this.mediaTrackGroup = mediaTrackGroup;
            this.trackIndices = t_2.q(trackIndicesCopy);
        }
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        Object obj2 = obj;
        if (this != obj2) {
            if (obj2 != null && TrackOverride.class == obj2.getClass()) {
                TrackOverride that = (TrackOverride) obj2;
                if (this.mediaTrackGroup.equals(that.mediaTrackGroup) && this.trackIndices.equals(that.trackIndices)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes both fields that equals compares, so equal overrides hash alike; the list is
        // weighted by 31 so swapping the two hashes changes the result.
        return (this.trackIndices.hashCode() * 31) + this.mediaTrackGroup.hashCode();
    }
}
