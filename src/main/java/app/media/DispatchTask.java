/*
 * Defers one call until run, holding the receiver and its single argument as plain objects so that
 * one Runnable type serves unrelated callers; a kind that does not match the stored objects fails
 * with ClassCastException inside run.
 */
package app.media;

import audioevents.AudioListenerHolder;
import app.player.ui.FileBrowserUpdater;
import decoding.CodecCounters;
import player.DecoderStats;
import sdk.SdkInfo;
import util.PlatformUtil;

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.logger.IronSourceError;

import java.util.ArrayList;

/**
 * Runs one of several callbacks, chosen by {@code kind}, on a target with one argument.
 */
public final class DispatchTask implements Runnable {
    /**
     * 0 reports audio disabled, 1 calls the static e method of the native ad class, 2 updates a
     * file browser, and any other value reports codec counters.
     */
    public final int kind;
    public final Object target;
    public final Object arg;

    public DispatchTask(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ListenerHolder owner = (ListenerHolder) target;
                DecoderStats format = (DecoderStats) arg;
                // Synchronizes with pending updates of the stats before they are reported.
                synchronized (format) {
                }
                String deviceInfo = PlatformUtil.BUILD_INFO;
                owner.listener.owner.analytics.onAudioDisabled(format);
                return;
            }
            case 1: {
                LevelPlayNativeAd.e((LevelPlayNativeAd) target, (IronSourceError) arg);
                return;
            }
            case 2: {
                ((FileBrowserUpdater) target).update("", (ArrayList) arg);
                return;
            }
            default: {
                // Reached by every kind other than 0, 1 and 2, so target must be an
                // AudioListenerHolder and arg a CodecCounters.
                AudioListenerHolder owner = (AudioListenerHolder) target;
                CodecCounters counters = (CodecCounters) arg;
                int sdkLevel = SdkInfo.LEVEL;
                owner.listener.owner.analytics.onDecoderCounters(counters);
            }
        }
    }
}
