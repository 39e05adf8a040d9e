/*
 * Packs one of several actions into a Runnable so it can be posted and run later. Field a picks
 * the case, b is cast to that case's receiver and c to its data. Any a above 4 goes to the default
 * case. The cases cover a load-success callback, a cloud-drive refresh after downloads, removing
 * playlist items, applying a pending player update, forwarding a media event to a listener, and a
 * success callback with a cloud entry. A mismatch between a and the types of b and c throws
 * ClassCastException when the action runs.
 */
package com.moloco.sdk.internal.unity_bridge.internal;

import com.moloco.sdk.internal.unity_bridge.MolocoUnityLoadCallback;
import com.drasavik.main.ui.presenter.CloudDrivePresenter;
import com.drasavik.main.ui.presenter.WebBrowserManageTabPresenter;

import cloud.alvania.CloudEntry;
import cloud.alvania.ResultCallback2;

import gx.e0_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jh.w_2;

import lg.b0_2;
import lg.c1_2;
import lg.g1_2;
import lg.h0_2;
import lg.q1_2;

import app.mvp.BasePresenter;

import mx.h_2;
import mx.i_2;

import app.task3.UpdateCloudDriveCountTask;

import app.log.MainThreadPoster;

import cloud.DownloadStatus;

import app.ui.callback2.PlaylistView;

// Runs one of several posted actions; a selects the action, b is its target and c its argument.
public final class d_2 implements Runnable {
  public final Object c;

  public final Object b;

  public final int a;

  public d_2(final int taskType, final Object target, final Object payload) {
    super();
    this.a = taskType;
    this.b = target;
    this.c = payload;
  }

  @Override
  public final void run() {
    // Only case 3 reads this flag; it starts true and is cleared when the position did not move.
    boolean positionChanged = true;
    switch (a) {
      case 0:
        ((MolocoUnityLoadCallback) this.b).onAdLoadSuccess(((String) c));
        return;
      case 1:
        CloudDrivePresenter cloudDrivePresenter = (CloudDrivePresenter) b;
        ArrayList<DownloadStatus> arrayList = (ArrayList) c;
        // The counts and the pending flag are read before the scan and passed to the count task at
        // the end.
        int[] counts = cloudDrivePresenter.cloudManager.getTaskCounts();
        boolean enabled = cloudDrivePresenter.cloudManager.hasPendingTasks();
        // The scan walks backward from the last index. For three statuses whose payloads are
        // entry, null, entry, the entry at index 2 is taken. An empty list starts at -1 and yields
        // null.
        int size = arrayList.size() - 1;
        CloudEntry downloadFinishCloudEntry;
        // Finds the last status that carries a cloud entry.
        while (true) {
          if (size >= 0) {
            Object obj = arrayList.get(size).payload;
            if (obj instanceof CloudEntry) {
              downloadFinishCloudEntry = (CloudEntry) obj;
              break;
            }
            size--;
          } else {
            downloadFinishCloudEntry = null;
            break;
          }
        }
        if (downloadFinishCloudEntry != null) {
          boolean isProLicense = cloudDrivePresenter.isProLicense();
          MainThreadPoster.post(new com.vungle.ads.internal.presenter.b_2(cloudDrivePresenter, isProLicense));
          // onPlayerResumed(0L) runs only when the entry's parent is the folder currently held by
          // the presenter.
          if (downloadFinishCloudEntry.parentId == cloudDrivePresenter.currentFolderId) {
            cloudDrivePresenter.onPlayerResumed(0L);
          }
        }
        // This task is posted even when no status carried an entry.
        MainThreadPoster.post(new UpdateCloudDriveCountTask(cloudDrivePresenter, enabled, counts));
        return;
      case 2:
        BasePresenter presenter = (WebBrowserManageTabPresenter) b;
        long[] ids = (long[]) c;
        PlaylistView playlistView = (PlaylistView) presenter.view;
        // When the view is null, the ids are dropped without error.
        if (playlistView != null) {
          playlistView.removePlaylistItems(ids);
          return;
        }
        return;
      case 3:
        b0_2 player = (b0_2) b;
        h0_2.d_2 update = (h0_2.d_2) c;
        // The update's count c is subtracted from the pending count H. For example, H of 3 and c
        // of 1 leaves 2, so only the flags below are recorded.
        int remainingAcks = player.H -= update.c;
        // I, J and K are kept on the player, so flags from earlier updates still apply when a
        // later update brings the count to zero.
        if (update.d) {
          player.I = update.e;
          player.J = true;
        }
        if (update.f) {
          player.K = update.g;
        }
        // Applies the update only once no acknowledgements are pending.
        if (remainingAcks == 0) {
          q1_2 timeline = update.b.a;
          // k0 and l0 are reset only when p() goes from false on the current info's timeline to
          // true on the new one.
          if (!player.j0.a.p() && timeline.p()) {
            player.k0 = -1;
            player.l0 = 0L;
          }
          if (!timeline.p()) {
            List asList = Arrays.asList(((g1_2) timeline).i);
            // The loop indexes player.o with each index of asList, so the two sizes are compared
            // first.
            yh.a_2.d(asList.size() == player.o.size());
            for (int index = 0; index < asList.size(); index++) {
              ((b0_2.d_2) player.o.get(index)).b = (q1_2) asList.get(index);
            }
          }
          long position = -9223372036854775807L;
          if (player.J) {
            // The position counts as unchanged when the period id and d both equal the current
            // info's values.
            if (update.b.b.equals(player.j0.b) && update.b.d == player.j0.r) {
              positionChanged = false;
            }
            if (positionChanged) {
              // Otherwise the position is d plus player.n's e after timeline.g is called with
              // player.n; for example, d of 500 and e of 200 gives 700.
              if (!timeline.p() && !update.b.b.a()) {
                c1_2 playbackInfo = update.b;
                w_2 periodId = playbackInfo.b;
                long periodPosition = playbackInfo.d;
                Object periodUid = periodId.a;
                q1_2.b_2 period = player.n;
                timeline.g(periodUid, period);
                position = periodPosition + period.e;
              } else {
                position = update.b.d;
              }
            }
          } else {
            positionChanged = false;
          }
          // J is cleared before Y, so the next update starts without a pending position flag.
          player.J = false;
          // When no change was found, Y receives the initial position value.
          player.Y(update.b, 1, player.K, false, positionChanged, player.I, position, -1, false);
        }
        return;
      case 4:
        h_2 listenerHolder = (h_2) b;
        i_2 event = (i_2) c;
        io.bidmachine.media3.exoplayer.d_2.a_2 listener = listenerHolder.b;
        int sdkInt = e0_2.a;
        listener.this$0.s.N(event);
        return;
      default:
        ((ResultCallback2) b).onSuccess(((CloudEntry) c));
        return;
    }
  }
}
