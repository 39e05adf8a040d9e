/*
 * Wraps four unrelated callbacks around one captured object, each casting f$0 to its own type: an
 * activity result for DownloadedListFragment, a menu option in BottomMenuDialogFragment, an init
 * step that registers ad networks, and a fragment result that drives fingerprint verification in
 * MainActivity. An instance works only for the role whose object it captured; the other methods
 * would throw ClassCastException.
 */
package app.download.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;

import com.drasavik.main.ui.activity.MainActivity;

import result.ResultListener;
import app.norritro.ui.OptionItemProvider;
import app.log.Logger2;
import app.network.LinkHelper;
import app.support.FingerprintAuthManager;
import app.ui.dialog.BottomMenuDialogFragment;
import io.bidmachine.Executable;
import io.bidmachine.NetworkRegistry;
import io.bidmachine.protobuf.AdNetwork;

import java.util.List;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class DialogResultCallback implements ResultListener, OptionItemProvider.OptionClickCallback, Executable, androidx.fragment.app.FragmentResultListener {
    public final /* synthetic */ Object f$0;

    public /* synthetic */ DialogResultCallback(Object obj) {
        this.f$0 = obj;
    }

    @Override // activityresult.ResultListener
    public final void onActivityResult(Object result) {
        Fragment fragment = (DownloadedListFragment) this.f$0;
        ActivityResult activityResult = (ActivityResult) result;
        Logger2 logger2 = DownloadedListFragment.LOG;
        fragment.getClass();
        // Only RESULT_OK passes the try-now click on to the parent fragment manager as an empty
        // result; a cancelled or any other result is ignored.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            fragment.getParentFragmentManager().setFragmentResult("request_key_try_now_click", new Bundle());
        }
    }

    @Override // app.norritro.ui.OptionItemProvider.OptionClickCallback
    public final void onOptionSelected() {
        BottomMenuDialogFragment fragment = (BottomMenuDialogFragment) this.f$0;
        Logger2 logger2 = BottomMenuDialogFragment.LOG;
        // The link opens only while the fragment is attached to an activity, but the dialog is
        // dismissed either way; allowing state loss avoids an exception if state was already
        // saved.
        if (fragment.getActivity() != null) {
            LinkHelper.openLink(fragment.getActivity(), fragment.contentUrl);
        }
        fragment.dismissAllowingStateLoss();
    }

    @Override // io.bidmachine.Executable
    public final void execute(Object result) {
        io.bidmachine.r1_2.c_2 initCallback = (io.bidmachine.r1_2.c_2) this.f$0;
        io.bidmachine.r1_2.a_2 initData = (io.bidmachine.r1_2.a_2) result;
        Context context = ((io.bidmachine.a1_2.b_2) initCallback).this$0.a;
        // Nothing is registered when no context is available.
        if (context != null) {
            List<AdNetwork> adNetworksList = initData.a.getAdNetworksList();
            // A null network list is skipped; otherwise each listed network is registered with the
            // same context.
            if (adNetworksList != null) {
                for (AdNetwork adNetwork : adNetworksList) {
                    NetworkRegistry.registerInitNetwork(context, adNetwork);
                }
            }
        }
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String key, Bundle result) {
        MainActivity mainActivity = (MainActivity) this.f$0;
        Logger2 logger2 = MainActivity.LOG;
        // Acts only on the positive result of the "request_key" dialog; other keys and other
        // results are ignored.
        if (key.equals("request_key") && "bundle_positive".equals(result.getString("bundle_result"))) {
            // While fingerprintVerifying is true, a positive result shows the failure toast and
            // dismisses the setup dialog without calling authenticate again.
            if (mainActivity.fingerprintVerifying) {
                Toast.makeText(mainActivity, mainActivity.getString(R.string.fingerprint_verification_failed), 1).show();
                mainActivity.dismissDialog("SetFingerprintVerificationDialogFragment");
                return;
            }
            Toast.makeText(mainActivity, mainActivity.getString(R.string.please_verify_your_fingerprint), 1).show();
            // The flag takes authenticate's return value, so the branch above runs on the next
            // positive result only if this call returned true.
            mainActivity.fingerprintVerifying = FingerprintAuthManager.getInstance(mainActivity).authenticate(new com.drasavik.main.ui.activity.FingerprintCallback(mainActivity));
        }
    }
}
