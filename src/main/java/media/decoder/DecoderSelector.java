package media.decoder;

import java.util.List;

/**
 * Chooses the decoders the player may use for a format.
 */
public interface DecoderSelector {
    List selectDecoders(String mimeType, boolean secure, boolean tunneling) throws DecoderLookup.QueryException;
}
