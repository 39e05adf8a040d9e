/*
 * Decides whether and how a media format can be played through Android's offloaded audio path and
 * returns an OffloadSupport. getAudioOffloadSupport rejects early on API level, unknown sample
 * rate, unmapped encoding or channel count, then builds a platform AudioFormat and asks
 * AudioManager through the API 31 or API 29 helper. Whether the device supports variable-rate
 * offload is queried once and cached in a field.
 */
package app.media;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.media3.common.Format;

import common.MimeTypeUtil;
import common.PlaybackAttributes;
import compat.AudioManagerProvider;
import util.PlatformUtil;

public final class OffloadSinkFactory implements AudioTrackSink.OffloadSupplier {

    @Nullable
    public final Context context;
    /**
     * Null until the first offload query; afterwards it holds the device's answer, or false when
     * no context was given.
     */
    public Boolean variableRateSupported;

    public OffloadSinkFactory(@Nullable Context context) {
        // Keeps the application context, so holding it does not retain an activity.
        this.context = (context == null) ? null : context.getApplicationContext();
    }

    @Override
    public final OffloadSupport getAudioOffloadSupport(Format format, PlaybackAttributes audioAttributes) {
        // getClass on format and attributes throws NullPointerException for null arguments before
        // any other work.
        format.getClass();
        int sampleRate = format.sampleRate;
        audioAttributes.getClass();
        // A sample rate of -1 means the format states none, and offload needs a concrete rate.
        if (Build.VERSION.SDK_INT < 29 || sampleRate == -1) {
            return OffloadSupport.UNSUPPORTED;
        }
        Boolean bool = this.variableRateSupported;
        boolean booleanValue = bool != null ? bool : false;
        if (bool == null) {
            Context context = this.context;
            if (context != null) {
                // Only the exact reply "offloadVariableRateSupported=1" counts as support; a null
                // or any other reply caches false.
                String str = AudioManagerProvider.getAudioManager(context).getParameters("offloadVariableRateSupported");
                this.variableRateSupported = Boolean.valueOf(str != null && str.equals("offloadVariableRateSupported=1"));
            } else {
                this.variableRateSupported = Boolean.FALSE;
            }
            booleanValue = this.variableRateSupported;
        }
        String str2 = format.sampleMimeType;
        str2.getClass();
        // A result of 0 means no encoding is known for this MIME type and codecs, so offload is
        // refused.
        int securityLevel = MimeTypeUtil.getEncoding(str2, format.codecs);
        if (securityLevel == 0) {
            return OffloadSupport.UNSUPPORTED;
        }
        if (Build.VERSION.SDK_INT < PlatformUtil.minSdkForEncoding(securityLevel)) {
            return OffloadSupport.UNSUPPORTED;
        }
        int channelMask = PlatformUtil.channelMaskForCount(format.channelCount);
        if (channelMask == 0) {
            return OffloadSupport.UNSUPPORTED;
        }
        AudioFormat audioFormat;
        try {
            // The builder throws IllegalArgumentException for combinations it cannot represent,
            // which maps to unsupported.
            audioFormat = new AudioFormat.Builder()
                    .setSampleRate(sampleRate)
                    .setChannelMask(channelMask)
                    .setEncoding(securityLevel)
                    .build();
        } catch (IllegalArgumentException unused) {
            return OffloadSupport.UNSUPPORTED;
        }
        if (Build.VERSION.SDK_INT >= 31) {
            return OffloadSupportV31.getOffloadSupport(audioFormat, audioAttributes.toPlatformAttributes(), booleanValue);
        }
        return OffloadSupportV29.getOffloadSupport(audioFormat, audioAttributes.toPlatformAttributes(), booleanValue);
    }

    public static final class OffloadSupportV31 {
        public static OffloadSupport getOffloadSupport(AudioFormat audioFormat, AudioAttributes audioAttributes, boolean variableRateSupported) {
            // A result of 0 means not supported; 2 means gapless offload, which is only honored
            // above API 32, so on API 31 and 32 gapless stays false.
            int playbackOffloadSupport = AudioManager.getPlaybackOffloadSupport(audioFormat, audioAttributes);
            if (playbackOffloadSupport == 0) {
                return OffloadSupport.UNSUPPORTED;
            }
            OffloadSupport.Builder builder = new OffloadSupport.Builder();
            boolean gaplessOffloadSupported = Build.VERSION.SDK_INT > 32 && playbackOffloadSupport == 2;
            builder.formatSupported = true;
            builder.gaplessSupported = gaplessOffloadSupported;
            builder.speedChangeSupported = variableRateSupported;
            return builder.build();
        }
    }

    public static final class OffloadSupportV29 {
        public static OffloadSupport getOffloadSupport(AudioFormat audioFormat, AudioAttributes audioAttributes, boolean variableRateSupported) {
            // API 29 and 30 give only a yes or no, so gapless support is left unset here.
            if (!AudioManager.isOffloadedPlaybackSupported(audioFormat, audioAttributes)) {
                return OffloadSupport.UNSUPPORTED;
            }
            OffloadSupport.Builder builder = new OffloadSupport.Builder();
            builder.formatSupported = true;
            builder.speedChangeSupported = variableRateSupported;
            return builder.build();
        }
    }
}
