/*
 * Recognizes WebP files and hands all extraction to a SingleSampleExtractor set up for
 * "image/webp". sniff peeks bytes 0 to 3, skips the next four, and peeks bytes 8 to 11, checking
 * the RIFF and WEBP tags without consuming input. read, init and seek delegate directly to the
 * single-sample extractor.
 */
package app.webp;

import java.io.IOException;

import extractor.DefaultExtractorInput;
import extractor.Extractor;
import extractor.ExtractorInput;
import extractor.ExtractorOutput;
import extractor.PositionHolder;
import extractor.SingleSampleExtractor;

import v4.ParsableBytes;

public final class WebpExtractor implements Extractor {

    /**
     * A four-byte scratch buffer reused by sniff and reset before each peek.
     */
    public final ParsableBytes buffer = new ParsableBytes(4);

    public final SingleSampleExtractor imageExtractor = new SingleSampleExtractor(-1, -1, "image/webp");

    @Override
    public final int read(ExtractorInput input, PositionHolder positionHolder) throws IOException {
        return this.imageExtractor.read(input, positionHolder);
    }

    @Override
    public final boolean sniff(ExtractorInput input) throws IOException {
        ParsableBytes parsableBytes = this.buffer;
        parsableBytes.reset(4);
        // The cast means sniff accepts only a DefaultExtractorInput; any other ExtractorInput
        // throws ClassCastException.
        DefaultExtractorInput defaultInput = (DefaultExtractorInput) input;
        defaultInput.peekFully(parsableBytes.data, 0, 4, false);
        // "RIFF" container header
        if (parsableBytes.readUnsignedInt() != 1380533830L) {
            return false;
        }
        // Skips the four-byte RIFF size field so that the next peek reads the form type at byte 8.
        defaultInput.advancePeekPosition(4, false);
        parsableBytes.reset(4);
        defaultInput.peekFully(parsableBytes.data, 0, 4, false);
        // "WEBP" form type
        if (parsableBytes.readUnsignedInt() == 1464156752L) {
            return true;
        }
        return false;
    }

    @Override
    public final void init(ExtractorOutput output) {
        this.imageExtractor.init(output);
    }

    @Override
    public final void release() {
    }

    @Override
    public final void seek(long j, long j2) {
        this.imageExtractor.seek(j, j2);
    }
}
