/*
 * Mutable data holder without behavior: a target activity class, its extras and flags, two
 * positions, and result fields.
 */
package evtanex;

import android.app.Activity;
import android.os.Bundle;

public final class LaunchParams {

    public Class<? extends Activity> targetActivity;
    public Bundle extras;
    public int flags;

    public int position;
    public int index;

    public boolean finished;
    public int resultCode;
    public long timestamp;
}
