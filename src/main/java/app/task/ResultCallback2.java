/*
 * One callback object serves three interfaces, and each method casts the single stored target to a
 * different type. Only the method matching how the object was built can succeed. An activity
 * result makes an ImageVideoSelectFragment check prerequisites and download. Completed SDK
 * initialization stops a Firebase performance Trace. A success result goes to B1.a together with
 * an AppSetIdFunction.
 */
package app.task;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.perf.metrics.Trace;
import com.inmobi.media.B1;

import app.log.Logger2;
import app.ui.dialog.ImageVideoSelectFragment;

public final class ResultCallback2 implements OnSuccessListener, AppLovinSdk.SdkInitializationListener, ActivityResultCallback {
    public final Object target;

    public ResultCallback2(Object obj) {
        this.target = obj;
    }

    @Override
    public void onActivityResult(Object obj) {
        // The activity result itself is never inspected, so any result, including a cancelled one,
        // leads to the same call.
        ImageVideoSelectFragment imageVideoSelectFragment = (ImageVideoSelectFragment)this.target;
        ActivityResult activityResult = (ActivityResult)obj;
        Logger2 logger = ImageVideoSelectFragment.logger;
        imageVideoSelectFragment.checkPrerequisitesAndDownload();
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
        ((Trace)this.target).stop();
    }

    @Override
    public void onSuccess(Object object) {
        B1.a((AppSetIdFunction)this.target, object);
    }
}
