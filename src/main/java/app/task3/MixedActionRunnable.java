/*
 * Dispatches on kind to four unrelated jobs. Kind 0 reads task counts from the presenter's cloud
 * service and posts them to TransferCountRunnable. Kind 1 tells a video fragment its player is
 * ready. Kind 2 builds a metric with subtraces and hands it to an AppStartTrace's field b. Any
 * other kind updates the unread badge on MainActivity's Downloaded tab. Each branch casts target
 * to its own type, so kind must match the object passed.
 */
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
import app.videoplayer.VideoPlayer;
import app.download.ui.DownloadedTabFragment;
import app.support.ConfigPrefs;
import app.util.AppUtils;
import app.util.LocaleUtils;

import dm.m_2;
import app.tabview.TabItemView;

import wdownloader.webpage.picture.saver.video.downloader.R;

import java.util.ArrayList;

/**
 * Runs one of several unrelated actions, chosen by {@code kind}.
 */
public final class MixedActionRunnable implements Runnable {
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
                // counts must hold at least two entries. Index 0 is read as pending and index 1 as
                // running.
                final int[] counts = presenter.cloudService.getTaskCounts();
                // Math.max clamps negative counts to zero. For example, a -1 from the service is
                // posted as 0.
                final int pending = Math.max(counts[0], 0);
                final int running = Math.max(counts[1], 0);
                // Both DAO queries run on the calling thread. Only the delivery of the upload and
                // download counts is posted to the main thread.
                MainThreadPoster.runOnMainThread(new TransferCountRunnable(presenter, pending, running));
                break;
            }
            case 1: {
                final VideoViewFragment fragment = (VideoViewFragment) target;
                Logger2 logger = VideoViewFragment.LOG;
                if (fragment.isDetached()) {
                    return;
                }
                VideoPlayer videoPlayer = null;
                VideoPlayManager videoPlayManager = fragment.videoPlayManager;
                if (videoPlayManager != null) {
                    // A missing manager or a missing controller leaves videoPlayer null and ends
                    // the run.
                    videoPlayer = videoPlayManager.controller != null ? videoPlayManager.controller.localPlayer : null;
                }
                if (videoPlayer == null) {
                    return;
                }
                // onPlayerPrepared runs only if the local player already reports prepared.
                // Otherwise nothing happens here and no retry is scheduled.
                if (videoPlayer.isPrepared()) {
                    fragment.onPlayerPrepared();
                }
                break;
            }
            case 2: {
                final AppStartTrace trace = (AppStartTrace) target;
                Timer timer = AppStartTrace.w;
                // Each builder from m_2.z() gets a fixed string through r and two values through p
                // and q, taken from the trace's timing fields.
                m_2.b_2 metric = m_2.z();
                metric.r("_as");
                metric.p(trace.a().a);
                metric.q(trace.a().b(trace.l));
                // A capacity of 3 fits the most subtraces added here: one always, plus two more
                // when trace.k is set.
                ArrayList<m_2> subtraces = new ArrayList<>(3);
                m_2.b_2 uiSubtrace = m_2.z();
                uiSubtrace.r("_astui");
                uiSubtrace.p(trace.a().a);
                uiSubtrace.q(trace.a().b(trace.i));
                subtraces.add(uiSubtrace.build());
                // If trace.k is null, only the first subtrace is built, so the metric carries one
                // subtrace instead of three.
                if (trace.k != null) {
                    m_2.b_2 drawSubtrace = m_2.z();
                    drawSubtrace.r("_astfd");
                    drawSubtrace.p(trace.i.a);
                    drawSubtrace.q(trace.i.b(trace.k));
                    subtraces.add(drawSubtrace.build());
                    m_2.b_2 initSubtrace = m_2.z();
                    initSubtrace.r("_asti");
                    initSubtrace.p(trace.k.a);
                    initSubtrace.q(trace.k.b(trace.l));
                    subtraces.add(initSubtrace.build());
                }
                for (m_2 subtrace : subtraces) {
                    metric.k(subtrace);
                }
                metric.j(trace.r.a());
                // The metric is built only after every subtrace and trace.r.a() have been added to
                // the builder.
                trace.b.c(metric.build(), "FOREGROUND_BACKGROUND");
                break;
            }
            default: {
                final MainActivity activity = (MainActivity) target;
                Logger2 logger = MainActivity.LOG;
                TabItemView tBadgeTab = activity.getTabManager().getTabView("Downloaded");
                // While the Downloaded fragment is showing, the badge is hidden with visibility 4
                // (View.INVISIBLE), whatever the unread count.
                if (activity.getCurrentFragment() instanceof DownloadedTabFragment) {
                    if (tBadgeTab != null) {
                        View v = tBadgeTab.countView;
                        if (v != null) {
                            v.setVisibility(4);
                            return;
                        }
                    }
                } else if (tBadgeTab != null) {
                    // The unread count is read only outside the Downloaded fragment.
                    int count = ConfigPrefs.getNewUnreadTaskListCount(activity);
                    if (count > 0) {
                        // The cap depends on screen width. Below 400 dp, counts over 99 show as
                        // three middle dots; otherwise the limit is 999. For example, 150 shows as
                        // dots on a 360 dp screen and as "150" on a 600 dp screen.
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
                            // A zero or negative count hides the badge with INVISIBLE, which keeps
                            // its layout space.
                            v.setVisibility(4);
                        }
                    }
                }
            }
        }
    }
}
