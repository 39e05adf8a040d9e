/*
 * Scans every codec the platform lists and keeps the decoders that name the requested MIME type
 * and, when asked, report secure or tunneled playback. Any RuntimeException from the platform
 * query is wrapped in the checked QueryException, so callers handle one failure type.
 */
package codec;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up the device's decoders.
 */
public final class CodecUtil {
    private CodecUtil() {
    }

    /** Thrown when the decoders can't be listed. */
    public static final class QueryException extends Exception {
        public QueryException(Throwable cause) {
            super("Failed to query underlying media codecs", cause);
        }
    }

    /**
     * The decoders of mimeType, secure ones only when requiresSecureDecoder and tunneling ones
     * only when requiresTunnelingDecoder.
     */
    public static List<MediaCodecInfo> getDecoderInfos(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder) throws QueryException {
        List<MediaCodecInfo> decoders = new ArrayList<>();
        try {
            // ALL_CODECS rather than REGULAR_CODECS, so codecs meant only for special playback
            // modes are included too.
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
                if (info.isEncoder()) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    // Types are compared ignoring case, so "video/AVC" matches "video/avc".
                    if (!type.equalsIgnoreCase(mimeType)) {
                        continue;
                    }
                    MediaCodecInfo.CodecCapabilities capabilities = info.getCapabilitiesForType(type);
                    // Each flag can only narrow the result: a false flag accepts the codec
                    // whatever that feature says. For example, secure=true and tunneling=false
                    // keeps every decoder with SecurePlayback.
                    if ((!requiresSecureDecoder || capabilities.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_SecurePlayback))
                            && (!requiresTunnelingDecoder || capabilities.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_TunneledPlayback))) {
                        decoders.add(info);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw new QueryException(e);
        }
        // An empty list, not an exception, means no decoder matched.
        return decoders;
    }
}
