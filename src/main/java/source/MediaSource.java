/*
 * Declares only MediaPeriodId, a value type whose equals and hashCode both use periodUid and
 * windowSequenceNumber, so ids work as map keys.
 */
package source;

import java.util.Objects;

/**
 * A source of media.
 */
public interface MediaSource {
    /** Names one period of a source's media. */
    final class MediaPeriodId {
        public final Object periodUid;
        public final long windowSequenceNumber;

        public MediaPeriodId(Object periodUid, long windowSequenceNumber) {
            this.periodUid = periodUid;
            this.windowSequenceNumber = windowSequenceNumber;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof MediaPeriodId)) {
                return false;
            }
            MediaPeriodId other = (MediaPeriodId) obj;
            // Objects.equals treats two null uids as equal and compares other uids with their own
            // equals, not by identity.
            return this.windowSequenceNumber == other.windowSequenceNumber && Objects.equals(this.periodUid, other.periodUid);
        }

        @Override
        public int hashCode() {
            // Uses the same two fields as equals, so equal ids always get equal hashes.
            return Objects.hash(this.periodUid, this.windowSequenceNumber);
        }
    }
}
