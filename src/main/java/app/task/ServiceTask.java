/*
 * Defers one of six single-argument actions as a Runnable, chosen by kind_. The branches are two
 * static calls, a transfer check for the cloud foreground service, a fingerprint-lock tip check,
 * unregistering a broadcast receiver and a subtitle orientation update. The stored argument is
 * cast to the branch's type only when run() executes. Branch 2 reads the transfer task database
 * and may queue work on a pool, and it logs an error whenever it finds itself on the main thread.
 */
package app.task;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;

import com.inmobi.media.R8;
import com.inmobi.media.U5;
import com.ironsource.xj_2;
import com.welvelix.cloud.services.NorriTroForegroundService;
import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;
import com.drasavik.main.ui.presenter.MainPresenter;
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor;

import receiver.ReceiverBinding;
import app.cloud.transfer.CloudController;
import app.cloud.transfer.NorriTroController;
import hardware.FingerprintHelper;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.log.ThreadPools;
import app.support.ConfigPrefs;
import app.support.FingerprintAuthManager;
import app.ui.callback2.BrowserUrlView;
import app.util.ThreadCheckerLog;
import cloudmodel.NetworkType;
import app.prefs.KeyValueStore;

/**
 * Runs one of several service and UI actions, selected by {@code kind_}.
 */
public final class ServiceTask implements Runnable {

    public final int kind_;

    public final Object arg0;

    /**
     * The argument comes before the kind; kinds outside 0 to 4 take the subtitle branch.
     */
    public ServiceTask(Object arg0, int kind) {
        kind_ = kind;
        this.arg0 = arg0;
    }

    @Override
    public final void run() {
        switch (kind_) {
            case 0: {
                R8.a((U5) arg0);
                break;
            }
            case 1: {
                VungleThreadPoolExecutor.b((VungleThreadPoolExecutor) arg0);
                break;
            }
            case 2: {
                NorriTroForegroundService self = (NorriTroForegroundService) arg0;
                Logger2 logger = NorriTroForegroundService.LOG;
                // Counts transfer tasks whose state is 3; any non-zero count means there is a task
                // to resume.
                boolean hasTask = CloudController.getInstance().transferController.taskDatabase.countWithStates(
                    new int[] {3}) != 0;
                // A zero count only logs and calls stopIfAllTasksDone. The branch then goes on to
                // the thread and network checks anyway, since nothing returns early.
                if (!hasTask) {
                    logger.debug("no unfinished norriTro tasks, no need to resume transfer tasks");
                    self.stopIfAllTasksDone();
                }
                Logger2 mainThreadLog = ThreadCheckerLog.log;
                // Running on the main thread is logged as an error with an
                // IllegalThreadStateException, but the branch carries on.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    final IllegalThreadStateException exception =
                        new IllegalThreadStateException("Current thread is main "
                                                        + "thread, not worker thread");
                    ThreadCheckerLog.log.error(null, exception);
                }
                // Mobile and Wi-Fi both lead to stopIfAllTasksDone; any other type takes the
                // no-network path.
                NetworkType type = self.cloudManager.getNetworkType();
                if (type == NetworkType.MOBILE) {
                    self.stopIfAllTasksDone();
                } else if (type == NetworkType.WIFI) {
                    self.stopIfAllTasksDone();
                } else {
                    logger.debug("pause cloud tasks in no network connection");
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        final IllegalThreadStateException exception =
                            new IllegalThreadStateException("Current thread is main "
                                                            + "thread, not worker thread");
                        ThreadCheckerLog.log.error(null, exception);
                    }
                    CloudController controller = CloudController.getInstance();
                    // The CursorRunnable of kind 6 is queued on the normal-priority pool only when
                    // tryAcquireOperation returns true; otherwise nothing is queued.
                    if (controller.tryAcquireOperation()) {
                        NorriTroController transferController =
                            controller.transferController;
                        CursorRunnable task = new CursorRunnable(transferController, 6);
                        ThreadPools.normalPriorityExecutor.execute(task);
                    }
                }
                break;
            }
            case 3: {
                BrowserUrlView callback = (BrowserUrlView) arg0;
                Logger2 logger = MainPresenter.LOG;
                Context context = callback.getContext();
                KeyValueStore prefs = ConfigPrefs.prefs;
                // The tip is considered only while has_show_set_fingerprint_tip is false, and this
                // branch does not set that flag itself.
                boolean bShowTip =
                    prefs.getBoolean(context, "has_show_set_fingerprint_tip", false);
                if (!bShowTip) {
                    // Requires the lock to be enabled and fingerprint unlock to be off; for
                    // example, enable_lock true with FingerPrintUnlock true gives false, and
                    // nothing is posted.
                    boolean enableLock = prefs.getBoolean(context, "enable_lock", false) &&
                        !prefs.getBoolean(context, "FingerPrintUnlock", false);
                    if (enableLock) {
                        FingerprintManager manager = FingerprintHelper.getFingerprintManager(
                            FingerprintAuthManager.getInstance(context).state.config.context);
                        // The manager may be null, so it is checked before asking for enrolled
                        // fingerprints. The main-thread post happens only if a fingerprint is
                        // enrolled and the auth manager reports fingerprint use as available.
                        if (manager != null && manager.hasEnrolledFingerprints()
                            && FingerprintAuthManager.getInstance(context)
                            .isFingerprintAvailable()) {
                            MainThreadPoster.post(new xj_2(callback, 3));
                        }
                    }
                }
                break;
            }
            case 4: {
                ReceiverBinding self = (ReceiverBinding) arg0;
                // On Android, unregistering a receiver that is not registered throws
                // IllegalArgumentException, so the receiver must be registered when this runs.
                self.context.unregisterReceiver(self.receiver);
                break;
            }
            default: {
                ((SubtitleTextView) arg0).handleOrientationChange();
                break;
            }
        }
    }
}
