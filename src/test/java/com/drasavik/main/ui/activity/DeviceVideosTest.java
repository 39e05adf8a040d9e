/*
 * Drives the device-video screens under Robolectric against a MediaStore provider registered under
 * the "media" authority, which answers every query with two videos in one bucket. The first test
 * switches the activity's pager to the folder tab and polls until a worker thread has filled the
 * folder adapter. It then checks the single folder row and follows its click into the folder
 * activity. The second test opens the folder activity directly with the same extras, shows a
 * video's bottom menu, taps rename, and checks that the rename dialog appears while the file stays
 * on disk.
 */
package com.drasavik.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.download.ui.AllLocalVideoFolderListFragment;
import app.download.ui.BottomMenuLocalFragment;
import app.download.ui.LocalVideoListFragment;

import com.drasavik.application.HostTestRunner;
import com.drasavik.main.model.BottomMenuDataModel;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import wdownloader.webpage.picture.saver.video.downloader.R;

/** The device's videos as MediaStore gives them: the folder tab lists their folder, and a tap opens it. */
@RunWith(HostTestRunner.class)
public class DeviceVideosTest {
    /** MediaStore's video table with two videos in one folder. */
    public static class VideoStore extends android.content.ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor's columns are the caller's projection. RowBuilder.add(column, value)
            // skips names that are not among them, so each query gets back only the columns it
            // asked for.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 1; i <= 2; i++) {
                MatrixCursor.RowBuilder row = cursor.newRow();
                row.add("_id", i).add("_data", "/sdcard/Movies/v" + i + ".mp4").add("duration", 60_000L);
                // Both rows share bucket 77 and the name "Movies", so grouping by bucket yields
                // one folder of two videos. The test later expects the count "2" and folderId 77.
                row.add("bucket_id", 77L).add("bucket_display_name", "Movies");
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void folderTabListsTheDeviceFolderAndOpensIt() throws Exception {
        // "media" is MediaStore's authority, so the app's content-resolver queries for videos
        // reach VideoStore.
        Robolectric.setupContentProvider(VideoStore.class, "media");
        AllVideosInDeviceActivity activity = Robolectric.buildActivity(AllVideosInDeviceActivity.class).setup().get();
        // Item 1 is the folder tab; false skips the scroll animation. The pager tags the fragment
        // it shows at that position "f1".
        activity.viewPager.setCurrentItem(1, false);
        AllLocalVideoFolderListFragment folders = null;
        // Runs at most 100 rounds of a real 100 ms sleep plus 100 ms of looper time, about 10 s in
        // all. It stops as soon as the fragment exists and its adapter holds folders.
        for (int i = 0; i < 100 && (folders == null || folders.adapter.folders.isEmpty()); i++) {
            Thread.sleep(100);   // the folders are read on a worker thread
            // The main looper is paused under Robolectric; idling it delivers what the worker
            // posted back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            folders = (AllLocalVideoFolderListFragment) activity.getSupportFragmentManager().findFragmentByTag("f1");
        }
        assertEquals(1, folders.adapter.folders.size());
        TextView count = folders.recyclerView.findViewById(R.id.tv_file_count);   // the folder's row, beside an ad row
        // The count view sits two levels below the row view whose click opens the folder.
        View row = (View) count.getParent().getParent();
        assertEquals("2", count.getText().toString());
        assertEquals("Movies", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        row.performClick();
        // Robolectric records the started intent instead of launching it, so the folder activity
        // is built from that intent to check that id and name were carried.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        LocalVideoListInFolderActivity folder = Robolectric.buildActivity(LocalVideoListInFolderActivity.class, opened).setup().get();
        assertEquals(77L, folder.folderId);
        assertEquals("Movies", ((TextView) folder.titleBar.findViewById(R.id.th_tv_title)).getText().toString());
    }

    @Test
    public void renameFromAVideosMenuAsksForTheNewNameAndKeepsTheFile() throws Exception {
        Robolectric.setupContentProvider(VideoStore.class, "media");
        // The same extras the folder click carries, so the list queries the store for bucket 77.
        LocalVideoListInFolderActivity folder = Robolectric.buildActivity(LocalVideoListInFolderActivity.class,
                new Intent().putExtra("folder_id", 77L).putExtra("folder_name", "Movies")).setup().get();
        LocalVideoListFragment list = (LocalVideoListFragment) folder.getSupportFragmentManager().findFragmentByTag("AllLocalVideoListFragment");
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "v1.mp4");
        video.createNewFile();
        BottomMenuDataModel model = new BottomMenuDataModel();   // as a row's more button fills it
        model.filePath = video.getPath();
        model.title = "v1.mp4";
        list.showDialog(new BottomMenuLocalFragment(model), "MORE_DIALOG_TAG");
        // Runs the pending fragment transaction, so the menu's view exists before it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        ((BottomMenuLocalFragment) list.getChildFragmentManager().findFragmentByTag("MORE_DIALOG_TAG")).getView().findViewById(R.id.ll_rename).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(list.getChildFragmentManager().findFragmentByTag("RenameFileDialogFragment"));
        // Rename only opened its dialog and no name was entered, so the file must still exist.
        assertTrue(video.exists());
    }
}
