package font.file;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.StrictMode;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Helpers for copying font data into cache files and mapping font content into memory.
 */
public final class FontFileUtil {

    /**
     * Copy the given resource to the temp file.
     * @param destinationFile the file to store the resource.
     * @param resources the resources to read from.
     * @param id the id of the resource.
     * @return true if succeed, false otherwise.
     */
    public static boolean copyRawResource(File destinationFile, Resources resources, int id) {
        InputStream inputStream = null;
        try {
            // If openRawResource throws, the exception propagates and the finally block gets null,
            // which closeQuietly ignores.
            inputStream = resources.openRawResource(id);
            return copyStreamToFile(destinationFile, inputStream);
        } finally {
            closeQuietly(inputStream);
        }
    }

    /**
     * Copy the given input stream data to the temp file.
     * @param file the file to store the input stream data.
     * @param inputStream the input stream data to copy.
     * @return true if succeed, false otherwise.
     */
    public static boolean copyStreamToFile(File file, InputStream inputStream) {
        // Disk writes are allowed on this thread only for the copy, and the previous policy is
        // restored in the finally block even when the copy fails.
        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskWrites();
        FileOutputStream outputStream = null;
        try {
            // Opened with append false, so an existing file is truncated rather than extended.
            outputStream = new FileOutputStream(file, false);
            byte[] buffer = new byte[1024];
            int bytesRead;
            // The input stream is not closed here, so the caller keeps ownership of it.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            return true;
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " +
                    e.getMessage());
            // Bytes written before the failure stay in the file, so a false result can leave a
            // partial copy.
            return false;
        } finally {
            closeQuietly(outputStream);
            StrictMode.setThreadPolicy(oldPolicy);
        }
    }

    /**
     * Create a temp file in the store directory.
     * @param context the context of the application.
     * @return the created file.
     */
    public static File createTempFontFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) return null;
        // Process and thread ids keep names from different threads apart. For example, pid 1234
        // and tid 5678 give ".font1234-5678-0", then "-1", and so on.
        String prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-";
        // The number of attempts is limited so the loop always ends.
        for (int i = 0; i < 100; ++i) {
            File file = new File(cacheDir, prefix + i);
            try {
                // createNewFile returns false when the name already exists, so a file made by
                // another caller is never reused.
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException e) {
                // Try the next name.
            }
        }
        // Returns null once all 100 names are taken or have failed.
        return null;
    }

    /**
     * Closes the given {@link Closeable} silently.
     * @param c the {@link Closeable} to close, can be null
     */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignore) {
            }
        }
    }

    public static MappedByteBuffer mapFontUri(Context context,
                                       Uri uri) {
        try (ParcelFileDescriptor pfd =
                     context.getContentResolver().openFileDescriptor(uri, "r", null)) {
            if (pfd == null) {
                return null;
            }
            try (FileInputStream inputStream =
                         new FileInputStream(pfd.getFileDescriptor())) {
                FileChannel channel = inputStream.getChannel();
                final long size = channel.size();
                // Maps the whole file read-only. The mapping stays valid after try-with-resources
                // closes the channel and the descriptor.
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
            }
        } catch (IOException e) {
            // A missing or unreadable URI gives null, the same as a null descriptor.
            return null;
        }
    }
}
