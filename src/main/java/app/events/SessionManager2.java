/*
 * Tracks playback sessions over a timeline: each window, and each ad within it, gets a session
 * with a generated id, kept in sessions under that id. onTimelineChanged remaps every session into
 * the new timeline, drops those that no longer fit and picks the current session, whose id sits in
 * sessionId. maybeUpdateSession creates sessions for each event and reports the current one to
 * listener once. lastEnd holds the sequence of the last finished session, so events from earlier
 * periods are ignored; listener must be set before the event methods run.
 */
package app.events;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

import player.Timeline;
import source.MediaSource;
import util.Util;

public final class SessionManager2 {

    /**
     * Shared by every instance, so ids come from one generator.
     */
    public static final SessionIdGenerator idGenerator = new SessionIdGenerator();
    /**
     * Starts at -1, so lastEnd + 1 lets sequence 0 be the first accepted one.
     */
    public long lastEnd;
    /**
     * window and period are scratch objects overwritten by each lookup that uses them, so their
     * contents hold only right after the call that filled them.
     */
    public final Timeline.Window2 window;
    public final Timeline.Period period;
    public final HashMap<String, SessionEntry> sessions;
    public AnalyticsListener listener;
    public Timeline timeline;
    @Nullable public String sessionId;

    public static final Random random = new Random();

    public final class SessionEntry {

        public final String id;
        public int windowIndex;
        public MediaSource.MediaPeriodId mediaPeriodId;
        public long sequence;
        /**
         * Set once maybeUpdateSession has handled the session; only created sessions move lastEnd
         * when finished.
         */
        public boolean created;
        /**
         * Guards onSessionActive so each session is reported at most once.
         */
        public boolean reported;

        public SessionEntry(
                String id, int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {
            this.id = id;
            this.windowIndex = windowIndex;
            // Without a period id the sequence starts at -1 and may be filled in later by
            // getOrCreateSession.
            this.sequence = mediaPeriodId == null ? -1 : mediaPeriodId.windowSequenceNumber;
            // Only ad period ids are kept, so a content session holds a null mediaPeriodId and
            // matches by sequence alone.
            if (mediaPeriodId != null && mediaPeriodId.isAd()) {
                this.mediaPeriodId = mediaPeriodId;
            }
        }

        /**
         * Returns true when the event time lies past this session: a different window when the
         * event has no period id, a later window sequence, a later period, or, in the same period,
         * a later ad group, a later ad in the same group, or content after this ad's group. A
         * session with unknown sequence, or a content session whose sequence is not exceeded,
         * returns false.
         */
        public boolean isReusable(PlayerListener.EventTime eventTime) {
            MediaSource.MediaPeriodId mediaPeriodId = eventTime.mediaPeriodId;
            Timeline timeline = eventTime.timeline;
            if (mediaPeriodId == null) {
                return windowIndex != eventTime.windowIndex;
            }
            if (sequence == -1) {
                return false;
            }
            if (mediaPeriodId.windowSequenceNumber > sequence) {
                return true;
            }
            if (this.mediaPeriodId == null) {
                return false;
            }
            // Example: in the same period, a session for ad 0 of group 1 is passed by ad 1 of
            // group 1, by any ad of group 2, and by content whose next ad group is 2 or none (-1).
            int timelineAdGroup = this.mediaPeriodId.adGroupIndex;
            int eventWindowPeriodIndex = timeline.getIndexOfPeriod(mediaPeriodId.periodUid);
            int sessionWindowPeriodIndex = timeline.getIndexOfPeriod(this.mediaPeriodId.periodUid);
            if (mediaPeriodId.windowSequenceNumber < this.mediaPeriodId.windowSequenceNumber
                    || eventWindowPeriodIndex < sessionWindowPeriodIndex) {
                return false;
            }
            if (eventWindowPeriodIndex > sessionWindowPeriodIndex) {
                return true;
            }

            // Same period.
            if (mediaPeriodId.isAd()) {
                int eventAdGroup = mediaPeriodId.adGroupIndex;
                int eventAdIndex = mediaPeriodId.adIndexInAdGroup;
                if (eventAdGroup > timelineAdGroup) {
                    return true;
                }
                if (eventAdGroup < timelineAdGroup) {
                    return false;
                }
                // Same ad group.
                return eventAdIndex > this.mediaPeriodId.adIndexInAdGroup;
            } else { // Is not an ad.
                // Is in timeline after current ad.
                return mediaPeriodId.nextAdGroupIndex == -1 || mediaPeriodId.nextAdGroupIndex > timelineAdGroup;
            }
        }

        /**
         * Maps windowIndex into newTimeline and returns whether the session survives: its window
         * must still exist and, for an ad session, its period too.
         */
        public boolean updateWindowIndex(Timeline previousTimeline, Timeline newTimeline) {
            int updatedWindowIndex = this.windowIndex;
            // Map the window into the new timeline through the first of its periods that still exists.
            resolve:
            {
                // Example: window 2 spans periods 3 to 4; if period 3 is gone but period 4 now
                // sits at index 1 in window 0, windowIndex becomes 0, and if no period survives it
                // becomes -1.
                if (updatedWindowIndex < previousTimeline.getWindowCount()) {
                    previousTimeline.getWindow(updatedWindowIndex, window);
                    for (int periodIndex = window.firstPeriodIndex; periodIndex <= window.lastPeriodIndex; periodIndex++) {
                        int newPeriodIndex = newTimeline.getIndexOfPeriod(previousTimeline.getUidOfPeriod(periodIndex));
                        if (newPeriodIndex != -1) {
                            updatedWindowIndex = newTimeline.getPeriod(newPeriodIndex, period, false).windowIndex;
                            break resolve;
                        }
                    }
                    updatedWindowIndex = -1;
                } else if (updatedWindowIndex >= newTimeline.getWindowCount()) {
                    updatedWindowIndex = -1;
                }
            }
            windowIndex = updatedWindowIndex;
            if (windowIndex != -1) {
                return mediaPeriodId == null || newTimeline.getIndexOfPeriod(mediaPeriodId.periodUid) != -1;
            }
            return false;
        }
    }

    public SessionManager2() {
        window = new Timeline.Window2();
        period = new Timeline.Period();
        sessions = new HashMap<>();
        timeline = Timeline.EMPTY;
        lastEnd = -1;
    }

    /**
     * Ends the current session; lastEnd only moves when the session was created and had a known
     * sequence, so later events older than it are skipped.
     */
    public void markFinished(SessionEntry sessionEntry) {
        if (sessionEntry.sequence != -1 && sessionEntry.created) {
            lastEnd = sessionEntry.sequence;
        }
        sessionId = null;
    }

    public SessionEntry getOrCreateSession(
            int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {
        // Picks the matching session with the lowest sequence; an entry with sequence -1 always
        // takes over the pick, and for equal known sequences a later entry wins only when both
        // hold ad period ids. With no match a new session is created and stored.
        SessionEntry sessionEntry = null;
        long bestMatchSequence = Long.MAX_VALUE;
        for (SessionEntry sessionEntry1 : sessions.values()) {
            // Sessions still lacking a sequence in the event's window adopt the event's sequence
            // unless it is older than the current session's, or than lastEnd + 1 without one.
            // Example: lastEnd 4 and no current session; an event with sequence 5 fills it in, one
            // with 3 leaves it at -1.
            if (sessionEntry1.sequence == -1
                    && windowIndex == sessionEntry1.windowIndex
                    && mediaPeriodId != null) {
                long mediaPeriodIdSequence = mediaPeriodId.windowSequenceNumber;
                SessionEntry currentSessionEntry = sessions.get(sessionId);
                long currentSessionSequence =
                        currentSessionEntry == null || currentSessionEntry.sequence == -1
                                ? lastEnd + 1
                                : currentSessionEntry.sequence;
                if (mediaPeriodIdSequence >= currentSessionSequence) {
                    sessionEntry1.sequence = mediaPeriodIdSequence;
                }
            }
            // With a known sequence, a content session matches only a content event of the same
            // sequence, and an ad session only the same sequence, ad group and ad index; otherwise
            // matching is by window index.
            if (mediaPeriodId != null && mediaPeriodId.windowSequenceNumber != -1) {
                if (sessionEntry1.mediaPeriodId == null) {
                    if (mediaPeriodId.windowSequenceNumber != sessionEntry1.sequence || mediaPeriodId.isAd()) {
                        continue;
                    }
                } else if (mediaPeriodId.windowSequenceNumber != sessionEntry1.mediaPeriodId.windowSequenceNumber
                        || mediaPeriodId.adGroupIndex != sessionEntry1.mediaPeriodId.adGroupIndex
                        || mediaPeriodId.adIndexInAdGroup != sessionEntry1.mediaPeriodId.adIndexInAdGroup) {
                    continue;
                }
            } else {
                if (windowIndex != sessionEntry1.windowIndex) {
                    continue;
                }
            }
            if (sessionEntry1.sequence == -1
                    || sessionEntry1.sequence < bestMatchSequence) {
                // Use a better existing entry.
                sessionEntry = sessionEntry1;
                bestMatchSequence = sessionEntry1.sequence;
            } else if (sessionEntry1.sequence == bestMatchSequence
                    && sessionEntry.mediaPeriodId != null
                    && sessionEntry1.mediaPeriodId != null) {
                sessionEntry = sessionEntry1;
            }
        }
        if (sessionEntry == null) {
            String sessionId = (String) idGenerator.get();
            sessionEntry = new SessionEntry(sessionId, windowIndex, mediaPeriodId);
            sessions.put(sessionEntry.id, sessionEntry);
        }
        return sessionEntry;
    }

    public synchronized String getSessionId(Timeline timeline, MediaSource.MediaPeriodId mediaPeriodId) {
        int windowIndex = timeline.getPeriodByUid(mediaPeriodId.periodUid, period).windowIndex;
        return getOrCreateSession(windowIndex, mediaPeriodId).id;
    }

    @RequiresNonNull("listener")
    public synchronized void onTimelineChanged(PlayerListener.EventTime eventTime) {
        int windowIndex = eventTime.windowIndex;
        MediaSource.MediaPeriodId mediaPeriodId = eventTime.mediaPeriodId;
        Timeline previousTimeline = timeline;
        timeline = eventTime.timeline;
        Iterator<SessionEntry> iterator = sessions.values().iterator();
        while (iterator.hasNext()) {
            SessionEntry entry = iterator.next();
            // A session whose window or ad period is gone is removed, and if it was current it is
            // also finished, moving lastEnd and clearing sessionId.
            if (!entry.updateWindowIndex(previousTimeline, timeline)) {
                iterator.remove();
                if (entry.id.equals(sessionId)) {
                    markFinished(entry);
                }
            }
        }

        // An empty timeline finishes the current session and picks no new one.
        if (eventTime.timeline.isEmpty()) {
            if (sessionId != null) {
                SessionEntry sessionEntry = sessions.get(sessionId);
                markFinished(sessionEntry);
            }
            return;
        }
        // The previous current session is read before sessionId changes, so the ad check below
        // compares against it.
        SessionEntry currentSessionEntry = sessions.get(sessionId);
        SessionEntry sessionEntry = getOrCreateSession(windowIndex, mediaPeriodId);
        sessionId = sessionEntry.id;
        maybeUpdateSession(eventTime);
        if (mediaPeriodId != null && mediaPeriodId.isAd()) {
            long adMediaPeriodSequence = mediaPeriodId.windowSequenceNumber;
            if (currentSessionEntry == null
                    || currentSessionEntry.sequence != adMediaPeriodSequence
                    || currentSessionEntry.mediaPeriodId == null
                    || currentSessionEntry.mediaPeriodId.adGroupIndex != mediaPeriodId.adGroupIndex
                    || currentSessionEntry.mediaPeriodId.adIndexInAdGroup != mediaPeriodId.adIndexInAdGroup) {
                // We just entered a new ad; make sure the content session exists.
                getOrCreateSession(
                        windowIndex, new MediaSource.MediaPeriodId(mediaPeriodId.periodUid, adMediaPeriodSequence));
                listener.getClass();
            }
        }
    }

    public synchronized void maybeUpdateSession(PlayerListener.EventTime eventTime) {
        listener.getClass();

        if (eventTime.timeline.isEmpty()) {
            return;
        }
        MediaSource.MediaPeriodId mediaPeriodId = eventTime.mediaPeriodId;
        if (mediaPeriodId != null) {
            long mediaPeriodIdSequence = mediaPeriodId.windowSequenceNumber;
            // Events older than the current session's sequence, or than lastEnd + 1 when it has
            // none, are ignored. Example: lastEnd 2 and no current session; sequence 2 is skipped,
            // 3 goes on.
            if (mediaPeriodIdSequence != -1) {
                SessionEntry currentSessionEntry = sessions.get(sessionId);
                long currentSessionSequence =
                        currentSessionEntry == null || currentSessionEntry.sequence == -1
                                ? lastEnd + 1
                                : currentSessionEntry.sequence;
                if (mediaPeriodIdSequence < currentSessionSequence) {
                    // We are in a previous media period.
                    return;
                }
            }
            SessionEntry currentSessionEntry = sessions.get(sessionId);
            // While the current session has no sequence yet, events from other windows are
            // ignored.
            if (currentSessionEntry != null
                    && currentSessionEntry.sequence == -1
                    && currentSessionEntry.windowIndex != eventTime.windowIndex) {
                return;
            }
        }
        SessionEntry sessionEntry = getOrCreateSession(eventTime.windowIndex, mediaPeriodId);
        // The session becomes current only when none is set; otherwise the current session does
        // not change here.
        if (sessionId == null) {
            sessionId = sessionEntry.id;
        }
        // An ad event also ensures a session for the id built from the period uid, sequence and ad
        // group index, marked created once.
        if (mediaPeriodId != null && mediaPeriodId.isAd()) {
            MediaSource.MediaPeriodId adMediaPeriodId =
                    new MediaSource.MediaPeriodId(
                            eventTime.mediaPeriodId.periodUid,
                            eventTime.mediaPeriodId.windowSequenceNumber,
                            eventTime.mediaPeriodId.adGroupIndex);
            SessionEntry adSessionEntry = getOrCreateSession(eventTime.windowIndex, adMediaPeriodId);
            if (!adSessionEntry.created) {
                adSessionEntry.created = true;
                eventTime.timeline.getPeriodByUid(eventTime.mediaPeriodId.periodUid, period);
                period.getAdGroupTime(eventTime.mediaPeriodId.adGroupIndex);
                Math.max(
                        0L,
                        Util.usToMs(0L) + Util.usToMs(period.positionInWindow));
                listener.getClass();
            }
        }
        if (!sessionEntry.created) {
            sessionEntry.created = true;
            listener.getClass();
        }
        // Only the current session is reported, and the reported flag keeps that to once.
        if (sessionEntry.id.equals(sessionId) && !sessionEntry.reported) {
            sessionEntry.reported = true;
            listener.onSessionActive(eventTime, sessionEntry.id);
        }
    }
}
