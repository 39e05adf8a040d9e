/*
 * Pairs toBundle with a Creator whose fromBundle rebuilds the value from that bundle.
 */
package bundle;

import android.os.Bundle;

/**
 * A value that can be kept in a Bundle and made again from it.
 */
public interface Bundleable {
    Bundle toBundle();

    /** Makes the value again from its Bundle. */
    interface Creator {
        Bundleable fromBundle(Bundle bundle);
    }
}
