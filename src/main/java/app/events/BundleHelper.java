/*
 * Rebuilds a track selection override from a Bundle, and also serves as a fixed lazy message and
 * as a listener consumer that only casts its argument.
 */
package app.events;

import android.media.metrics.MediaMetricsManager;
import android.os.Bundle;

import bundle.Bundleable;
import checks.Checks;
import core.ListenerList;
import logging.LazyMessage;
import selection.TrackSelector;

public final class BundleHelper implements ListenerList.Consumer2, LazyMessage, Bundleable.Creator {
    public static MediaMetricsManager toMediaMetricsManager(Object o) {
        return (MediaMetricsManager) o;
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // Keys are Integer.toString(n, 36), which gives "0", "1" and "2"; absent ints default to
        // -1 so checkArgument rejects them, and a missing array makes getClass throw
        // NullPointerException.
        int i = bundle.getInt(Integer.toString(0, 36), -1);
        int[] o = bundle.getIntArray(Integer.toString(1, 36));
        int anInt1 = bundle.getInt(Integer.toString(2, 36), -1);
        Checks.checkArgument(i >= 0 && anInt1 >= 0);
        o.getClass();
        return new TrackSelector.SelectionOverride(i, anInt1, o);
    }

    @Override
    public Object get() {
        return "ResourceSource don't found. Set one of: html, xml";
    }

    @Override
    public void invoke(Object o) {
        ((PlayerListener)o).getClass();
    }
}
