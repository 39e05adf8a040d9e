/*
 * One instance serves four interfaces, and each casts target to a different type. The scrollbar
 * state is read from a DownloadedSelectFragment, and the lock toggle goes to a
 * PlayerTopBarHelper's player. A Gson object constructor builds an instance of a Class, and a
 * fragment result drives a PasscodeLockActivity. Each instance must be built for one of these with
 * the matching target.
 */
package app.download.ui;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentResultListener;

import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;
import app.support.FingerprintAuthManager;
import app.ui.listeners2.FingerprintUnlockCallback;
import scroll.RecyclerScrollbar;

import com.welvelix.thvideoplayer.ui.view.LockView;
import com.welvelix.thvideoplayer.ui.view.PlayerTopBarHelper;
import com.drasavik.main.ui.activity.PasscodeLockActivity;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class LockCallbackAdapter implements RecyclerScrollbar.StateProvider, FragmentResultListener, ObjectConstructor, LockView.LockViewCallback {
    public final Object target;

    public LockCallbackAdapter(Object obj) {
        this.target = obj;
    }

    @Override // scroll.RecyclerScrollbar.StateProvider
    public final boolean isEnabled() {
        return ((DownloadedSelectFragment) this.target).hasMoreColumns;
    }

    @Override // com.welvelix.thvideoplayer.ui.view.LockView.LockViewCallback
    public final void onLockClicked() {
        ((PlayerTopBarHelper) this.target).controller.player.toggleLock();
    }

    @Override // com.google.gson.internal.ObjectConstructor
    public final Object construct() {
        Class cls = (Class) this.target;
        try {
            // UnsafeAllocator creates the object without running any constructor, so its fields
            // keep their default values until Gson fills them.
            return UnsafeAllocator.INSTANCE.newInstance(cls);
        } catch (Exception e) {
            // Any failure is rethrown as a RuntimeException that names the class and keeps the
            // cause.
            throw new RuntimeException("Unable to create instance of " + cls + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
        }
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String str, Bundle bundle) {
        PasscodeLockActivity passcodeLockActivity = (PasscodeLockActivity) this.target;
        // Only results under "request_key" are handled.
        if (str.equals("request_key")) {
            if ("bundle_positive".equals(bundle.getString("bundle_result"))) {
                // If a fingerprint check is already running, a second positive result ends it: a
                // failure toast is shown, the setup dialog is closed and the activity finishes
                // with RESULT_OK (-1).
                if (passcodeLockActivity.fingerprintVerifying) {
                    Toast.makeText(passcodeLockActivity, passcodeLockActivity.getString(R.string.fingerprint_verification_failed), 1).show();
                    passcodeLockActivity.dismissDialogFragment("SetFingerprintVerificationDialogFragment");
                    passcodeLockActivity.setResult(-1);
                    passcodeLockActivity.finish();
                    return;
                }
                Toast.makeText(passcodeLockActivity, passcodeLockActivity.getString(R.string.please_verify_your_fingerprint), 1).show();
                // The value returned by authenticate becomes fingerprintVerifying, so if it is
                // true, the next positive result takes the branch above.
                passcodeLockActivity.fingerprintVerifying = FingerprintAuthManager.getInstance(passcodeLockActivity).authenticate(new FingerprintUnlockCallback(passcodeLockActivity));
                return;
            }
            // Any result other than "bundle_positive" also finishes the activity with RESULT_OK
            // (-1).
            passcodeLockActivity.setResult(-1);
            passcodeLockActivity.finish();
        }
    }
}
