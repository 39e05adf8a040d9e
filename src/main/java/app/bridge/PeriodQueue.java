/*
 * Keeps a singly linked chain of media period holders that starts at playingHead and follows next.
 * length counts the chain, playingPeriod serves as its last holder, and readingPeriod and
 * loadingPeriod point into it. Each removal path posts the chain's period ids to the handler
 * through notifyQueueUpdate. The getMediaPeriodInfo methods work out what plays next from a
 * Timeline and use tempPeriod and tempWindow as shared scratch, so calls must not interleave.
 * updateQueuedPeriods and updateAfterPeriodChange bring the chain in line with a new timeline and
 * return removeAfter's reading and loading flags. A separate mediaPeriods list feeds preloading
 * and reused window sequence numbers.
 */
package app.bridge;

import android.util.Pair;

import androidx.annotation.Nullable;

import base.Preconditions;

import common.ImmutableCollection;
import common.ImmutableList;

import java.util.ArrayList;

import media.Timeline;

import playeranalytics.AnalyticsCollector;

import source.MediaSource;
import source.SequenceableLoader;

import v4.HandlerWrapper;

public final class PeriodQueue {
    /**
     * Holders kept outside the chain. They are searched for window sequence numbers to reuse and
     * for the next holder that is not fully loaded.
     */
    public ArrayList mediaPeriods;
    /**
     * Last holder of the chain. removeAfter moves it to the holder it keeps, reevaluateBuffer2
     * requires its next to be null, and removeFrontPeriod clears it when length reaches 0.
     */
    @Nullable
    public MediaPeriodHolder playingPeriod;
    /**
     * removeFrontPeriod moves this to the front's successor when it pointed at the released front,
     * and removeAfter moves it when it was among the released holders.
     */
    @Nullable
    public MediaPeriodHolder readingPeriod;
    @Nullable
    public MediaPeriodHolder loadingPeriod;
    /**
     * First entry of mediaPeriods that is not fully loaded, or null; only updatePreloadingPeriod
     * and setMediaPeriods change it.
     */
    @Nullable
    public MediaPeriodHolder preloadingPeriod;
    /**
     * Front of the chain. Walking next from here visits every chained holder, which is how
     * notifyQueueUpdate and clear traverse it.
     */
    @Nullable
    public MediaPeriodHolder playingHead;
    public int length;
    public int repeatMode;
    public boolean shuffleModeEnabled;
    /**
     * Next fresh window sequence number. Each allocation takes the current value and adds one, so
     * handing out 7 leaves 8.
     */
    public long nextUid;
    /**
     * Uid and window sequence number of the front holder, saved when the chain empties.
     * resolveMediaPeriodIdForPosition reuses the number for any period of the same window.
     */
    @Nullable
    public Object oldFrontPeriodUid;
    public long oldFrontWindowSequenceNumber;
    public ExoPlayerConfig.MediaSourceInfo mediaSourceInfo;
    public final AnalyticsCollector analyticsCollector;
    public final HandlerWrapper handler;
    public final MediaPeriodInfoFactory infoFactory;
    /**
     * Scratch objects shared by every timeline query in this class. Each query overwrites them, so
     * a value read from them must be used before the next query.
     */
    public final Timeline.Period tempPeriod;
    public final Timeline.Window2 tempWindow;

    public PeriodQueue(AnalyticsCollector analyticsCollector, HandlerWrapper handler, MediaPeriodInfoFactory infoFactory, ExoPlayerConfig.MediaSourceInfo mediaSourceInfo) {
        this.analyticsCollector = analyticsCollector;
        this.handler = handler;
        this.infoFactory = infoFactory;
        this.mediaSourceInfo = mediaSourceInfo;
        this.tempPeriod = new Timeline.Period();
        this.tempWindow = new Timeline.Window2();
        this.mediaPeriods = new ArrayList();
    }

    /**
     * Builds the id for a period and position. When an ad group covers positionUs, the id names
     * that group and its first ad to play with a next ad group index of -1. Otherwise it is a
     * content id carrying the index of the next ad group after the position. Both window and
     * period are overwritten.
     */
    public static MediaSource.MediaPeriodId resolveMediaPeriodId(Timeline timeline, Object periodUid, long positionUs, long windowSequenceNumber, Timeline.Window2 window, Timeline.Period period) {
        timeline.getPeriodByUid(periodUid, period);
        timeline.getWindow(period.windowIndex, window);
        timeline.getIndexOfPeriod(periodUid);
        int adGroupCount = period.adPlaybackState.adGroupCount;
        if (adGroupCount != 0) {
            if (adGroupCount == 1) {
                period.isServerSideInsertedAdGroup(0);
            }
            period.adPlaybackState.getClass();
            period.isLivePostrollPlaceholder(0);
        }
        timeline.getPeriodByUid(periodUid, period);
        int adGroupIndex = period.getAdGroupIndexForPositionUs(positionUs);
        // -1 means no ad group covers positionUs, so a content id is returned.
        if (adGroupIndex == -1) {
            int nextAdGroupIndex = period.getAdGroupIndexAfterPositionUs(positionUs);
            return new MediaSource.MediaPeriodId(periodUid, windowSequenceNumber, nextAdGroupIndex);
        }
        int adIndexInAdGroup = period.getFirstAdIndexToPlay(adGroupIndex);
        return new MediaSource.MediaPeriodId(periodUid, adGroupIndex, adIndexInAdGroup, windowSequenceNumber, -1);
    }

    /**
     * Releases the front holder and advances playingHead. readingPeriod and loadingPeriod first
     * move to the successor if they pointed at the front. The new front is returned, or null when
     * the chain was or becomes empty.
     */
    @Nullable
    public final MediaPeriodHolder removeFrontPeriod() {
        MediaPeriodHolder front = this.playingHead;
        if (front == null) {
            return null;
        }
        if (front == this.readingPeriod) {
            this.readingPeriod = front.next;
        }
        if (front == this.loadingPeriod) {
            this.loadingPeriod = front.next;
        }
        front.release();
        int newLength = this.length - 1;
        this.length = newLength;
        // When the last holder goes, its uid and window sequence number are kept so a later
        // resolve in the same window keeps that number.
        if (newLength == 0) {
            this.playingPeriod = null;
            MediaPeriodHolder head = this.playingHead;
            this.oldFrontPeriodUid = head.uid;
            this.oldFrontWindowSequenceNumber = head.info.id.windowSequenceNumber;
        }
        this.playingHead = this.playingHead.next;
        notifyQueueUpdate();
        return this.playingHead;
    }

    /**
     * Releases every chained holder from the front and clears all chain pointers and length.
     * mediaPeriods and preloadingPeriod are left alone.
     */
    public final void clear() {
        // An empty chain returns at once, with no saved front and no update posted.
        if (this.length == 0) {
            return;
        }
        MediaPeriodHolder holder = this.playingHead;
        // Throws NullPointerException if length is nonzero while playingHead is null.
        holder.getClass();
        this.oldFrontPeriodUid = holder.uid;
        this.oldFrontWindowSequenceNumber = holder.info.id.windowSequenceNumber;
        while (holder != null) {
            holder.release();
            holder = holder.next;
        }
        this.playingHead = null;
        this.playingPeriod = null;
        this.readingPeriod = null;
        this.loadingPeriod = null;
        this.length = 0;
        notifyQueueUpdate();
    }

    /**
     * Works out the info for what plays after the given holder. When the holder ends its timeline
     * period, that is the next timeline period. Otherwise it is the next ad in the current group,
     * the content after a finished group, or the next ad group within content. Returns null when
     * there is no next period, a default position cannot be found, or the ad count is -1.
     */
    @Nullable
    public final MediaPeriodInfo getFollowingMediaPeriodInfo(Timeline timeline, MediaPeriodHolder mediaPeriodHolder, long rendererPositionUs) {
        long contentPositionUs;
        long windowSequenceNumber;
        long startPositionUs;
        MediaPeriodInfo info = mediaPeriodHolder.info;
        // Buffered time still ahead of the renderer: the holder's end in renderer time minus the
        // renderer position. Offset 1,000,000, duration 5,000,000 and renderer at 4,000,000 give
        // 2,000,000 us. The value can be negative, so later uses clamp it with max(0, ...).
        long bufferedDurationUs = (mediaPeriodHolder.rendererPositionOffsetUs + info.durationUs) - rendererPositionUs;
        if (info.isLastInTimelinePeriod) {
            MediaPeriodInfo currentInfo = mediaPeriodHolder.info;
            MediaSource.MediaPeriodId mediaPeriodId = currentInfo.id;
            long requestedContentPositionUs = currentInfo.requestedContentPositionUs;
            int currentPeriodIndex = timeline.getIndexOfPeriod(mediaPeriodId.periodUid);
            Timeline.Period period = this.tempPeriod;
            int repeatMode = this.repeatMode;
            boolean shuffleModeEnabled = this.shuffleModeEnabled;
            // Follows repeatMode and shuffleModeEnabled; -1 means no period comes next under these
            // modes.
            int nextPeriodIndex = timeline.getNextPeriodIndex(currentPeriodIndex, period, this.tempWindow, repeatMode, shuffleModeEnabled);
            if (nextPeriodIndex == -1) {
                return null;
            }
            Timeline.Period period2 = this.tempPeriod;
            int nextWindowIndex = timeline.getPeriod(nextPeriodIndex, period2, true).windowIndex;
            Object nextPeriodUid = period2.uid;
            nextPeriodUid.getClass();
            long currentSequenceNumber = mediaPeriodId.windowSequenceNumber;
            // A fresh default position is computed only when the next period opens its window.
            // Otherwise the next period continues the same window at 0 and keeps the current
            // sequence number.
            if (timeline.getWindowWithProjection(nextWindowIndex, this.tempWindow, 0L).firstPeriodIndex == nextPeriodIndex) {
                Timeline.Window2 window = this.tempWindow;
                long max = Math.max(0L, bufferedDurationUs);
                Timeline.Period period3 = this.tempPeriod;
                Pair position = timeline.getPeriodPositionUs(window, period3, nextWindowIndex, -9223372036854775807L, max);
                if (position == null) {
                    return null;
                }
                Object positionPeriodUid = position.first;
                long positionUs = ((Long) position.second).longValue();
                MediaPeriodHolder next = mediaPeriodHolder.next;
                // The sequence number comes from the queued successor if it already holds this
                // period, else from mediaPeriods, else a new one is drawn from nextUid.
                if (next == null || !next.uid.equals(positionPeriodUid)) {
                    windowSequenceNumber = getWindowSequenceNumber(positionPeriodUid);
                    if (windowSequenceNumber == -1) {
                        windowSequenceNumber = this.nextUid;
                        this.nextUid = 1 + windowSequenceNumber;
                    }
                } else {
                    windowSequenceNumber = next.info.id.windowSequenceNumber;
                }
                startPositionUs = positionUs;
                nextPeriodUid = positionPeriodUid;
                // The sentinel becomes both the requested content position of the new info and the
                // reason the ad check below is skipped.
                contentPositionUs = -9223372036854775807L;
            } else {
                contentPositionUs = 0;
                windowSequenceNumber = currentSequenceNumber;
                startPositionUs = contentPositionUs;
            }
            MediaSource.MediaPeriodId nextPeriodId = resolveMediaPeriodId(timeline, nextPeriodUid, startPositionUs, windowSequenceNumber, this.tempWindow, this.tempPeriod);
            if (contentPositionUs != -9223372036854775807L && requestedContentPositionUs != -9223372036854775807L) {
                Timeline.Period period4 = this.tempPeriod;
                int adGroupCount = timeline.getPeriodByUid(mediaPeriodId.periodUid, period4).adPlaybackState.adGroupCount;
                period4.adPlaybackState.getClass();
                if (adGroupCount > 0) {
                    period4.isLivePostrollPlaceholder(0);
                }
            }
            return getMediaPeriodInfoForPeriod(timeline, nextPeriodId, contentPositionUs, startPositionUs);
        }
        MediaSource.MediaPeriodId currentPeriodId = info.id;
        Object currentPeriodUid = currentPeriodId.periodUid;
        int nextAdGroupIndex = currentPeriodId.nextAdGroupIndex;
        Timeline.Period period5 = this.tempPeriod;
        timeline.getPeriodByUid(currentPeriodUid, period5);
        boolean isFollowedByTransition = info.isFollowedByTransitionToSameStream;
        // Inside an ad: play the next ad of the same group if one remains, otherwise go back to
        // content.
        if (currentPeriodId.isAd()) {
            int adGroupIndex = currentPeriodId.adGroupIndex;
            int adCountInGroup = period5.adPlaybackState.getAdGroup(adGroupIndex).count;
            // An ad count of -1 ends the search with null.
            if (adCountInGroup == -1) {
                return null;
            }
            int adIndexInAdGroup = currentPeriodId.adIndexInAdGroup;
            int nextAdIndexInAdGroup = period5.adPlaybackState.getAdGroup(adGroupIndex).getNextAdIndexToPlay(adIndexInAdGroup);
            // In a group of 3 ads, after ad 0 a next index of 1 is below 3 and selects another ad.
            // An index of 3 falls through to content.
            if (nextAdIndexInAdGroup < adCountInGroup) {
                return getMediaPeriodInfoForAd(timeline, currentPeriodId.periodUid, adGroupIndex, nextAdIndexInAdGroup, info.requestedContentPositionUs, currentPeriodId.windowSequenceNumber, isFollowedByTransition);
            }
            long startPositionAfterAdUs = info.requestedContentPositionUs;
            // With no requested content position, content resumes at the window's default
            // position, which is worked out from the clamped buffered duration.
            if (startPositionAfterAdUs == -9223372036854775807L) {
                Pair defaultPosition = timeline.getPeriodPositionUs(this.tempWindow, period5, period5.windowIndex, -9223372036854775807L, Math.max(0L, bufferedDurationUs));
                if (defaultPosition == null) {
                    return null;
                }
                startPositionAfterAdUs = ((Long) defaultPosition.second).longValue();
            }
            int playedAdGroupIndex = currentPeriodId.adGroupIndex;
            timeline.getPeriodByUid(currentPeriodUid, period5);
            period5.getAdGroupTimeUs(playedAdGroupIndex);
            period5.adPlaybackState.getAdGroup(playedAdGroupIndex).getClass();
            return getMediaPeriodInfoForContent(timeline, currentPeriodId.periodUid, Math.max(0L, startPositionAfterAdUs), info.requestedContentPositionUs, currentPeriodId.windowSequenceNumber, isFollowedByTransition);
        }
        if (nextAdGroupIndex != -1) {
            period5.isServerSideInsertedAdGroup(nextAdGroupIndex);
        }
        int firstAdIndex = period5.getFirstAdIndexToPlay(nextAdGroupIndex);
        period5.isLivePostrollPlaceholder(nextAdGroupIndex);
        // When the first ad to play equals the group's count, no ad is left in that group and
        // content continues instead.
        if (firstAdIndex != period5.adPlaybackState.getAdGroup(nextAdGroupIndex).count) {
            // The current piece's duration is handed on as the ad's content position.
            return getMediaPeriodInfoForAd(timeline, currentPeriodId.periodUid, currentPeriodId.nextAdGroupIndex, firstAdIndex, info.durationUs, currentPeriodId.windowSequenceNumber, isFollowedByTransition);
        }
        long durationUs = info.durationUs;
        timeline.getPeriodByUid(currentPeriodUid, period5);
        period5.getAdGroupTimeUs(nextAdGroupIndex);
        period5.adPlaybackState.getAdGroup(nextAdGroupIndex).getClass();
        // Content restarts at 0 after the finished group, with the current duration passed as the
        // requested content position.
        return getMediaPeriodInfoForContent(timeline, currentPeriodId.periodUid, 0L, durationUs, currentPeriodId.windowSequenceNumber, false);
    }

    /**
     * Dispatches on the id. An ad id gets ad info with contentPositionUs carried along. A content
     * id starts at startPositionUs and keeps contentPositionUs as its requested content position.
     */
    public final MediaPeriodInfo getMediaPeriodInfoForPeriod(Timeline timeline, MediaSource.MediaPeriodId mediaPeriodId, long contentPositionUs, long startPositionUs) {
        timeline.getPeriodByUid(mediaPeriodId.periodUid, this.tempPeriod);
        if (mediaPeriodId.isAd()) {
            return getMediaPeriodInfoForAd(timeline, mediaPeriodId.periodUid, mediaPeriodId.adGroupIndex, mediaPeriodId.adIndexInAdGroup, contentPositionUs, mediaPeriodId.windowSequenceNumber, false);
        }
        return getMediaPeriodInfoForContent(timeline, mediaPeriodId.periodUid, startPositionUs, contentPositionUs, mediaPeriodId.windowSequenceNumber, false);
    }

    /**
     * Builds info for one ad. The id carries the group and ad index, the duration comes from the
     * ad playback state, and the end position is the sentinel.
     */
    public final MediaPeriodInfo getMediaPeriodInfoForAd(Timeline timeline, Object periodUid, int adGroupIndex, int adIndexInAdGroup, long contentPositionUs, long windowSequenceNumber, boolean isFollowedByTransition) {
        long startPositionUs;
        MediaSource.MediaPeriodId mediaPeriodId = new MediaSource.MediaPeriodId(periodUid, adGroupIndex, adIndexInAdGroup, windowSequenceNumber, -1);
        Timeline.Period period = this.tempPeriod;
        long adDurationUs = timeline.getPeriodByUid(periodUid, period).getAdDurationUs(adGroupIndex, adIndexInAdGroup);
        if (adIndexInAdGroup == period.getFirstAdIndexToPlay(adGroupIndex)) {
            period.adPlaybackState.getClass();
        }
        period.isLivePostrollPlaceholder(adGroupIndex);
        if (adDurationUs == -9223372036854775807L || 0 < adDurationUs) {
            startPositionUs = 0;
        } else {
            startPositionUs = Math.max(0L, adDurationUs - 1);
        }
        // The trailing false values make an ad's info report that it is not last in its period,
        // its timeline period or its timeline window.
        return new MediaPeriodInfo(mediaPeriodId, startPositionUs, contentPositionUs, -9223372036854775807L, adDurationUs, isFollowedByTransition, false, false, false, false);
    }

    /**
     * Builds info for a content piece that starts at startPositionUs. The id holds the next ad
     * group after that position, and the flags record whether the piece ends its period, its
     * window's last period, and the timeline window.
     */
    public final MediaPeriodInfo getMediaPeriodInfoForContent(Timeline timeline, Object periodUid, long startPositionUs, long requestedContentPositionUs, long windowSequenceNumber, boolean isFollowedByTransition) {
        Timeline.Period period = this.tempPeriod;
        timeline.getPeriodByUid(periodUid, period);
        // -1 means no ad group follows startPositionUs, which makes this piece the last of its
        // period.
        int nextAdGroupIndex = period.getAdGroupIndexAfterPositionUs(startPositionUs);
        if (nextAdGroupIndex == -1) {
            if (period.adPlaybackState.adGroupCount > 0) {
                period.isLivePostrollPlaceholder(0);
            }
        } else {
            period.isLivePostrollPlaceholder(nextAdGroupIndex);
        }
        MediaSource.MediaPeriodId mediaPeriodId = new MediaSource.MediaPeriodId(periodUid, windowSequenceNumber, nextAdGroupIndex);
        boolean isLastInPeriod = !mediaPeriodId.isAd() && nextAdGroupIndex == -1;
        boolean isLastInTimelinePeriod = isLastInTimelinePeriod(timeline, mediaPeriodId);
        boolean isLastInTimelineWindow = isLastInTimelineWindow(timeline, mediaPeriodId, isLastInPeriod);
        if (nextAdGroupIndex != -1) {
            period.isLivePostrollPlaceholder(nextAdGroupIndex);
        }
        long endPositionUs = -9223372036854775807L;
        if (nextAdGroupIndex != -1) {
            period.isServerSideInsertedAdGroup(nextAdGroupIndex);
        }
        if (nextAdGroupIndex != -1) {
            period.getAdGroupTimeUs(nextAdGroupIndex);
            endPositionUs = 0;
        }
        // The period's own duration applies when the end position is the sentinel or
        // Long.MIN_VALUE.
        long durationUs = (endPositionUs == -9223372036854775807L || endPositionUs == Long.MIN_VALUE) ? period.durationUs : endPositionUs;
        // A start at or past a known duration is pulled back to one microsecond before the end:
        // start 6,000,000 with duration 5,000,000 becomes 4,999,999, and a duration of 0 gives 0.
        if (durationUs != -9223372036854775807L && startPositionUs >= durationUs) {
            startPositionUs = Math.max(0L, durationUs - 1);
        }
        return new MediaPeriodInfo(mediaPeriodId, startPositionUs, requestedContentPositionUs, endPositionUs, durationUs, isFollowedByTransition, false, isLastInPeriod, isLastInTimelinePeriod, isLastInTimelineWindow);
    }

    @Nullable
    public final MediaPeriodHolder getLoadingPeriod() {
        return this.loadingPeriod;
    }

    /**
     * Recomputes the end position, duration and last-piece flags of existing info against a new
     * timeline. The id, start and requested content positions are kept.
     */
    public final MediaPeriodInfo getUpdatedMediaPeriodInfo(Timeline timeline, MediaPeriodInfo info) {
        long endPositionUs;
        long durationUs;
        MediaSource.MediaPeriodId mediaPeriodId = info.id;
        boolean isAd = mediaPeriodId.isAd();
        int nextAdGroupIndex = mediaPeriodId.nextAdGroupIndex;
        boolean isLastInPeriod = !isAd && nextAdGroupIndex == -1;
        int adGroupIndex = mediaPeriodId.adGroupIndex;
        boolean isLastInTimelinePeriod = isLastInTimelinePeriod(timeline, mediaPeriodId);
        boolean isLastInTimelineWindow = isLastInTimelineWindow(timeline, mediaPeriodId, isLastInPeriod);
        Object periodUid = mediaPeriodId.periodUid;
        Timeline.Period period = this.tempPeriod;
        timeline.getPeriodByUid(periodUid, period);
        if (!mediaPeriodId.isAd() && nextAdGroupIndex != -1) {
            period.getAdGroupTimeUs(nextAdGroupIndex);
            endPositionUs = 0;
        } else {
            endPositionUs = -9223372036854775807L;
        }
        // Ads take their duration from the ad playback state. Content uses its end position when
        // one is set, and otherwise the period duration.
        if (mediaPeriodId.isAd()) {
            durationUs = period.getAdDurationUs(adGroupIndex, mediaPeriodId.adIndexInAdGroup);
        } else if (endPositionUs != -9223372036854775807L && endPositionUs != Long.MIN_VALUE) {
            durationUs = endPositionUs;
        } else {
            durationUs = period.durationUs;
        }
        if (mediaPeriodId.isAd()) {
            period.isLivePostrollPlaceholder(adGroupIndex);
        } else if (nextAdGroupIndex != -1) {
            period.isLivePostrollPlaceholder(nextAdGroupIndex);
        }
        return new MediaPeriodInfo(mediaPeriodId, info.startPositionUs, info.requestedContentPositionUs, endPositionUs, durationUs, info.isPrecededByTransitionFromSameStream, false, isLastInPeriod, isLastInTimelinePeriod, isLastInTimelineWindow);
    }

    /**
     * True only for a piece that is last in its period, in a window that is not dynamic, when no
     * period follows under the current repeat and shuffle modes. A dynamic window returns false
     * straight away.
     */
    public final boolean isLastInTimelineWindow(Timeline timeline, MediaSource.MediaPeriodId mediaPeriodId, boolean isLastInPeriod) {
        int periodIndex = timeline.getIndexOfPeriod(mediaPeriodId.periodUid);
        Timeline.Window2 window = this.tempWindow;
        if (timeline.getWindowWithProjection(timeline.getPeriod(periodIndex, this.tempPeriod, false).windowIndex, window, 0L).isDynamic) {
            return false;
        }
        int repeatMode = this.repeatMode;
        boolean shuffleModeEnabled = this.shuffleModeEnabled;
        return timeline.getNextPeriodIndex(periodIndex, this.tempPeriod, window, repeatMode, shuffleModeEnabled) == -1 && isLastInPeriod;
    }

    /**
     * True for a content id with no following ad group whose period is the last period of its
     * window. Ad ids and content with an ad group ahead return false.
     */
    public final boolean isLastInTimelinePeriod(Timeline timeline, MediaSource.MediaPeriodId mediaPeriodId) {
        if (!mediaPeriodId.isAd() && mediaPeriodId.nextAdGroupIndex == -1) {
            Object periodUid = mediaPeriodId.periodUid;
            Timeline.Period period = this.tempPeriod;
            int windowIndex = timeline.getPeriodByUid(periodUid, period).windowIndex;
            int periodIndex = timeline.getIndexOfPeriod(periodUid);
            if (timeline.getWindowWithProjection(windowIndex, this.tempWindow, 0L).lastPeriodIndex == periodIndex) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the current preloading holder until it is fully loaded. It then picks the first entry
     * of mediaPeriods, in list order, that is not fully loaded, or null if all are loaded.
     */
    public final void updatePreloadingPeriod() {
        MediaPeriodHolder current = this.preloadingPeriod;
        if (current == null || current.isFullyLoaded()) {
            this.preloadingPeriod = null;
            for (int i = 0; i < this.mediaPeriods.size(); i++) {
                MediaPeriodHolder candidate = (MediaPeriodHolder) this.mediaPeriods.get(i);
                if (!candidate.isFullyLoaded()) {
                    this.preloadingPeriod = candidate;
                    return;
                }
            }
        }
    }

    /**
     * Collects the chain's period ids from front to back, together with the reading period's id or
     * null, and posts them to the handler inside a QueueUpdateTask.
     */
    public final void notifyQueueUpdate() {
        ImmutableList.Itr emptyIterator = ImmutableList.EMPTY_ITR;
        ImmutableCollection.Builder builder = new ImmutableList.Builder<>();
        for (MediaPeriodHolder holder = this.playingHead; holder != null; holder = holder.next) {
            builder.add(holder.info.id);
        }
        MediaPeriodHolder reading = this.readingPeriod;
        this.handler.post(new QueueUpdateTask(this, builder, reading == null ? null : reading.info.id, 0));
    }

    /**
     * Asks the tail holder's prepared media period to reevaluate its buffer at a period-relative
     * position. A renderer position of 9,000,000 minus an offset of 2,000,000 gives 7,000,000. An
     * unprepared or missing tail does nothing.
     */
    public final void reevaluateBuffer2(long positionUs) {
        MediaPeriodHolder holder = this.playingPeriod;
        if (holder != null) {
            // Requires playingPeriod to be the chain's last holder.
            Preconditions.checkState(holder.next == null);
            if (holder.prepared) {
                ((SequenceableLoader) holder.mediaPeriod).reevaluateBuffer(positionUs - holder.rendererPositionOffsetUs);
            }
        }
    }

    /**
     * Releases every holder of the old list before adopting the new list object itself, then picks
     * a fresh preloading holder from it.
     */
    public final void setMediaPeriods(ArrayList mediaPeriods) {
        for (int i = 0; i < this.mediaPeriods.size(); i++) {
            ((MediaPeriodHolder) this.mediaPeriods.get(i)).release();
        }
        this.mediaPeriods = mediaPeriods;
        this.preloadingPeriod = null;
        updatePreloadingPeriod();
    }

    /**
     * Releases every holder after the given one. Bit 1 of the result is set when the reading
     * period was removed, bit 2 when the loading period was removed.
     */
    public final int removeAfter(MediaPeriodHolder holder) {
        // Throws NullPointerException for a null holder.
        holder.getClass();
        int removed = 0;
        // When holder already is playingPeriod, the chain is left as it is and 0 is returned.
        if (!holder.equals(this.playingPeriod)) {
            this.playingPeriod = holder;
            // Releases each successor in turn and decrements length. readingPeriod and
            // loadingPeriod are moved whenever they are among the released holders.
            while (true) {
                holder = holder.next;
                if (holder == null) {
                    break;
                }
                if (holder == this.readingPeriod) {
                    this.loadingPeriod = this.readingPeriod = this.playingHead;
                    removed = 3;
                }
                if (holder == this.loadingPeriod) {
                    this.loadingPeriod = this.readingPeriod;
                    removed |= 2;
                }
                holder.release();
                this.length--;
            }
            MediaPeriodHolder last = this.playingPeriod;
            last.getClass();
            // Track selections in the result are disabled before the next link is cleared and
            // enabled again afterwards.
            if (last.next != null) {
                last.disableTrackSelectionsInResult();
                last.next = null;
                last.enableTrackSelectionsInResult();
            }
            notifyQueueUpdate();
        }
        return removed;
    }

    /**
     * Resolves a period and position to a full id. The window sequence number is chosen in this
     * order: the saved old front number if the old front period shares the window, then a chained
     * holder with the same uid, then a chained holder in the same window, then a number from
     * mediaPeriods, and last a new number from nextUid.
     */
    public final MediaSource.MediaPeriodId resolveMediaPeriodIdForPosition(Timeline timeline, Object periodUid, long positionUs) {
        Object resolvedUid = periodUid;
        Timeline.Period period = this.tempPeriod;
        int windowIndex = timeline.getPeriodByUid(periodUid, period).windowIndex;
        Object oldUid = this.oldFrontPeriodUid;
        int oldPeriodIndex;
        long windowSequenceNumber;
        if (oldUid != null && (oldPeriodIndex = timeline.getIndexOfPeriod(oldUid)) != -1
                && timeline.getPeriod(oldPeriodIndex, period, false).windowIndex == windowIndex) {
            windowSequenceNumber = this.oldFrontWindowSequenceNumber;
        } else {
            MediaPeriodHolder holder = this.playingHead;
            search:
            while (true) {
                if (holder == null) {
                    // No queued holder has this uid; reuse the number of a queued period in the same window.
                    for (MediaPeriodHolder candidate = this.playingHead; candidate != null; candidate = candidate.next) {
                        int candidateIndex = timeline.getIndexOfPeriod(candidate.uid);
                        if (candidateIndex != -1 && timeline.getPeriod(candidateIndex, period, false).windowIndex == windowIndex) {
                            windowSequenceNumber = candidate.info.id.windowSequenceNumber;
                            break search;
                        }
                    }
                    windowSequenceNumber = getWindowSequenceNumber(periodUid);
                    if (windowSequenceNumber != -1L) {
                        break;
                    }
                    windowSequenceNumber = this.nextUid;
                    this.nextUid = 1L + windowSequenceNumber;
                    // With an empty chain the new number is also saved as the old front, so later
                    // resolves in this window agree on it.
                    if (this.playingHead == null) {
                        this.oldFrontPeriodUid = periodUid;
                        this.oldFrontWindowSequenceNumber = windowSequenceNumber;
                    }
                    break;
                }
                if (holder.uid.equals(periodUid)) {
                    windowSequenceNumber = holder.info.id.windowSequenceNumber;
                    break;
                }
                holder = holder.next;
            }
        }
        timeline.getPeriodByUid(periodUid, period);
        int currentWindowIndex = period.windowIndex;
        Timeline.Window2 window = this.tempWindow;
        timeline.getWindow(currentWindowIndex, window);
        int periodIndex = timeline.getIndexOfPeriod(periodUid);
        int hasAds = 0;
        // Walk back through the window's periods to find the one whose ad covers the position.
        for (; periodIndex >= window.firstPeriodIndex; periodIndex--) {
            int periodHasAds = 1;
            timeline.getPeriod(periodIndex, period, true);
            if (period.adPlaybackState.adGroupCount <= 0) {
                periodHasAds = 0;
            }
            hasAds |= periodHasAds;
            // A period whose end position falls in an ad group becomes the resolved uid, and
            // periods further back overwrite earlier picks.
            if (period.getAdGroupIndexForPositionUs(period.durationUs) != -1) {
                resolvedUid = period.uid;
                resolvedUid.getClass();
            }
            // Once ads have been seen, the walk stops at the first period without ads or with a
            // nonzero duration.
            if (hasAds != 0 && (periodHasAds == 0 || period.durationUs != 0L)) {
                break;
            }
        }
        return resolveMediaPeriodId(timeline, resolvedUid, positionUs, windowSequenceNumber, this.tempWindow, this.tempPeriod);
    }

    /**
     * Linear search of mediaPeriods, not the chain, for a holder with this uid. It returns -1 when
     * none is found, and both callers then draw a new number from nextUid.
     */
    public final long getWindowSequenceNumber(Object periodUid) {
        for (int i = 0; i < this.mediaPeriods.size(); i++) {
            MediaPeriodHolder holder = (MediaPeriodHolder) this.mediaPeriods.get(i);
            if (holder.uid.equals(periodUid)) {
                return holder.info.id.windowSequenceNumber;
            }
        }
        return -1L;
    }

    /**
     * Checks the chain against a new timeline one timeline period at a time. Within a period it
     * follows holders until one ends its timeline period, then checks that the next holder belongs
     * to the period the timeline lists next. At the first mismatch or at the chain's end, it drops
     * everything after the current holder, refreshes that holder's info and returns removeAfter's
     * flags. An empty chain returns 0.
     */
    public final int updateQueuedPeriods(Timeline timeline) {
        MediaPeriodHolder holder = this.playingHead;
        if (holder == null) {
            return 0;
        }
        int periodIndex = timeline.getIndexOfPeriod(holder.uid);
        while (true) {
            int repeatMode = this.repeatMode;
            boolean shuffleModeEnabled = this.shuffleModeEnabled;
            // Advanced once per timeline period, so the holders of one period share this index.
            periodIndex = timeline.getNextPeriodIndex(periodIndex, this.tempPeriod, this.tempWindow, repeatMode, shuffleModeEnabled);
            MediaPeriodHolder next;
            while (true) {
                holder.getClass();
                next = holder.next;
                if (next == null || holder.info.isLastInTimelinePeriod) {
                    break;
                }
                holder = next;
            }
            if (periodIndex == -1 || next == null || timeline.getIndexOfPeriod(next.uid) != periodIndex) {
                int removeAfter = removeAfter(holder);
                holder.info = getUpdatedMediaPeriodInfo(timeline, holder.info);
                return removeAfter;
            }
            holder = next;
        }
    }

    /**
     * Re-derives each holder's info from the front: the first from its own info, later ones from
     * their predecessor. At the first holder whose info cannot be derived or whose id or start
     * changed, everything after the previous holder is removed. A changed duration instead
     * truncates after the changed holder and reports whether reading or loading are affected.
     */
    public final int updateAfterPeriodChange(Timeline timeline, long rendererPositionUs, long maxRendererReadPositionUs, long maxRendererLoadPositionUs) {
        long newEndPositionUs;
        boolean isReadingAffected;
        MediaPeriodHolder holder = this.playingHead;
        MediaPeriodHolder previous = null;
        while (true) {
            long endPositionBecameKnown = 0;
            if (holder == null) {
                return 0;
            }
            MediaPeriodInfo oldInfo = holder.info;
            MediaPeriodInfo newInfo = previous == null ? getUpdatedMediaPeriodInfo(timeline, oldInfo) : getFollowingMediaPeriodInfo(timeline, previous, rendererPositionUs);
            if (newInfo == null || oldInfo.startPositionUs != newInfo.startPositionUs || !oldInfo.id.equals(newInfo.id)) {
                break;
            }
            long newDurationUs = newInfo.durationUs;
            long requestedContentPositionUs = oldInfo.requestedContentPositionUs;
            long oldDurationUs = oldInfo.durationUs;
            // The old requested content position replaces the derived one in the stored info.
            holder.info = newInfo.copyWithRequestedContentPositionUs(requestedContentPositionUs);
            long newDurationInRendererTime = Long.MAX_VALUE;
            if (oldDurationUs != newDurationUs) {
                holder.updateClipping();
                if (newDurationUs != -9223372036854775807L) {
                    // The new duration is put into renderer time, so 5,000,000 plus an offset of
                    // 1,000,000 gives 6,000,000. With the sentinel it stays Long.MAX_VALUE, so
                    // only a Long.MIN_VALUE position counts as affected.
                    newDurationInRendererTime = newDurationUs + holder.rendererPositionOffsetUs;
                }
                // Reading is affected when the renderers have read to or past the new end, or the
                // read position is Long.MIN_VALUE, unless a same-stream transition follows.
                if (holder == this.readingPeriod && !holder.info.isFollowedByTransitionToSameStream && (maxRendererReadPositionUs == Long.MIN_VALUE || maxRendererReadPositionUs >= newDurationInRendererTime)) {
                    isReadingAffected = true;
                } else {
                    isReadingAffected = false;
                }
                boolean isLoadingAffected = holder == this.loadingPeriod && (maxRendererLoadPositionUs == Long.MIN_VALUE || maxRendererLoadPositionUs >= newDurationInRendererTime);
                int removeAfter = removeAfter(holder);
                // Nonzero flags from removeAfter are returned in place of the reading and loading
                // checks below.
                if (removeAfter != 0) {
                    return removeAfter;
                }
                if (oldDurationUs == -9223372036854775807L && oldInfo.endPositionUs == Long.MIN_VALUE && (newEndPositionUs = newInfo.endPositionUs) != -9223372036854775807L && newEndPositionUs != Long.MIN_VALUE) {
                    endPositionBecameKnown = 1;
                }
                // Bit 1 is reported only when reading is affected and either the old duration was
                // set or the end position just became known; bit 2 marks an affected loading
                // period.
                int result = (isReadingAffected && (oldDurationUs != -9223372036854775807L || endPositionBecameKnown != 0)) ? 1 : 0;
                return isLoadingAffected ? result | 2 : result;
            }
            previous = holder;
            holder = holder.next;
        }
        return removeAfter(previous);
    }
}
