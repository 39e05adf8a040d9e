/*
 * Runs a camera permission request end to end under Robolectric. A bare host activity creates the
 * requester, and the intent that the requester starts is used to build the request screen. The
 * grant is then simulated on that screen, and the main looper is drained so the test can check
 * what reached the callback.
 */
package permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.drasavik.application.HostTestRunner;
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import wdownloader.webpage.picture.saver.video.downloader.R;

/** A permission request: the request screen's result comes back to the requester as the app's own broadcast. */
@RunWith(HostTestRunner.class)
public class PermissionRequesterTest {

    @Test
    public void grantedResultReachesTheRequester() {
        Activity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PermissionRequester requester = new PermissionRequester(screen, R.string.app_name);
        requester.init();
        // The reference starts out null, so the assertion tells "callback never ran" apart from a
        // false result.
        AtomicReference<Boolean> granted = new AtomicReference<>();
        String[] camera = {android.Manifest.permission.CAMERA};
        requester.request(camera, granted::set, false, false);
        RuntimePermissionRequestActivity request = Robolectric.buildActivity(RuntimePermissionRequestActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        shadowOf(request).grantPermissions(camera);
        request.onRequestPermissionsResult(1, camera, new int[] {PackageManager.PERMISSION_GRANTED});
        // The result reaches the requester through the main looper, so without idling it here
        // granted would still be null.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, granted.get());
    }
}
