// Media router stand-in: the app's merged media routing library, written anew from its callers.
package e7;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Which routes a caller wants: those offering one of the control categories.
 */
public final class m_2 {
    public final Bundle bundle;
    public final List<String> controlCategories;

    public m_2(Bundle bundle, List<String> controlCategories) {
        this.bundle = bundle;
        // A null list becomes a new empty one, so such a selector matches no route, since h_2.h
        // loops over nothing; a non-null list is kept, not copied.
        this.controlCategories = controlCategories == null ? new ArrayList<>() : controlCategories;
    }
}
