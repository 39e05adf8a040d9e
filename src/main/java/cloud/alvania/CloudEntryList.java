/*
 * Wraps a raw entry list that starts empty.
 */
package cloud.alvania;

import java.util.ArrayList;

public final class CloudEntryList {
    public ArrayList entries = new ArrayList();
}
