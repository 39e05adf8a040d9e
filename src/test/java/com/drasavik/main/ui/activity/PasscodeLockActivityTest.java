package com.drasavik.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.drasavik.application.HostTestRunner;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.lock.ActivityLockListener;
import app.lock.AppLockManager;
import app.log.ActivityTracker;
import app.support.ConfigPrefs;
import delaylock.DelayLockManager;
import dialpad.DialPadButton;
import passcode.PasscodeMode;
import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * The passcode screen as its callers open it. The passcode's hash can't be made here (its second
 * digest's algorithm name is blanked in PinLockHelper), so a stored value that no passcode matches
 * stands for a set passcode.
 */
@RunWith(HostTestRunner.class)
public class PasscodeLockActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private static void enter(PasscodeLockActivity activity, String digits) {
        for (char c : (digits + ":").toCharArray()) {
            int code = c == ':' ? 100 : c - '0';
            for (DialPadButton key : activity.dialPad.buttons) {
                if (key.getCode() == code) key.performClick();
            }
        }
    }

    @Test
    public void passcodeSetFromBrowserHomeTurnsTheLockOnAndAWrongOneIsRefused() {
        ConfigPrefs.prefs.putString(app, "SafetyEmail", "user@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.btn_set_up).performClick();
        Intent setup = shadowOf(main).getNextStartedActivity();
        PasscodeLockActivity setting = Robolectric.buildActivity(PasscodeLockActivity.class, setup).setup().get();
        enter(setting, "2580");
        enter(setting, "2580");
        assertTrue(setting.isFinishing());
        shadowOf(main).receiveResult(setup, shadowOf(setting).getResultCode(), null);
        assertTrue(ConfigPrefs.prefs.getBoolean(app, "enable_lock", false));
        assertEquals(View.GONE, main.findViewById(R.id.rl_set_pin).getVisibility());

        ConfigPrefs.prefs.putString(app, "LockPin", "F00D");
        ConfigPrefs.prefs.putBoolean(app, "is_unlocked", false);
        new ActivityLockListener(AppLockManager.getInstance()).onActivityEvent(main, ActivityTracker.LifecycleEvent.onResume);
        PasscodeLockActivity lock = Robolectric.buildActivity(PasscodeLockActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(PasscodeMode.Verify, lock.mode);
        enter(lock, "1111");
        assertFalse(lock.isFinishing());
        assertEquals(app.getString(R.string.passcode_wrong), lock.tipText.getText().toString());
    }

    @Test
    public void fifthWrongPasscodeLocksTheDialPad() throws Exception {
        ConfigPrefs.prefs.putString(app, "LockPin", "F00D");
        PasscodeLockActivity lock = Robolectric.buildActivity(PasscodeLockActivity.class).setup().get();
        for (int i = 0; i < 5; i++) enter(lock, "1111");
        assertFalse(lock.dialPad.isEnabled());
        enter(lock, "1");
        assertEquals("", lock.passcodeInput.getText().toString());
        for (int i = 0; i < 100 && !lock.tipText.getText().toString().startsWith("Too many"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        lock.countdownTimer.cancel();
        assertTrue(lock.tipText.getText().toString(), lock.tipText.getText().toString().startsWith("Too many failed attempts"));
    }

    @Test
    public void delayedUnlockLeavesTheAppUnlocked() {
        ConfigPrefs.prefs.putString(app, "LockPin", "F00D");
        ConfigPrefs.prefs.putBoolean(app, "enable_lock", true);
        ConfigPrefs.prefs.putBoolean(app, "delay_lock_switch", true);
        DelayLockManager.getInstance().unlocked = true;
        ActivityLockListener lockListener = new ActivityLockListener(AppLockManager.getInstance());
        VaultActivity vault = Robolectric.buildActivity(VaultActivity.class).setup().get();
        shadowOf(vault).clearNextStartedActivities();

        lockListener.onActivityEvent(vault, ActivityTracker.LifecycleEvent.onResume);
        Intent lockIntent = shadowOf(vault).getNextStartedActivity();
        PasscodeLockActivity lock = Robolectric.buildActivity(PasscodeLockActivity.class, lockIntent).setup().get();
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());

        lockListener.onActivityEvent(vault, ActivityTracker.LifecycleEvent.onResume);
        assertNull(shadowOf(vault).getNextStartedActivity());
        DelayLockManager.getInstance().unlocked = false;
    }
}
