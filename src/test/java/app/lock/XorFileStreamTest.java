/*
 * Writes a short text through XorFileOutputStream with a key set on the stream and checks that the
 * stored bytes differ from the text. It then reads them back through XorFileInputStream with the
 * same key and expects the original bytes.
 */
package app.lock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XorFileStreamTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** A file hidden in the vault is stored scrambled and reads back whole with the same key. */
    @Test
    public void hiddenFileReadsBackWithTheSameKey() throws Exception {
        byte[] data = "a picture's bytes".getBytes("UTF-8");
        File file = tmp.newFile("hidden");
        try (XorFileOutputStream out = new XorFileOutputStream(new FileOutputStream(file))) {
            out.key = 0x5a;
            // A copy is written, so the array compared at the end stays the original text whatever
            // the stream does with its input.
            out.write(data.clone(), 0, data.length);
        }
        assertNotEquals(new String(data, "UTF-8"), new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        byte[] back = new byte[data.length];
        try (XorFileInputStream in = new XorFileInputStream(file.getPath())) {
            in.key = 0x5a;
            in.read(back, 0, back.length);
        }
        assertArrayEquals(data, back);
    }
}
