// Stand-in for ExoPlayer's decoder reuse evaluation (mediadecoder.DecoderReuseResult in the app): a plain type,
// since the stand-in player has no decoders to reuse.
package mediadecoder;

public final class DecoderReuseResult {
}
