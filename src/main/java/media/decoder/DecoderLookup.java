package media.decoder;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up the device's decoders.
 */
public final class DecoderLookup {
    private DecoderLookup() {
    }

    /** The device's decoder list could not be read. */
    public static final class QueryException extends Exception {
        public QueryException(Throwable cause) {
            super("Failed to query underlying media codecs", cause);
        }
    }

    /**
     * The device's decoders for the MIME type, in the device's order; for secure or tunneled
     * playback only those that support it.
     */
    public static List<MediaCodecInfo> queryDecoders(String mimeType, boolean secure, boolean tunneling) throws QueryException {
        ArrayList<MediaCodecInfo> decoders = new ArrayList<>();
        try {
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
                if (info.isEncoder()) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if (!type.equalsIgnoreCase(mimeType)) {
                        continue;
                    }
                    MediaCodecInfo.CodecCapabilities capabilities = info.getCapabilitiesForType(type);
                    if (secure && !capabilities.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_SecurePlayback)) {
                        break;
                    }
                    if (tunneling && !capabilities.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_TunneledPlayback)) {
                        break;
                    }
                    decoders.add(info);
                    break;
                }
            }
        } catch (RuntimeException e) {
            throw new QueryException(e);
        }
        return decoders;
    }
}
