/*
 * Lazily created singleton that drives the download manager's accelerate flag, both for free
 * trials and for license changes. startTrial turns acceleration on and runs a countdown that ticks
 * every second. Its length comes from remote config, with 60000 ms as the default. Each tick posts
 * an event on the main thread, and the finish is handed to another runnable. On each license
 * change, a pro license turns acceleration on and cancels any trial timer, while any other status
 * turns it off. Both paths post an AdCallbacks event after changing the flag.
 */
package accelerate;

import android.os.CountDownTimer;

import app.billing2.LicenseStatusChangedEvent;
import com.applovin.impl.x9_2;
import app.log.MainThreadPoster;
import app.download3.DownloadManager2;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import licensing.LicenseManager;
import org.greenrobot.eventbus.ThreadMode;
import app.remoteconfig.RemoteConfig;

public final class AccelerateTrialManager {
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile AccelerateTrialManager instance;
    public final DownloadManager2 downloadManager;
    public CountDownTimer trialTimer;

    public AccelerateTrialManager() {
        this.downloadManager = DownloadManager2.getInstance();
        // Registering in the constructor means license events reach the singleton from the moment
        // it is first requested.
        EventBus.getDefault().register(this);
    }

    public static AccelerateTrialManager getInstance() {
        if (instance == null) {
            synchronized (AccelerateTrialManager.class) {
                if (instance == null) {
                    instance = new AccelerateTrialManager();
                }
            }
        }
        return instance;
    }

    public final void startTrial() {
        // The timer is built once and reused, so its length is read from remote config only at
        // creation. Calling startTrial again restarts the same countdown from its full length.
        if (this.trialTimer == null) {
            // 免费试用加速的倒计时，时长取自远程配置
            this.trialTimer = new CountDownTimer(RemoteConfig.getInstance().getLong(60000L, "vd", "AccelerateFreeTryDurationLimit"), 1000L) {
                @Override
                public final void onFinish() {
                    MainThreadPoster.post(new x9_2(this, 3));
                }

                @Override
                public final void onTick(long j) {
                    MainThreadPoster.post(new StartupTask(this, j));
                }
            };
        }
        this.downloadManager.setAccelerateActive(true);
        RemoteConfig.getInstance().getLong(60000L, "vd", "AccelerateFreeTryDurationLimit");
        EventBus.getDefault().post(new AdCallbacks());
        this.trialTimer.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLicenseStatusChangedEvent(LicenseStatusChangedEvent licenseStatusEvent) {
        // A pro license keeps acceleration on without a time limit, so any running trial timer is
        // cancelled and dropped; the next startTrial builds a fresh one.
        if (LicenseManager.getInstance().hasProLicense()) {
            this.downloadManager.setAccelerateActive(true);
            CountDownTimer countDownTimer = this.trialTimer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
                this.trialTimer = null;
            }
        } else {
            // Without pro, acceleration is turned off here, and a trial timer that exists is left
            // untouched.
            this.downloadManager.setAccelerateActive(false);
        }
        EventBus.getDefault().post(new AdCallbacks());
    }
}
