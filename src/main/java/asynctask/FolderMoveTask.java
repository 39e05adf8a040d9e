/*
 * Moves files on a worker thread in two passes. The first pass walks every pair's source folder
 * and builds matching lists of source files and target paths, adding each file's size to
 * totalBytes. The second pass moves the files one by one and stops early if the task is cancelled.
 * Progress goes through publishProgress to onProgressUpdate on the main thread: a single -1 marks
 * the start, then each file sends bytes done and files done. doInBackground returns the failed,
 * not-deleted and moved counts, and onPostExecute passes them to the listener.
 */
package asynctask;

import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.log.Logger2;
import app.task2.TransferListener;
import app.util.FileUtils;
import pair.FolderPair;

/**
 * Moves every file of each pair's source folder into its target folder, keeping the sub-folders.
 * The listener hears the total size, the progress after each file and, at the end, the files that
 * failed to move, the sources that could not be deleted after a copy, and the files moved.
 */
public final class FolderMoveTask extends AsyncTask<Void, Long, long[]> {
    public static final Logger2 LOG = new Logger2("FolderMoveTask");

    public final ArrayList<FolderPair> folderList;
    public TransferListener progressListener;
    public long totalBytes;

    public FolderMoveTask(ArrayList<FolderPair> folderList) {
        this.folderList = folderList;
    }

    /**
     * Walks depth first and adds only non-directories, so empty sub-folders produce no targets;
     * where listFiles gives null, the folder adds nothing.
     */
    private static void collectFiles(File folder, ArrayList<File> out) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collectFiles(child, out);
            } else {
                out.add(child);
            }
        }
    }

    @Override
    protected long[] doInBackground(Void... voids) {
        ArrayList<File> sources = new ArrayList<>();
        ArrayList<File> targets = new ArrayList<>();
        for (FolderPair pair : folderList) {
            ArrayList<File> files = new ArrayList<>();
            collectFiles(pair.from, files);
            String fromRoot = pair.from.getAbsolutePath();
            for (File file : files) {
                sources.add(file);
                // The target keeps the path below the source root: with from /a/b and file
                // /a/b/c/d.txt, the suffix /c/d.txt is placed under pair.to.
                targets.add(new File(pair.to, file.getAbsolutePath().substring(fromRoot.length())));
                totalBytes += file.length();
            }
        }
        // The -1 marks the start; onProgressUpdate tells this negative first value apart from byte
        // progress.
        publishProgress(-1L);
        long movedBytes = 0;
        long failed = 0;
        long notDeleted = 0;
        long moved = 0;
        for (int i = 0; i < sources.size() && !isCancelled(); i++) {
            File source = sources.get(i);
            // The size is read before the move, while the source still exists; a failed file's
            // size is still added to movedBytes, so the byte total still reaches totalBytes.
            long size = source.length();
            try {
                FileUtils.moveFile(source, targets.get(i));
                moved++;
            } catch (IOException e) {
                LOG.error("Failed to move " + source, e);
                if (targets.get(i).exists() && targets.get(i).length() == size) {
                    // Copied, but the source could not be deleted.
                    notDeleted++;
                } else {
                    failed++;
                }
            }
            movedBytes += size;
            publishProgress(movedBytes, (long) (i + 1));
        }
        return new long[]{failed, notDeleted, moved};
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        if (progressListener == null) {
            return;
        }
        if (values[0] < 0) {
            progressListener.onStart(totalBytes);
            return;
        }
        // Integer division: 150 of 400 bytes gives 37. With nothing to move, totalBytes is 0 and
        // 100 is reported instead of dividing by zero.
        long percent = totalBytes > 0 ? values[0] * 100 / totalBytes : 100;
        progressListener.onProgress(values[0], totalBytes, values[1], percent);
    }

    @Override
    protected void onPostExecute(long[] result) {
        if (progressListener != null) {
            // The counts are narrowed to int and passed in the order failed, not deleted, moved.
            progressListener.onFileFinished((int) result[0], (int) result[1], (int) result[2], totalBytes);
        }
    }
}
