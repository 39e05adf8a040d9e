/*
 * Reads a file while XOR-ing each byte with key, which reverses what XorFileOutputStream writes
 * when the same key is used.
 */
package app.lock;

import androidx.annotation.NonNull;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A {@link FileInputStream} that XORs every byte it reads with {@link #key}.
 */
public final class XorFileInputStream extends FileInputStream {
  public byte key;

  @Override
  public int read() throws IOException {
    int ret = super.read();
    if (ret != -1) {
      // key is masked to 0 to 255, so a negative key byte cannot set the high bits. The result
      // stays within byte range and never collides with -1.
      return ret ^ (key & 0xFF);
    } else {
      return ret;
    }
  }

  @Override
  public int read(@NonNull byte[] b, int off, int len) throws IOException {
    // At end of stream readCount is -1, so the loop does not run and -1 is passed through; only
    // bytes actually read are changed.
    int readCount = super.read(b, off, len);
    for (int i = off; i < off + readCount; i++) {
      b[i] = (byte) (b[i] ^ key);
    }
    return readCount;
  }

  public XorFileInputStream(String path) throws FileNotFoundException {
    super(path);
  }
}
