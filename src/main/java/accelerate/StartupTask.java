/*
 * Runnable with two jobs, chosen by which constructor builds it. The timer constructor (mode 0)
 * ignores its arguments and posts an AdCallbacks event; AccelerateTrialManager's countdown posts
 * one of these on every tick. The no-argument constructor (mode 1) clears the locally stored cloud
 * account and purchase data.
 */
package accelerate;

import android.content.Context;
import android.os.CountDownTimer;

import cloud.CloudConfig;
import app.cloud.transfer.CloudController;
import com.applovin.impl.bb_2;
import com.applovin.impl.hb_2;
import app.log.MainThreadPoster;
import app.log.ThreadPools;
import org.greenrobot.eventbus.EventBus;
import licensing.LicenseManager;
import app.prefs.KeyValueStore;
import app.license.PreferenceHelper;
import app.cloud.TransferTaskDao;

public final class StartupTask implements Runnable {
    public final int mode;

    public StartupTask() {
        this.mode = 1;
    }

    public StartupTask(CountDownTimer countDownTimer, long j) {
        this.mode = 0;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // 倒计时每跳一次发送一次事件
                EventBus.getDefault().post(new AdCallbacks());
                return;
            default:
                // 清除云端用户信息、存储信息和云端购买记录
                CloudController cloudController = CloudController.getInstance();
                // Both preference keys are cleared through the entry controller's context. The
                // database and controller work is sent to the normal-priority pool instead of
                // running on this thread.
                Context context = cloudController.entryController.context;
                KeyValueStore keyValueStore = CloudConfig.STORE;
                keyValueStore.putString(context, "user_info", null);
                keyValueStore.putString(cloudController.entryController.context, "storage_info", null);
                TransferTaskDao transferTaskDao = cloudController.transferController.taskDatabase;
                ThreadPools.normalPriorityExecutor.execute(new hb_2(transferTaskDao, 3));
                ThreadPools.normalPriorityExecutor.execute(new bb_2(cloudController, 5));
                // The saved cloud purchase and its previous-purchase preference are nulled as
                // well, so the cloud license record is cleared together with the account data.
                LicenseManager.getInstance().savePurchase("cloud", null);
                PreferenceHelper.store.putString(MainThreadPoster.context, "previous_active_purchase_data_cloud", null);
                return;
        }
    }
}
