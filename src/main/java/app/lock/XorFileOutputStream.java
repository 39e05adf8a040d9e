/*
 * Wraps an output stream and XORs each byte with key before passing it on.
 */
package app.lock;

import androidx.annotation.NonNull;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A {@link FilterOutputStream} that XORs every written byte with {@link #key}.
 * The array passed to {@link #write(byte[], int, int)} is changed in place.
 */
public final class XorFileOutputStream extends FilterOutputStream {
  public byte key;

  @Override
  public void write(int b) throws IOException {
    // The underlying write(int) keeps only the low 8 bits, so sign extension of key does not
    // change what is written.
    out.write(b ^ key);
  }

  @Override
  public void write(@NonNull byte[] buf, int off, int len) throws IOException {
    // ORing the values gives a negative number if any of them is negative. This catches a negative
    // off or len, a range past the end of the array, and an off+len that overflows.
    if ((off | len | (buf.length - (len + off)) | (off + len)) < 0) {
      throw new IndexOutOfBoundsException();
    }

    for (int i = 0; i < len; i++) {
      buf[off + i] = (byte) (buf[off + i] ^ key);
    }
    // The whole range is forwarded in one call, instead of byte by byte as FilterOutputStream's
    // own write(byte[], int, int) would do.
    out.write(buf, off, len);
  }

  public XorFileOutputStream(OutputStream out) {
    super(out);
  }
}
