/*
 * Rebuilds an ad plan from a bundle by decoding each group bundle in list order and reading the
 * other fields by base-36 keys. The class also supplies a task continuation with a fixed result.
 */
package app.adapters;

import android.graphics.ColorSpace;
import android.os.Bundle;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

public final class ParcelableBundleDecoder implements bundles.Restorable.Factory, Continuation {
    public static ColorSpace.Named acesCg() {
        return ColorSpace.Named.ACESCG;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        // Ignores the task and returns the boxed Integer 403.
        return 403;
    }

    @Override // bundles.Restorable.Factory
    public bundles.Restorable fromBundle(Bundle bundle) {
        // Integer.toString(1, 36) is "1", and keys 2 to 4 likewise become "2", "3" and "4".
        ArrayList<Bundle> parcelableArrayList = bundle.getParcelableArrayList(Integer.toString(1, 36));
        // A missing list yields an empty group array, and the loop condition then skips decoding.
        ads.AdPlan.Group[] groups = parcelableArrayList == null ? new ads.AdPlan.Group[0] : new ads.AdPlan.Group[parcelableArrayList.size()];
        for (int i = 0; parcelableArrayList != null && i < parcelableArrayList.size(); i++) {
            Bundle bundle2 = parcelableArrayList.get(i);
            groups[i] = (ads.AdPlan.Group) ads.AdPlan.Group.FACTORY.fromBundle(bundle2);
        }
        // Missing longs default to 0 and Long.MIN_VALUE + 1, and a missing int reads as 0.
        return new ads.AdPlan(groups, bundle.getLong(Integer.toString(2, 36), 0), bundle.getLong(Integer.toString(3, 36), -9223372036854775807L), bundle.getInt(Integer.toString(4, 36)));
    }
}
