/*
 * Drives the passcode lock screen along the paths the app opens it by: the browser home's set-up
 * button, the lock listener when an activity resumes, and a direct start. Each test stores
 * preferences through ConfigPrefs, builds PasscodeLockActivity and taps its dial pad through
 * enter. It then checks whether the screen finishes, its result code and its tip text. The
 * DelayLockManager and FingerprintAuthManager singletons carry unlock times and fingerprint state,
 * so they are cleared after every test. DeviceKeyStore registers under the AndroidKeyStore name so
 * that the fingerprint path can generate and fetch its key on the JVM.
 */
package com.drasavik.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.drasavik.application.HostTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import app.lock.ActivityLockListener;
import app.lock.AppLockManager;
import app.log.ActivityTracker;
import app.support.ConfigPrefs;
import app.support.FingerprintAuthManager;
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
    /**
     * The Robolectric application, used both to write preferences and to resolve the strings the
     * screen shows.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Nulling the static instances makes the next getInstance build fresh managers; without this,
     * an unlock time or unlocked flag set by one test would let the delay lock skip the screen in
     * another.
     */
    @After
    public void resetSingletons() {
        DelayLockManager.instance = null;
        FingerprintAuthManager.instance = null;
    }

    /**
     * Taps the dial pad as a user would: for "258" the codes are 2, 5, 8 and then 100 for the
     * trailing ':', and each button whose code matches is clicked in that order.
     */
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
        // Five seconds of shadow time let MainActivity's delayed start-up work run, and clearing
        // its started activities leaves only the one the set-up button starts to be read next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.btn_set_up).performClick();
        Intent setup = shadowOf(main).getNextStartedActivity();
        PasscodeLockActivity setting = Robolectric.buildActivity(PasscodeLockActivity.class, setup).setup().get();
        // The first entry sets the passcode and the second confirms it; a matching pair finishes
        // the setting screen.
        enter(setting, "2580");
        enter(setting, "2580");
        assertTrue(setting.isFinishing());
        // Hands the setting screen's result code back to MainActivity as onActivityResult would,
        // which is what turns enable_lock on and hides the set-up prompt.
        shadowOf(main).receiveResult(setup, shadowOf(setting).getResultCode(), null);
        assertTrue(ConfigPrefs.prefs.getBoolean(app, "enable_lock", false));
        assertEquals(View.GONE, main.findViewById(R.id.rl_set_pin).getVisibility());

        // Swaps in a stored value that no passcode matches and marks the app locked, so the next
        // resume must start the lock screen in Verify mode.
        ConfigPrefs.prefs.putString(app, "LockPin", "F00D");
        ConfigPrefs.prefs.putBoolean(app, "is_unlocked", false);
        // The listener's onResume starts PasscodeLockActivity from main, so it is read back as
        // main's next started activity.
        new ActivityLockListener(AppLockManager.getInstance()).onActivityEvent(main, ActivityTracker.LifecycleEvent.onResume);
        PasscodeLockActivity lock = Robolectric.buildActivity(PasscodeLockActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(PasscodeMode.Verify, lock.mode);
        // A wrong passcode leaves the screen open and replaces the tip with the wrong-passcode
        // text.
        enter(lock, "1111");
        assertFalse(lock.isFinishing());
        assertEquals(app.getString(R.string.passcode_wrong), lock.tipText.getText().toString());
    }

    @Test
    public void fifthWrongPasscodeLocksTheDialPad() throws Exception {
        ConfigPrefs.prefs.putString(app, "LockPin", "F00D");
        PasscodeLockActivity lock = Robolectric.buildActivity(PasscodeLockActivity.class).setup().get();
        // Five wrong entries in a row disable the dial pad, and a further tap must not reach the
        // input field.
        for (int i = 0; i < 5; i++) enter(lock, "1111");
        assertFalse(lock.dialPad.isEnabled());
        enter(lock, "1");
        assertEquals("", lock.passcodeInput.getText().toString());
        // The lockout message appears only after real time passes, so each round sleeps 20 ms and
        // drains the main looper, giving up after 500 rounds, about 10 seconds.
        for (int i = 0; i < 500 && !lock.tipText.getText().toString().startsWith("Too many"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The countdown is cancelled before asserting so it posts no ticks after the test; the tip
        // text is passed as the assertion message so a failure shows what was displayed.
        lock.countdownTimer.cancel();
        assertTrue(lock.tipText.getText().toString(), lock.tipText.getText().toString().startsWith("Too many failed attempts"));
    }

    @Test
    public void theLockOutHoldsWhenTheScreenOpensAgainWithFingerprintOn() {
        // With the fingerprint feature and hardware both reported, the screen takes its
        // fingerprint path, so the lockout check runs alongside it.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        ConfigPrefs.prefs.putString(app, "LockPin", "F00D");
        ConfigPrefs.prefs.putBoolean(app, "FingerPrintUnlock", true);
        PasscodeLockActivity lock = Robolectric.buildActivity(PasscodeLockActivity.class).setup().get();
        for (int i = 0; i < 5; i++) enter(lock, "1111");
        // Cancelling the countdown and finishing the first screen leaves none of its own state
        // running, so a disabled dial pad on the second screen shows the lockout is not held only
        // in the first instance.
        lock.countdownTimer.cancel();
        lock.finish();

        PasscodeLockActivity again = Robolectric.buildActivity(PasscodeLockActivity.class).setup().get();
        assertFalse(again.dialPad.isEnabled());
        again.countdownTimer.cancel();
    }

    @Test
    public void aRecognisedFingerUnlocksAndARefusedOneDoesNot() {
        // The JVM has no AndroidKeyStore provider; replacing it by name lets the screen's key
        // generation and key lookup succeed through DeviceKeyStore.
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new DeviceKeyStore());
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        // One enrolled fingerprint, with hardware present and FingerPrintUnlock on, makes the
        // screen start listening, which the second of idle lets happen.
        fingerprints.setDefaultFingerprints(1);
        ConfigPrefs.prefs.putString(app, "LockPin", "F00D");
        ConfigPrefs.prefs.putBoolean(app, "FingerPrintUnlock", true);
        PasscodeLockActivity lock = Robolectric.buildActivity(PasscodeLockActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // A failed match shows the failure toast and keeps the screen open.
        fingerprints.authenticationFails();
        assertFalse(lock.isFinishing());
        assertEquals(app.getString(R.string.fingerprint_verification_failed), ShadowToast.getTextOfLatestToast());

        // Tapping the fingerprint button listens again before the next result is delivered.
        lock.fingerprintButton.performClick();
        fingerprints.authenticationSucceeds();
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        // The shadow clock stands still between idles, so the unlock time recorded on success
        // equals the time read here.
        assertEquals(SystemClock.elapsedRealtime(), DelayLockManager.getInstance().lastUnlockTime);
    }

    @Test
    public void delayLockSkipsTheLockOnlyWithinTheDelay() {
        ConfigPrefs.prefs.putString(app, "LockPin", "F00D");
        ConfigPrefs.prefs.putBoolean(app, "enable_lock", true);
        ConfigPrefs.prefs.putBoolean(app, "delay_lock_switch", true);
        // Marks the app as unlocked at the current shadow time, so the delay window is open from
        // now.
        DelayLockManager.getInstance().unlocked = true;
        DelayLockManager.getInstance().lastUnlockTime = SystemClock.elapsedRealtime();
        ActivityLockListener lockListener = new ActivityLockListener(AppLockManager.getInstance());
        VaultActivity vault = Robolectric.buildActivity(VaultActivity.class).setup().get();
        // Clearing VaultActivity's own started activities leaves the lock screen as the next one
        // read.
        shadowOf(vault).clearNextStartedActivities();

        lockListener.onActivityEvent(vault, ActivityTracker.LifecycleEvent.onResume);
        PasscodeLockActivity lock = Robolectric.buildActivity(PasscodeLockActivity.class, shadowOf(vault).getNextStartedActivity()).setup().get();
        // Within the delay, the lock screen finishes at once with RESULT_OK, and a second resume
        // starts no lock screen at all.
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        lockListener.onActivityEvent(vault, ActivityTracker.LifecycleEvent.onResume);
        assertNull(shadowOf(vault).getNextStartedActivity());

        // Sixty-one seconds of idle carry the shadow clock past the delay; with the app marked
        // locked again, the next resume's lock screen stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        ConfigPrefs.prefs.putBoolean(app, "is_unlocked", false);
        lockListener.onActivityEvent(vault, ActivityTracker.LifecycleEvent.onResume);
        lock = Robolectric.buildActivity(PasscodeLockActivity.class, shadowOf(vault).getNextStartedActivity()).setup().get();
        assertFalse(lock.isFinishing());
    }

    /** The phone's key store, which the JVM lacks: it hands back the one key it last generated. */
    public static final class DeviceKeyStore extends Provider {
        /**
         * Shared between Generator and Store; it is null until the first generation and then holds
         * the last key generated. Being static, it carries over into later tests in the same JVM.
         */
        static SecretKey key;

        /**
         * Security resolves services by these property names, so "KeyStore.AndroidKeyStore" and
         * "KeyGenerator.AES" map to the nested classes by their class names.
         */
        public DeviceKeyStore() {
            super("AndroidKeyStore", "1", "");
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyGenerator.AES", Generator.class.getName());
        }

        public static final class Generator extends KeyGeneratorSpi {
            /**
             * The init overloads ignore their arguments, so key size and parameter specs have no
             * effect on the key generated.
             */
            @Override protected void engineInit(SecureRandom random) {}
            @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {}
            @Override protected void engineInit(int keySize, SecureRandom random) {}
            /**
             * Every generation replaces the shared key, so Store hands back the last key made
             * whatever alias is asked for.
             */
            @Override protected SecretKey engineGenerateKey() {
                return key = new SecretKeySpec(new byte[16], "AES");
            }
        }

        public static final class Store extends KeyStoreSpi {
            /**
             * The alias and password are ignored, and before any generation this returns null.
             */
            @Override public Key engineGetKey(String alias, char[] password) { return key; }
            @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
            @Override public Certificate engineGetCertificate(String alias) { return null; }
            @Override public Date engineGetCreationDate(String alias) { return null; }
            /**
             * Writes and deletions are accepted and dropped, so only Generator changes what the
             * store holds.
             */
            @Override public void engineSetKeyEntry(String alias, Key k, char[] password, Certificate[] chain) {}
            @Override public void engineSetKeyEntry(String alias, byte[] k, Certificate[] chain) {}
            @Override public void engineSetCertificateEntry(String alias, Certificate cert) {}
            @Override public void engineDeleteEntry(String alias) {}
            @Override public Enumeration<String> engineAliases() { return Collections.emptyEnumeration(); }
            /**
             * Any alias counts as present once a key exists, in line with engineSize's 0 or 1.
             */
            @Override public boolean engineContainsAlias(String alias) { return key != null; }
            @Override public int engineSize() { return key == null ? 0 : 1; }
            @Override public boolean engineIsKeyEntry(String alias) { return key != null; }
            @Override public boolean engineIsCertificateEntry(String alias) { return false; }
            @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
            @Override public void engineStore(OutputStream stream, char[] password) {}
            /**
             * Loading does nothing, so KeyStore.load succeeds with any stream, including null.
             */
            @Override public void engineLoad(InputStream stream, char[] password) {}
        }
    }
}
