/*
 * Runs one of five deferred actions chosen by kind, with the target cast to the type that kind
 * needs. Kind 0 refreshes a fragment's download button, and kind 1 executes a scheduled task. Kind
 * 2 resumes ad loading when the network comes back, and kind 3 refreshes the video player
 * controller. Any other kind adds timing subtraces to an AppStartTrace.
 */
package app.ui.dialog;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.util.Timer;

import ads5.AdManager;
import ads5.ForegroundChecker;
import app.cast.VideoViewFragment;
import app.log.Logger2;
import app.player.settings.VideoPlayerController;
import app.videoplayer.VideoPlayManager;
import tasks.ScheduledTask;

public final class StartupActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public StartupActionRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ImageVideoSelectFragment imageVideoSelectFragment = (ImageVideoSelectFragment) obj;
                Logger2 fragmentLogger = ImageVideoSelectFragment.logger;
                imageVideoSelectFragment.updateDownloadButtonState();
                return;
            case 1:
                ((ScheduledTask) obj).execute();
                return;
            case 2:
                AdManager.NetworkWatcher networkWatcher = (AdManager.NetworkWatcher) obj;
                // Network recovery is acted on only if background loading is allowed or the app is
                // in the foreground; otherwise this run does nothing.
                if (networkWatcher.outer.config.backgroundLoadingEnabled || ForegroundChecker.isForeground()) {
                    // Loading resumes only if it was paused, but the network listener is told in
                    // either case.
                    if (networkWatcher.outer.loadingPaused) {
                        AdManager.LOG.debug("Resume ads loading");
                        AdManager.resumeAdsLoading(networkWatcher.outer);
                    }
                    networkWatcher.outer.networkListener.onNetworkAvailable();
                    return;
                }
                return;
            case 3:
                VideoViewFragment videoViewFragment = (VideoViewFragment) obj;
                Logger2 videoLogger = VideoViewFragment.LOG;
                // A detached fragment, a missing play manager or a missing controller makes this
                // case do nothing.
                if (videoViewFragment.isAdded()) {
                    VideoPlayManager videoPlayManager = videoViewFragment.videoPlayManager;
                    VideoPlayerController videoPlayerController = videoPlayManager != null ? videoPlayManager.controller : null;
                    if (videoPlayerController != null) {
                        videoPlayerController.updateIfActive();
                        return;
                    }
                    return;
                }
                return;
            default:
                AppStartTrace appStartTrace = (AppStartTrace) obj;
                dm.m_2.b_2 traceBuilder = appStartTrace.d;
                // The q timer also acts as a run-once guard: it is set before anything is
                // recorded, so a second run finds it non-null and skips the block.
                if (appStartTrace.q == null) {
                    appStartTrace.q = new Timer();
                    dm.m_2.b_2 drawSubtrace = dm.m_2.z();
                    drawSubtrace.r("_experiment_onDrawFoQ");
                    drawSubtrace.p(appStartTrace.b().a);
                    // The first subtrace is measured with b() against the new q timer; the second
                    // one below uses a() instead.
                    drawSubtrace.q(appStartTrace.b().b(appStartTrace.q));
                    traceBuilder.k(drawSubtrace.build());
                    Timer timer = appStartTrace.g;
                    // The second subtrace is added only when g is non-null.
                    if (timer != null) {
                        dm.m_2.b_2 classLoadSubtrace = dm.m_2.z();
                        classLoadSubtrace.r("_experiment_procStart_to_classLoad");
                        classLoadSubtrace.p(appStartTrace.b().a);
                        classLoadSubtrace.q(appStartTrace.b().b(appStartTrace.a()));
                        traceBuilder.k(classLoadSubtrace.build());
                    }
                    // After the subtraces, v is written as the string "true" or "false", t is
                    // added under "onDrawCount" and r.a() is added, and then the builder is passed
                    // to e.
                    traceBuilder.o(appStartTrace.v ? "true" : "false");
                    traceBuilder.n(appStartTrace.t, "onDrawCount");
                    traceBuilder.j(appStartTrace.r.a());
                    appStartTrace.e(traceBuilder);
                    return;
                }
                return;
        }
    }
}
