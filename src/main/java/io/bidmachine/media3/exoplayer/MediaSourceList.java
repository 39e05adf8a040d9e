/*
 * Keeps the ordered playlist of child media sources. Each child is wrapped in a holder around a
 * MaskingMediaSource, and the holder's firstWindowIndex records where its windows start in the
 * combined playlist. Adding and removing holders shifts the offsets of later holders, and
 * createTimeline rebuilds all offsets before returning a PlaylistTimeline. Once prepared is true,
 * each added holder is prepared with a MediaSourceRecord and a ForwardingListener. That listener
 * maps child event ids to playlist ids and reposts the events on eventHandler. A holder is
 * released only after it has been removed and has no active media periods left.
 */
package io.bidmachine.media3.exoplayer;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.applovin.impl.mediation.ads.o_2;

import io.bidmachine.media3.common.Timeline;
import io.bidmachine.media3.common.util.HandlerWrapper;
import io.bidmachine.media3.common.util.Util;
import io.bidmachine.media3.datasource.TransferListener;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsCollector;
import io.bidmachine.media3.exoplayer.analytics.PlayerId;
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener;
import io.bidmachine.media3.exoplayer.source.BaseMediaSource;
import io.bidmachine.media3.exoplayer.source.LoadEventInfo;
import io.bidmachine.media3.exoplayer.source.MaskingMediaPeriod;
import io.bidmachine.media3.exoplayer.source.MaskingMediaSource;
import io.bidmachine.media3.exoplayer.source.MaskingTimeline;
import io.bidmachine.media3.exoplayer.source.MediaLoadData;
import io.bidmachine.media3.exoplayer.source.MediaPeriod;
import io.bidmachine.media3.exoplayer.source.MediaSource;
import io.bidmachine.media3.exoplayer.source.MediaSourceEventListener;
import io.bidmachine.media3.exoplayer.source.ShuffleOrder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;

import kx.o0_2;
import kx.p0_2;
import kx.q0_2;
import kx.r0_2;
import kx.s0_2;
import kx.t0_2;

public final class MediaSourceList {

    /**
     * Holders are keyed by identity. uid is a fresh Object, so no two holders share it, even when
     * they wrap the same source.
     */
    public static final class MediaSourceHolder implements MediaSourceInfoHolder {
        public int firstWindowIndex;
        public boolean isRemoved;
        public final MaskingMediaSource mediaSource;
        /**
         * Holds the period ids still in use for this holder. Events for ids not in this list are
         * dropped, and the holder cannot be released while the list is non-empty.
         */
        public final ArrayList activeMediaPeriodIds = new ArrayList();
        public final Object uid = new Object();

        public MediaSourceHolder(MediaSource mediaSource, boolean useLazyPreparation) {
            this.mediaSource = new MaskingMediaSource(mediaSource, useLazyPreparation);
        }

        @Override
        public final Object getUid() {
            return this.uid;
        }

        @Override
        public final Timeline getTimeline() {
            return this.mediaSource.o;
        }
    }

    /**
     * One instance exists per prepared holder. Every event callback maps the ids first and posts
     * to eventHandler only when mapping succeeds, so listeners run on that handler's thread.
     */
    public final class ForwardingListener implements MediaSourceEventListener, DrmSessionEventListener {
        public final MediaSourceHolder holder;

        public ForwardingListener(MediaSourceHolder holder) {
            this.holder = holder;
        }

        /**
         * This follows the same pattern as the r, s, P, o and onLoadError callbacks below. When
         * getWindowAndMediaPeriodId returns null, the event is dropped without being posted.
         */
        @Override
        public final void onLoadStarted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int retryCount) {
            Pair<Integer, MediaSource.MediaPeriodId> windowAndMediaPeriodId = getWindowAndMediaPeriodId(windowIndex, mediaPeriodId);
            if (windowAndMediaPeriodId != null) {
                HandlerWrapper handlerWrapper = MediaSourceList.this.eventHandler;
                q0_2 runnable = new q0_2(this, windowAndMediaPeriodId, loadEventInfo, mediaLoadData, retryCount);
                handlerWrapper.post(runnable);
            }
        }

        @Override
        public final void r(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            Pair<Integer, MediaSource.MediaPeriodId> windowAndMediaPeriodId = getWindowAndMediaPeriodId(windowIndex, mediaPeriodId);
            if (windowAndMediaPeriodId != null) {
                HandlerWrapper handlerWrapper = MediaSourceList.this.eventHandler;
                r0_2 runnable = new r0_2(this, windowAndMediaPeriodId, loadEventInfo, mediaLoadData);
                handlerWrapper.post(runnable);
            }
        }

        @Override
        public final void s(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            Pair<Integer, MediaSource.MediaPeriodId> windowAndMediaPeriodId = getWindowAndMediaPeriodId(windowIndex, mediaPeriodId);
            if (windowAndMediaPeriodId != null) {
                HandlerWrapper handlerWrapper = MediaSourceList.this.eventHandler;
                s0_2 runnable = new s0_2(this, windowAndMediaPeriodId, loadEventInfo, mediaLoadData);
                handlerWrapper.post(runnable);
            }
        }

        @Override
        public final void P(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
            Pair<Integer, MediaSource.MediaPeriodId> windowAndMediaPeriodId = getWindowAndMediaPeriodId(windowIndex, mediaPeriodId);
            if (windowAndMediaPeriodId != null) {
                HandlerWrapper handlerWrapper = MediaSourceList.this.eventHandler;
                o_2 runnable = new o_2(this, windowAndMediaPeriodId, mediaLoadData, 3);
                handlerWrapper.post(runnable);
            }
        }

        @Override
        public final void o(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
            Pair<Integer, MediaSource.MediaPeriodId> windowAndMediaPeriodId = getWindowAndMediaPeriodId(windowIndex, mediaPeriodId);
            if (windowAndMediaPeriodId != null) {
                HandlerWrapper handlerWrapper = MediaSourceList.this.eventHandler;
                t0_2 runnable = new t0_2(this, windowAndMediaPeriodId, mediaLoadData);
                handlerWrapper.post(runnable);
            }
        }

        @Override
        public final void onLoadError(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException iOException, boolean wasCanceled) {
            Pair<Integer, MediaSource.MediaPeriodId> pairCreate = getWindowAndMediaPeriodId(windowIndex, mediaPeriodId);
            if (pairCreate != null) {
                HandlerWrapper handlerWrapper = MediaSourceList.this.eventHandler;
                p0_2 runnable = new p0_2(this, pairCreate, loadEventInfo, mediaLoadData, iOException, wasCanceled);
                handlerWrapper.post(runnable);
            }
        }

        // Maps a child period id to the playlist window index and period id; null if the period is not active.
        @Nullable
        public final Pair<Integer, MediaSource.MediaPeriodId> getWindowAndMediaPeriodId(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {
            // A null period id is allowed and maps to a pair with a null id. A non-null id must
            // match an entry in activeMediaPeriodIds by its d field; if none matches, the method
            // returns null. A match is rebuilt with a period uid paired with the holder's uid, so
            // it is unique across the playlist. Example: windowIndex 1 in a holder with
            // firstWindowIndex 5 becomes 6.
            MediaSourceHolder mediaSourceHolder = this.holder;
            MediaSource.MediaPeriodId baseId = null;
            if (mediaPeriodId != null) {
                int i = 0;
                while (true) {
                    if (i < mediaSourceHolder.activeMediaPeriodIds.size()) {
                        if (((MediaSource.MediaPeriodId) mediaSourceHolder.activeMediaPeriodIds.get(i)).d != mediaPeriodId.d) {
                            i++;
                        } else {
                            int ignored = AbstractConcatenatedTimeline.d;
                            baseId = mediaPeriodId.copyWithPeriodUid(Pair.create(mediaSourceHolder.uid, mediaPeriodId.a));
                            break;
                        }
                    } else {
                        break;
                    }
                }
                if (baseId == null) {
                    return null;
                }
            }
            return Pair.create(Integer.valueOf(windowIndex + mediaSourceHolder.firstWindowIndex), baseId);
        }
    }

    /**
     * Holds what is needed to undo a child's preparation later: the source, the caller passed to
     * prepareSource, and the listener registered on it.
     */
    public static final class MediaSourceRecord {
        public final ForwardingListener forwardingListener;
        public final MediaSource mediaSource;
        public final o0_2 listener;

        public MediaSourceRecord(MediaSource mediaSource, o0_2 listener, ForwardingListener forwardingListener) {
            this.mediaSource = mediaSource;
            this.listener = listener;
            this.forwardingListener = forwardingListener;
        }
    }

    /**
     * prepared controls whether newly added holders are prepared at once and whether removed
     * holders are released immediately.
     */
    public boolean prepared;
    @Nullable
    public TransferListener transferListener;
    public final PlayerId playerId;
    public final ExoPlayerImplInternal infoRefreshListener;
    public ShuffleOrder shuffleOrder;
    /**
     * An IdentityHashMap, so periods are matched by reference rather than equals. releasePeriod
     * must receive the same instance that was registered.
     */
    public final IdentityHashMap<MediaPeriod, MediaSourceHolder> mediaSourceByMediaPeriod;
    public final HashMap mediaSourceByUid;
    public final ArrayList mediaSourceHolders;
    public final AnalyticsCollector analyticsCollector;
    public final HandlerWrapper eventHandler;
    public final HashMap<MediaSourceHolder, MediaSourceRecord> mediaSourceRecords;
    /**
     * Holds prepared holders that are not released; releaseUnusedHolders drops the entries whose
     * holder has no active periods.
     */
    public final HashSet enabledHolders;

    public MediaSourceList(ExoPlayerImplInternal infoRefreshListener, AnalyticsCollector analyticsCollector, HandlerWrapper eventHandler, PlayerId playerId) {
        this.playerId = playerId;
        this.infoRefreshListener = infoRefreshListener;
        this.shuffleOrder = new ShuffleOrder.DefaultShuffleOrder();
        this.mediaSourceByMediaPeriod = new IdentityHashMap<>();
        this.mediaSourceByUid = new HashMap<>();
        this.mediaSourceHolders = new ArrayList<>();
        this.analyticsCollector = analyticsCollector;
        this.eventHandler = eventHandler;
        this.mediaSourceRecords = new HashMap<>();
        this.enabledHolders = new HashSet<>();
    }

    /**
     * index must be between 0 and the current size, or get(i - 1) and add throw. For an empty
     * holders list only a timeline is built, and the shuffle order is left unchanged.
     */
    public final Timeline addMediaSources(int index, ArrayList holders, ShuffleOrder shuffleOrder) {
        if (!holders.isEmpty()) {
            this.shuffleOrder = shuffleOrder;
            for (int i = index; i < holders.size() + index; i++) {
                // Holders are inserted one at a time at consecutive positions, so each new
                // holder's predecessor is the one added in the previous step.
                MediaSourceHolder mediaSourceHolder = (MediaSourceHolder) holders.get(i - index);
                ArrayList arrayList = this.mediaSourceHolders;
                if (i > 0) {
                    MediaSourceHolder mediaSourceHolder2 = (MediaSourceHolder) arrayList.get(i - 1);
                    MaskingTimeline maskingTimeline = mediaSourceHolder2.mediaSource.o;
                    // Example: if the previous holder starts at 2 and contributes 3, the new
                    // holder starts at 5. isRemoved and activeMediaPeriodIds are reset so a reused
                    // holder starts clean.
                    mediaSourceHolder.firstWindowIndex = maskingTimeline.b.o() + mediaSourceHolder2.firstWindowIndex;
                    mediaSourceHolder.isRemoved = false;
                    mediaSourceHolder.activeMediaPeriodIds.clear();
                } else {
                    mediaSourceHolder.firstWindowIndex = 0;
                    mediaSourceHolder.isRemoved = false;
                    mediaSourceHolder.activeMediaPeriodIds.clear();
                }
                int windowCount = mediaSourceHolder.mediaSource.o.b.o();
                // The holders from position i onward are shifted by the new holder's count before
                // it is inserted in front of them.
                for (int i2 = i; i2 < arrayList.size(); i2++) {
                    ((MediaSourceHolder) arrayList.get(i2)).firstWindowIndex += windowCount;
                }
                arrayList.add(i, mediaSourceHolder);
                this.mediaSourceByUid.put(mediaSourceHolder.uid, mediaSourceHolder);
                if (this.prepared) {
                    prepareChildSource(mediaSourceHolder);
                    IdentityHashMap<MediaPeriod, MediaSourceHolder> identityHashMap = this.mediaSourceByMediaPeriod;
                    // When no period is registered, the new holder joins enabledHolders. Otherwise
                    // its record's source is passed to n with the caller.
                    if (identityHashMap.isEmpty()) {
                        this.enabledHolders.add(mediaSourceHolder);
                    } else {
                        MediaSourceRecord mediaSourceRecord = this.mediaSourceRecords.get(mediaSourceHolder);
                        if (mediaSourceRecord != null) {
                            mediaSourceRecord.mediaSource.n(mediaSourceRecord.listener);
                        }
                    }
                }
            }
        }
        return createTimeline();
    }

    /**
     * Offsets are rebuilt as a running sum, not trusted from the incremental updates. Counts of 2,
     * 3 and 1 give offsets 0, 2 and 5. An empty list returns Timeline.a.
     */
    public final Timeline createTimeline() {
        ArrayList arrayList = this.mediaSourceHolders;
        if (arrayList.isEmpty()) {
            return Timeline.a;
        }
        int i = 0;
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            MediaSourceHolder mediaSourceHolder = (MediaSourceHolder) arrayList.get(i2);
            mediaSourceHolder.firstWindowIndex = i;
            i += mediaSourceHolder.mediaSource.o.b.o();
        }
        return new PlaylistTimeline(arrayList, this.shuffleOrder);
    }

    public final void releaseUnusedHolders() {
        // Entries are removed through the iterator, so the set can be changed while it is being
        // walked.
        Iterator it = this.enabledHolders.iterator();
        while (it.hasNext()) {
            MediaSourceHolder mediaSourceHolder = (MediaSourceHolder) it.next();
            if (mediaSourceHolder.activeMediaPeriodIds.isEmpty()) {
                MediaSourceRecord mediaSourceRecord = this.mediaSourceRecords.get(mediaSourceHolder);
                if (mediaSourceRecord != null) {
                    mediaSourceRecord.mediaSource.n(mediaSourceRecord.listener);
                }
                it.remove();
            }
        }
    }

    public final void maybeReleaseHolder(MediaSourceHolder holder) {
        // Both conditions are needed: a holder still in the playlist, or one with live periods, is
        // kept. getClass() acts as a null check and throws if the holder has no record, as happens
        // when it was never prepared.
        if (holder.isRemoved && holder.activeMediaPeriodIds.isEmpty()) {
            MediaSourceRecord mediaSourceRecord = this.mediaSourceRecords.remove(holder);
            mediaSourceRecord.getClass();
            ForwardingListener forwardingListener = mediaSourceRecord.forwardingListener;
            MediaSource mediaSource = mediaSourceRecord.mediaSource;
            // The caller goes to k, and the forwarding listener goes to l and then i, before the
            // holder leaves enabledHolders.
            mediaSource.k(mediaSourceRecord.listener);
            mediaSource.l(forwardingListener);
            mediaSource.i(forwardingListener);
            this.enabledHolders.remove(holder);
        }
    }

    public final void prepareChildSource(MediaSourceHolder holder) {
        BaseMediaSource baseMediaSource = holder.mediaSource;
        o0_2 mediaSourceCaller = new o0_2(this);
        ForwardingListener forwardingListener = new ForwardingListener(holder);
        // The record is stored before prepareSource, so any later lookup of this holder in
        // mediaSourceRecords finds it.
        this.mediaSourceRecords.put(holder, new MediaSourceRecord(baseMediaSource, mediaSourceCaller, forwardingListener));
        int i = Util.SDK_INT;
        Looper looper = Looper.myLooper();
        // Each handler uses the calling thread's looper, or the main looper when that thread has
        // none.
        baseMediaSource.f(new Handler(looper == null ? Looper.getMainLooper() : looper, null), forwardingListener);
        Looper drmLooper = Looper.myLooper();
        baseMediaSource.j(new Handler(drmLooper == null ? Looper.getMainLooper() : drmLooper, null), forwardingListener);
        baseMediaSource.prepareSource(mediaSourceCaller, this.transferListener, this.playerId);
    }

    public final void releasePeriod(MediaPeriod mediaPeriod) {
        IdentityHashMap<MediaPeriod, MediaSourceHolder> identityHashMap = this.mediaSourceByMediaPeriod;
        // getClass() throws if the period was never registered here. The cast below requires the
        // period to be a MaskingMediaPeriod.
        MediaSourceHolder mediaSourceHolder = identityHashMap.remove(mediaPeriod);
        mediaSourceHolder.getClass();
        mediaSourceHolder.mediaSource.releasePeriod(mediaPeriod);
        mediaSourceHolder.activeMediaPeriodIds.remove(((MaskingMediaPeriod) mediaPeriod).a);
        // Unused holders are swept only while other periods remain. Then this holder is checked on
        // its own, in case it was removed earlier.
        if (!identityHashMap.isEmpty()) {
            releaseUnusedHolders();
        }
        maybeReleaseHolder(mediaSourceHolder);
    }

    public final void removeMediaSourceRange(int fromIndex, int toIndex) {
        // Holders are removed from the highest index down, so the lower indexes still to be
        // removed do not move. Removing the range [1, 3) takes index 2 and then index 1.
        for (int i = toIndex - 1; i >= fromIndex; i--) {
            ArrayList arrayList = this.mediaSourceHolders;
            MediaSourceHolder mediaSourceHolder = (MediaSourceHolder) arrayList.remove(i);
            this.mediaSourceByUid.remove(mediaSourceHolder.uid);
            // The removed holder's count is subtracted from every later holder's offset, keeping
            // the offsets contiguous.
            int windowCountDelta = -mediaSourceHolder.mediaSource.o.b.o();
            for (int i2 = i; i2 < arrayList.size(); i2++) {
                ((MediaSourceHolder) arrayList.get(i2)).firstWindowIndex += windowCountDelta;
            }
            mediaSourceHolder.isRemoved = true;
            // Unprepared holders have no record to release. They are only marked as removed.
            if (this.prepared) {
                maybeReleaseHolder(mediaSourceHolder);
            }
        }
    }
}
