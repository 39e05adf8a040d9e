package feedback.listener;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

import app.log.Logger2;
import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.drasavik.main.ui.activity.SetSecurityActivity;
import dispatch.Dispatcher;
import event.ActionEvent;
import result.ResultListener;
import storage.StorageInfo;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * What target holds depends on the constructor. A ThemedBaseActivity is used as a
 * SetSecurityActivity in onActivityResult, and a StorageInfo is used in invoke. Calling the other
 * method throws ClassCastException.
 */
public final class SetSecurityResultHandler implements MaterialRatingBar.a_2, Dispatcher.Action, ResultListener {
    public final Object target;

    public SetSecurityResultHandler(ThemedBaseActivity themedBaseActivity) {
        this.target = themedBaseActivity;
    }

    @Override // dispatch.Dispatcher.Action
    public void invoke(Object obj) {
        StorageInfo storageInfo = (StorageInfo) this.target;
        ((ActionEvent) obj).dispatch(storageInfo);
        int i = storageInfo.status;
    }

    @Override // result.ResultListener
    public void onActivityResult(Object obj) {
        SetSecurityActivity dialogFragment = (SetSecurityActivity) this.target;
        ActivityResult activityResult = (ActivityResult) obj;
        Logger2 unused = SetSecurityActivity.LOG;
        dialogFragment.getClass();
        // -1 is RESULT_OK, so a cancelled result leaves the recovery email unchanged.
        if (activityResult.getResultCode() == -1) {
            Intent intent = activityResult.getData();
            if (intent != null) {
                // "authAccount" is the AccountManager account-name extra. If it is absent, null is
                // passed.
                dialogFragment.setRecoveryEmail(intent.getStringExtra("authAccount"));
            }
        }
    }

    /**
     * The callback is not stored.
     */
    public SetSecurityResultHandler(ActionEvent.Callback callback, StorageInfo storageInfo) {
        this.target = storageInfo;
    }
}
