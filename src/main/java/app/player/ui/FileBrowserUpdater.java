/*
 * Refreshes the subtitle file browser sheet when a listing arrives. Both entry points hide the
 * loading layer, show the file list, mark selected entries and give the list to the sheet's
 * selection callback. They then set the directory bar, the bottom buttons and the sheet's
 * currentDirectory to match. update takes a listing for a path, where an empty path means the top
 * level, and also sets the root-files row. updateFileList takes a bare list and shows the loading
 * state instead when that list is null or empty.
 */
package app.player.ui;

import android.os.Environment;
import android.view.View;

import androidx.annotation.NonNull;

import app.model.SubtitleFileEntry;
import app.util.CollectionUtils2;
import com.welvelix.thvideoplayer.ui.view.SubtitleFileBrowserSheetView;

import java.io.File;
import java.util.ArrayList;

public final class FileBrowserUpdater {
    public final SubtitleFileBrowserSheetView sheet;

    public FileBrowserUpdater(SubtitleFileBrowserSheetView sheet) {
        this.sheet = sheet;
    }

    public void update(@NonNull String currentPath, @NonNull ArrayList<SubtitleFileEntry> files) {
        SubtitleFileBrowserSheetView sheet = this.sheet;
        View loadingLayer = sheet.viewData;

        if (loadingLayer != null) {
            loadingLayer.setVisibility(View.GONE);
        }

        sheet.fileListContainer.setVisibility(View.VISIBLE);
        // markSelected works on the same list object before setFiles hands it to the callback.
        sheet.markSelected(files);
        sheet.selectionCallback.setFiles(files);

        // In update the bottom buttons are always hidden, whatever the path.
        View bottomLayout = sheet.bottomButtonsLayout;

        if (bottomLayout != null) {
            bottomLayout.setVisibility(View.GONE);
        }

        // An empty path means the top-level listing, which has no single current folder to show.
        if (currentPath.isEmpty()) {
            if (files.size() > 1) {
                View dirBar = sheet.currentDirFilesLayout;

                if (dirBar != null) {
                    dirBar.setVisibility(View.GONE);
                }
            } else if (files.size() == 1) {
                SubtitleFileEntry entry = files.get(0);

                if (entry.isDirectory && entry.path != null) {
                    View dirBar = sheet.currentDirFilesLayout;

                    if (dirBar != null) {
                        dirBar.setVisibility(View.VISIBLE);
                    }

                    sheet.folderNameTextView.setVisibility(View.VISIBLE);
                    sheet.folderNameTextView.setText(entry.path);
                    sheet.rootFilesLayout.setVisibility(View.GONE);
                    sheet.currentDirectory = new File(entry.path);
                    sheet.browseDirectory(new File(entry.path));
                    return;
                }
            } else {
                View dirBar = sheet.currentDirFilesLayout;

                if (dirBar != null) {
                    dirBar.setVisibility(View.GONE);
                }
            }

            // Reached for several entries, for none, or for one entry that is a file or has no
            // path. In each case the top level has no current directory.
            sheet.currentDirectory = null;
        } else {
            View dirBar = sheet.currentDirFilesLayout;

            if (dirBar != null) {
                dirBar.setVisibility(View.VISIBLE);
            }

            sheet.folderNameTextView.setVisibility(View.VISIBLE);
            sheet.folderNameTextView.setText(currentPath);
            File dir = new File(currentPath);
            sheet.currentDirectory = dir;

            boolean atTopLevel;

            // The root-files row is hidden at a storage top level: the external storage directory
            // itself, /storage, or one segment below /storage. For example, /storage/sdcard1
            // matches the pattern but /storage/sdcard1/Movies does not, because [^/]+ allows no
            // further slash.
            if (dir.equals(Environment.getExternalStorageDirectory())) {
                atTopLevel = true;
            } else {
                String absolutePath = dir.getAbsolutePath();
                atTopLevel = absolutePath.equals("/storage") || absolutePath.matches("/storage/[^/]+");
            }

            sheet.rootFilesLayout.setVisibility(atTopLevel ? View.GONE : View.VISIBLE);
        }
    }

    public void updateFileList(ArrayList<SubtitleFileEntry> files) {
        // A null or empty list shows the loading state and leaves every other view, and
        // currentDirectory, unchanged.
        if (CollectionUtils2.isNullOrEmpty(files)) {
            sheet.showLoading();
        } else {
            SubtitleFileBrowserSheetView sheet = this.sheet;
            View loadingLayer = sheet.viewData;

            if (loadingLayer != null) {
                loadingLayer.setVisibility(View.GONE);
            }

            sheet.fileListContainer.setVisibility(View.VISIBLE);
            sheet.markSelected(files);
            sheet.selectionCallback.setFiles(files);

            View dirBar = sheet.currentDirFilesLayout;

            if (dirBar != null) {
                dirBar.setVisibility(View.GONE);
            }

            // Unlike update, this path always hides the directory bar and shows the bottom
            // buttons.
            View bottomLayout = sheet.bottomButtonsLayout;

            if (bottomLayout != null) {
                bottomLayout.setVisibility(View.VISIBLE);
            }

            // A bare list belongs to no folder, so currentDirectory is cleared.
            sheet.currentDirectory = null;
        }
    }
}
