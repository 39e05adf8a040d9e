/*
 * Interface for anything that can show an ad inside a given activity.
 */
package ads;

import android.app.Activity;

public interface AdShower {
    void show(Activity activity);
}
