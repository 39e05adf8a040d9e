/*
 * Groups the selector's nested types. A Factory builds a frozen list of options for one track
 * group from its renderer index and its support array. A TrackOption records one track's renderer,
 * group, index, parameters and support value.
 */
package tracks;

import collect.FrozenList;
import media.MediaTrackGroup;

/**
 * The player's track selector: the options it can choose from and the parameters that guide it.
 */
public class TrackSelectorImpl {

    /** A group of options the selector chooses among. */
    public static final class SelectionGroup {
        /**
         * Private, so SelectionGroup is never instantiated and only serves as a namespace for
         * Factory.
         */
        private SelectionGroup() {
        }

        /** Makes the options for the tracks of one group. */
        public interface Factory {
            FrozenList create(int rendererIndex, MediaTrackGroup group, int[] support);
        }
    }

    /** The parameters that guide the selection. */
    public static class SelectorParams {
    }

    /** One track of a group that may be selected. */
    public static final class TrackOption {
        public final int rendererIndex;
        public final MediaTrackGroup group;
        public final int trackIndex;
        public final SelectorParams params;
        public final int support;

        /**
         * Stores the references as given. params and group are shared with the caller, not copied.
         */
        public TrackOption(int rendererIndex, MediaTrackGroup group, int trackIndex, SelectorParams params, int support) {
            this.rendererIndex = rendererIndex;
            this.group = group;
            this.trackIndex = trackIndex;
            this.params = params;
            this.support = support;
        }
    }
}
