/*
 * A plain mutable holder; both bundles start null and index starts at 0 until the caller fills
 * them.
 */
package model;

import android.os.Bundle;

/**
 * What the video fragment loads from: the intent's extras, the extra bundle handed on with the
 * play list, and the index to start at.
 */
public final class PlaybackArgs {
    public Bundle intentExtras;
    public Bundle extraBundle;
    public int index;
}
