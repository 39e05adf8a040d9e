/*
 * Both fields are mutable, and index selects among the items carried in extras.
 */
package playermodel;

import android.os.Bundle;

/**
 * What a floating window loads its play list from: the extras that carry the items and the index
 * to start at.
 */
public final class PlaylistParams {
    public Bundle extras;
    public int index;
}
