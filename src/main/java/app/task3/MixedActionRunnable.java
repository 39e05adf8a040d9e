package app.task3;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.util.Timer;
import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.presenter.NorriTroTaskPresenter;

import app.log.Logger2;
import app.log.MainThreadPoster;
import app.cast.VideoViewFragment;
import app.videoplayer.VideoPlayManager;
import app.player.VideoPlayer;
import app.download.ui.DownloadedTabFragment;
import app.support.ConfigPrefs;
import app.util.AppUtils;
import app.util.LocaleUtils;

import app.metrics.ProcessState;
import app.metrics.TraceRecord;
import app.tabview.TabItemView;

import wdownloader.webpage.picture.saver.video.downloader.R;

import java.util.ArrayList;

/**
 * Runs one of several unrelated actions, chosen by {@code kind}.
 */
public final class MixedActionRunnable implements Runnable {
    /**
     * kind selects the action: 0 posts transfer counts, 1 checks the fragment's player, 2 records
     * a start trace, any other value updates the Downloaded badge. target must match that type or
     * the cast throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public MixedActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                final NorriTroTaskPresenter presenter = (NorriTroTaskPresenter) target;
                // Negative counts from the DAO are clamped to zero before they reach the main
                // thread.
                final int pending = Math.max(presenter.transferManager.repository.taskDao.getPendingCount(), 0);
                final int running = Math.max(presenter.transferManager.repository.taskDao.getRunningCount(), 0);
                // Both DAO queries run on the calling thread. Only the delivery of the two counts
                // is posted to the main thread.
                MainThreadPoster.runOnMainThread(new TransferCountRunnable(presenter, pending, running));
                break;
            }
            case 1: {
                final VideoViewFragment fragment = (VideoViewFragment) target;
                Logger2 logger = VideoViewFragment.LOG;
                // A detached fragment gets no callback.
                if (fragment.isDetached()) {
                    return;
                }
                VideoPlayer videoPlayer = null;
                VideoPlayManager videoPlayManager = fragment.playManager;
                if (videoPlayManager != null) {
                    videoPlayer = videoPlayManager.player;
                }
                // With no play manager or no player there is nothing to report.
                if (videoPlayer == null) {
                    return;
                }
                // onPlayerPrepared is called only if the player is already prepared. Otherwise
                // this run does nothing.
                if (videoPlayer.prepared) {
                    fragment.onPlayerPrepared();
                }
                break;
            }
            case 2: {
                final AppStartTrace trace = (AppStartTrace) target;
                Timer timer = AppStartTrace.w;
                TraceRecord.Builder metric = TraceRecord.newBuilder();
                metric.setName("_as");
                metric.setStartUs(trace.a().a);
                metric.setDurationUs(trace.a().b(trace.l));
                // Capacity 3 covers the most subtraces built below.
                ArrayList<TraceRecord> subtraces = new ArrayList<>(3);
                TraceRecord.Builder uiSubtrace = TraceRecord.newBuilder();
                uiSubtrace.setName("_astui");
                uiSubtrace.setStartUs(trace.a().a);
                uiSubtrace.setDurationUs(trace.a().b(trace.i));
                subtraces.add((TraceRecord) uiSubtrace.build());
                // The second and third subtraces are added only when trace.k is set. Otherwise the
                // record carries a single subtrace.
                if (trace.k != null) {
                    TraceRecord.Builder drawSubtrace = TraceRecord.newBuilder();
                    drawSubtrace.setName("_astfd");
                    drawSubtrace.setStartUs(trace.i.a);
                    drawSubtrace.setDurationUs(trace.i.b(trace.k));
                    subtraces.add((TraceRecord) drawSubtrace.build());
                    TraceRecord.Builder initSubtrace = TraceRecord.newBuilder();
                    initSubtrace.setName("_asti");
                    initSubtrace.setStartUs(trace.k.a);
                    initSubtrace.setDurationUs(trace.k.b(trace.l));
                    subtraces.add((TraceRecord) initSubtrace.build());
                }
                metric.addAllSubtraces(subtraces);
                metric.setClientStartUs(trace.r.a());
                trace.b.c(metric.build(), ProcessState.FOREGROUND_BACKGROUND);
                break;
            }
            default: {
                final MainActivity activity = (MainActivity) target;
                Logger2 logger = MainActivity.LOG;
                // The tab is looked up by the title "Downloaded". A missing tab leaves nothing to
                // update.
                TabItemView tBadgeTab = activity.getTabManager().getTabView("Downloaded");
                // While DownloadedTabFragment is shown, the badge is hidden with INVISIBLE (4), so
                // it keeps its space.
                if (activity.getCurrentFragment() instanceof DownloadedTabFragment) {
                    if (tBadgeTab != null) {
                        View v = tBadgeTab.countView;
                        if (v != null) {
                            v.setVisibility(4);
                            return;
                        }
                    }
                } else if (tBadgeTab != null) {
                    int count = ConfigPrefs.getNewUnreadTaskListCount(activity);
                    if (count > 0) {
                        // Counts above the cap show the fixed overflow string. The cap is 99 below
                        // 400dp width and 999 otherwise: 150 shows the overflow at 360dp but "150"
                        // at 411dp.
                        Object separator = count > (AppUtils.getScreenSizeDp(activity).width < 400.0f ? 99 : 999) ? "\u00B7\u00B7\u00B7" :
                                String.format(LocaleUtils.getLocale(), "%d", count);
                        final Drawable backgroundDrawable = activity.getDrawable(R.drawable.red_dot_text_background);
                        View v = tBadgeTab.countView;
                        if (v != null) {
                            v.setVisibility(0);
                            tBadgeTab.countView.setBackground(backgroundDrawable);
                            tBadgeTab.countView.setText(((String) separator));
                        }
                    } else {
                        View v = tBadgeTab.countView;
                        if (v != null) {
                            v.setVisibility(4);
                        }
                    }
                }
            }
        }
    }
}
