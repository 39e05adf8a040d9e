/*
 * A single query method with a raw List result that can throw CodecUtil.QueryException.
 */
package codec;

import java.util.List;

/**
 * Picks the decoders that may play a format.
 */
public interface CodecSelector {
    List getDecoderInfos(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder) throws CodecUtil.QueryException;
}
