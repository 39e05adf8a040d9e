/*
 * Tests the update check. It waits until remote config is ready and checks that no update dialog
 * has opened. It then replaces the activated config with one holding a higher latest version code
 * and runs the check. Finally it drives the dialog from the started intent: the title shows the
 * version, and the positive button opens the store page for this package and finishes the
 * activity.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.drasavik.application.HostTestRunner;
import com.welvelix.common.appupdate.UpdateDialogActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.remoteconfig.RemoteConfigManager2;

/** With a newer version in remote config, the app's update check opens the update dialog, which leads to the store. */
@RunWith(HostTestRunner.class)
public class UpdateDialogTest {

    @Test
    public void newerVersionOpensTheUpdateDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The loop polls up to 500 times, 20 ms apart, idling the main looper each time so remote
        // config can finish setting up.
        for (int i = 0; i < 500 && !RemoteConfigManager2.isReady(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(RemoteConfigManager2.isReady());
        // At start remote config offers no newer version: no dialog.
        assertNull(shadowOf(app).getNextStartedActivity());
        // The activated values are replaced outright by a JSON object holding only
        // app_LatestVersionCode set to 10700.
        RemoteConfigManager2.remoteConfig.activatedCache.configs = new com.google.firebase.remoteconfig.internal.b_2(
                new JSONObject().put("app_LatestVersionCode", 10700));
        UpdateManager.getInstance().checkForUpdate();
        // The idle lets the check post its start of the dialog activity before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = shadowOf(app).getNextStartedActivity();
        UpdateDialogActivity activity = Robolectric.buildActivity(UpdateDialogActivity.class, intent).setup().get();
        UpdateDialog dialog = (UpdateDialog) activity.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragmentInDialogActivity");
        // The version code is passed to the title string as the text "10700".
        assertEquals(app.getString(wdownloader.webpage.picture.saver.video.downloader.R.string.update_title_with_version, "10700"),
                dialog.titleView.getText().toString());
        dialog.positiveButton.performClick();
        // The button starts an activity whose data string begins with the store's details link for
        // this package.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://details?id=" + app.getPackageName()));
        assertTrue(activity.isFinishing());
    }
}
