package feedback.listener;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.drasavik.main.ui.activity.SetSecurityActivity;
import result.ResultListener;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * The target is a ThemedBaseActivity: a SetSecurityActivity in onActivityResult, or the feedback
 * screen whose rating bar only needs to be watched.
 */
public final class SetSecurityResultHandler implements MaterialRatingBar.OnRatingChangeListener, ResultListener {
    public final Object target;

    public SetSecurityResultHandler(ThemedBaseActivity themedBaseActivity) {
        this.target = themedBaseActivity;
    }

    @Override // result.ResultListener
    public void onActivityResult(Object obj) {
        SetSecurityActivity dialogFragment = (SetSecurityActivity) this.target;
        ActivityResult activityResult = (ActivityResult) obj;
        dialogFragment.getClass();
        // A cancelled result leaves the recovery email unchanged.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent intent = activityResult.getData();
            if (intent != null) {
                // "authAccount" is the AccountManager account-name extra. If it is absent, null is
                // passed.
                dialogFragment.setEmailText(intent.getStringExtra("authAccount"));
            }
        }
    }
}
