/*
 * Adapts a SubtitleParser to the buffer-queue decoder base. The bytes of each input buffer are
 * parsed whole into a ParsedSubtitle, which is stored with its timing in the paired output buffer.
 * The base class receives two input and two output buffers, and the constructor gives each input
 * buffer an initial capacity. A SubtitleDecoderException is returned as the decode result instead
 * of being thrown, and null means success.
 */
package app.media.index;

import androidx.annotation.Nullable;

import checks.Checks;

import java.nio.ByteBuffer;

import decoder.BaseDecoder;
import decoder.DecoderException;
import decoder.DecoderInputBuffer;
import decoder.DecoderOutputBuffer;

import subtitle.DecoderSubtitleOutputBuffer;
import subtitle.ParsedSubtitle;
import subtitle.PositionAwareDecoder;
import subtitle.SubtitleDecoderException;
import subtitle.SubtitleInputBuffer;
import subtitle.SubtitleOutputBuffer;
import app.subtitle2.SubtitleParser;

public final class SubtitleDecoder extends BaseDecoder
    implements PositionAwareDecoder {

  public final SubtitleParser parser;

  public SubtitleDecoder(SubtitleParser parser) {
    super(new SubtitleInputBuffer[2], new SubtitleOutputBuffer[2]);
    int inputBufferSize = 1024;
    // Requires every input buffer to be available, so the loop below sizes each one before any is
    // in use.
    Checks.checkState(this.availableInputBufferCount == this.availableInputBuffers.length);
    for (DecoderInputBuffer inputBuffer : this.availableInputBuffers) {
      inputBuffer.ensureCapacity(inputBufferSize);
    }
    this.parser = parser;
  }

  /**
   * Position changes are ignored; parsing does not use the playback position.
   */
  @Override
  public void setPositionUs(long timeUs) {}

  @Override
  public DecoderInputBuffer createInputBuffer() {
    return new SubtitleInputBuffer();
  }

  @Override
  public DecoderOutputBuffer createOutputBuffer() {
    return new DecoderSubtitleOutputBuffer(this);
  }

  @Override
  public DecoderException createUnexpectedDecodeException(Throwable error) {
    return new SubtitleDecoderException("Unexpected decode error", error);
  }

  @Nullable
  @Override
  public DecoderException decode(
      DecoderInputBuffer inputBuffer, DecoderOutputBuffer outputBuffer, boolean reset) {
    SubtitleInputBuffer inputBuffer2 = (SubtitleInputBuffer) inputBuffer;
    SubtitleOutputBuffer outputBuffer2 = (SubtitleOutputBuffer) outputBuffer;
    try {
      ByteBuffer inputData = inputBuffer2.data;
      // array() needs a heap-backed buffer; parsing covers offset 0 up to the limit of that array.
      byte[] inputDataArray = inputData.array();
      int inputSize = inputData.limit();
      SubtitleParser parser = this.parser;
      // A reset clears parser state before this buffer is parsed.
      if (reset) {
        parser.reset();
      }
      ParsedSubtitle subtitle = parser.parse(0, inputSize, inputDataArray);
      long subtitleTimeUs = inputBuffer2.timeUs;
      long subsampleOffsetUs = inputBuffer2.subsampleOffsetUs;
      outputBuffer2.timeUs = subtitleTimeUs;
      outputBuffer2.subtitle = subtitle;
      // Long.MAX_VALUE means no offset was set; fall back to the buffer time.
      outputBuffer2.subsampleOffsetUs = subsampleOffsetUs == Long.MAX_VALUE ? subtitleTimeUs : subsampleOffsetUs;
      outputBuffer2.skipped = false;
      return null;
    } catch (SubtitleDecoderException e) {
      return e;
    }
  }
}
