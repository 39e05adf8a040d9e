/*
 * Runnable with three payload slots whose meaning depends on the int code. Code 0 hands an
 * InMobiUnifiedIdInterface, a JSONObject and an Error to fl_2.b. Any other code lists a directory
 * on the calling thread. It then posts either the listing with the directory's absolute path, or
 * the exception, to the FileBrowserUpdater through MainThreadPoster, so the updater is only
 * touched from posted tasks.
 */
package app.task;

import com.inmobi.media.fl_2;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

import app.log.MainThreadPoster;
import app.player.ui.FileBrowserUpdater;
import app.subtitle2.SubtitleCallbackTask;
import app.subtitle2.SubtitleFileBrowser;
import app.subtitle2.SubtitleManager;
import app.tasks.PairDispatchRunnable;

public final class DirectoryBrowseTask implements Runnable {
    public final Object data;
    public final Object extra;

    public final int i;
    public final Object target;

    public DirectoryBrowseTask(Object target, Object data, Object extra, int i) {
        this.i = i;
        this.target = target;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (i) {
            case 0:
                fl_2.b((InMobiUnifiedIdInterface) target, (JSONObject) data, (Error) extra);
                return;
            default:
                SubtitleManager subtitleManager = (SubtitleManager) this.target;
                File file = (File) this.data;
                FileBrowserUpdater fileBrowserUpdater = (FileBrowserUpdater) this.extra;
                try {
                    // getClass() throws if the manager's cache is null, which sends that case down
                    // the error path below.
                    subtitleManager.cache.getClass();
                    ArrayList listDirectory = SubtitleFileBrowser.listDirectory(file);
                    String absolutePath = file.getAbsolutePath();
                    MainThreadPoster.post(new SubtitleCallbackTask(fileBrowserUpdater, listDirectory, absolutePath));
                    return;
                } catch (Exception e) {
                    // The listing and the path lookup both sit inside the try, so any failure is
                    // logged with the file and still reported back to the updater.
                    SubtitleManager.LOG.error("Failed to browse directory: " + file, e);
                    MainThreadPoster.post(new PairDispatchRunnable(2, fileBrowserUpdater, e));
                    return;
                }
        }
    }
}
