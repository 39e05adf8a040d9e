/*
 * Writes a bitmap as a quality-100 JPEG to the output file, then asks the media scanner to index
 * it. It posts one task to the fragment's handler on success and a different one on an
 * IOException.
 */
package app.cast;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.applovin.impl.db_2;
import com.applovin.impl.eb_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class SaveBitmapRunnable implements Runnable {
    public final VideoViewFragment fragment;
    public final File outputFile;
    public final Bitmap bitmap;
    public final String fileName;


    public SaveBitmapRunnable(final VideoViewFragment fragment, File outputFile, Bitmap bitmap, String fileName) {
        this.fragment = fragment;
        this.outputFile = outputFile;
        this.bitmap = bitmap;
        this.fileName = fileName;
    }

    @Override
    public final void run() {
        String mediaPath;

        VideoViewFragment fragment = this.fragment;

        try {
            FileOutputStream outputStream = new FileOutputStream(this.outputFile);
            this.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();

            // The scanned path is built from the public Pictures directory plus fileName rather
            // than from outputFile, so both must name the same file for the scan to find it.
            mediaPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + this.fileName;
            String[] path_array = new String[]{mediaPath};
            MediaScannerConnection.scanFile(fragment.requireContext(), path_array, new String[]{"image/jpg"}, null);
            // Result tasks go through the fragment's handler, so they run on that handler's thread
            // rather than the one running this task.
            fragment.handler.post(new db_2(fragment, 5));

        } catch (IOException e) {

            VideoViewFragment.LOG.error(null, (Throwable) e);
            fragment.handler.post(new eb_2(fragment, 3));
        }

    }
}
