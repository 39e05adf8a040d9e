/*
 * Combines the player, media source, bandwidth sample and DRM listener interfaces into one
 * callback surface. It adds renderer, decoder, audio sink, tracker and queue callbacks, plus
 * methods to attach a player with its looper and to release. Every method declared here is
 * abstract, so an implementation must supply each one.
 */
package app.events;

import android.os.Looper;

import androidx.annotation.Nullable;

import audio.AudioSinkConfig;
import media.bandwidth.BandwidthMeter;
import collect.FrozenList;
import drm.DrmEventListener;
import engine.DecoderStats;
import engine.FormatReuseInfo;
import media.PlaybackControl;
import media.Player;
import source.MediaSource.MediaPeriodId;
import source.MediaSourceEventListener;

public interface PlayerEventListener extends Player.Listener, MediaSourceEventListener, BandwidthMeter.BandwidthSampleListener, DrmEventListener {

    void release();

    void attachPlayer(final PlaybackControl player, final Looper looper);

    void onFrameCount(final int count, final long elapsedMs);

    void onDecoderReleased(final String decoderName);

    void onOutputRendered(final long timeMs, final Object output);

    void onDroppedFrames(final int count, final long elapsedMs);

    void onDecoderEnabled(final DecoderStats decoderStats);

    void onOtherDecoderReleased(final String decoderName);

    /**
     * Decoder callbacks come in plain and "Other" pairs (enabled, disabled, released, error,
     * format change), and an implementation has to handle both forms.
     */
    void onSecondaryFormatChanged(final androidx.media3.common.a_2 format, @Nullable final FormatReuseInfo reuseInfo);

    void onSessionIdChanged(final int sessionId);

    void onOtherDecoderError(final Exception error);

    void onFormatChanged(final androidx.media3.common.a_2 format, @Nullable final FormatReuseInfo reuseInfo);

    void onPositionAdvancing(final long elapsedMs);

    void notifyStarted();

    void onDecoderError(final Exception error);

    void onOtherDecoderEnabled(final DecoderStats decoderStats);

    void onSinkConfigured(final AudioSinkConfig config);

    void onSinkError(final Exception error);

    void onDecoderDisabled(final DecoderStats decoderStats);

    void onSinkReleased(final AudioSinkConfig config);

    void onOtherDecoderDisabled(final DecoderStats decoderStats);

    void onVideoDecoderInitialized(final String decoderName, final long initializedTimestampMs, final long initializationDurationMs);

    void onBufferingReport(final int size, final long elapsedMs, final long sinceLastMs);

    void onAudioDecoderInitialized(final String decoderName, final long initializedTimestampMs, final long initializationDurationMs);

    /**
     * Registers a tracker; how trackers are stored or notified is up to the implementation.
     */
    void addTracker(final PlaybackTracker tracker);

    /**
     * The reading period id may be null alongside the new queue.
     */
    void updateQueue(final FrozenList queue, @Nullable final MediaPeriodId readingPeriodId);

    void onTrackReport(final int first, final int second, final boolean flag);
}
