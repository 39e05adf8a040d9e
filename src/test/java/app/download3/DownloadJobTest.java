/*
 * Drives the app's download flow end to end under Robolectric, against local HttpServer instances
 * bound to a free port on 127.0.0.1. Each test hands DownloadEntryData to the DownloadManager2
 * singleton and then polls for the result. completedTasks reruns the Downloaded list's loader
 * until the named file appears. UI steps alternate idling the main looper with short real sleeps
 * so that worker threads can post their results. The helpers find, shows and row walk the live
 * view tree by visible text, and installIntent drains started activities until it finds one for
 * the package installer.
 */
package app.download3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.application.HostTestRunner;
import com.drasavik.main.business.download.model.DownloadEntryData;
import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.business.download.service.DownloadService;
import com.drasavik.main.ui.activity.AlbumActivity;
import com.drasavik.main.ui.activity.DownloadResultNotificationHandleEmptyActivity;
import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.activity.video.DownloadTaskVideoPlayerActivity;
import com.drasavik.main.ui.presenter.DownloadedListPresenter;
import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import app.download.database.DownloadTaskCursor;
import app.download.ui.DownloadedListFragment;
import app.download.ui.DownloadedParentListFragment;
import app.support.AlbumController;
import app.support.StoragePaths;
import app.ui.dialog.FilterDialogFragment;
import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * A media link handed to the download manager runs to a finished file that the Downloaded list, tab and Recently
 * download album show (a 404 link does not), with the download service started while it runs; its notification opens
 * the file, the list's filter offers its site, and the bottom bar's More on its selected row opens the sheet and
 * keeps the file. In an album of the user's, the file selected and moved to another album shows the move's progress.
 */
@RunWith(HostTestRunner.class)
public class DownloadJobTest {

    @Test
    public void linkDownloadsToCompletedFileInDownloadedList() throws Exception {
        // The bytes run 0 to 255 and then wrap, so (byte) 300 is 44. A truncated or reordered
        // download would fail the byte-for-byte check below.
        byte[] body = new byte[20000];
        for (int i = 0; i < body.length; i++) body[i] = (byte) i;
        // Port 0 lets the OS pick a free port, and the entry URLs read it back through
        // getAddress().getPort(). A backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/clip.mp4", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "video/mp4");
            // The explicit length of 20000 makes the response carry a Content-Length instead of a
            // chunked body.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/gone.mp4", exchange -> {
            // A length of -1 sends no body. This 404 link must never reach the completed list or
            // the Recently download album, which is checked near the end.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        // The server is stopped in finally, so a failing assertion does not leave it listening.
        try {
            DownloadEntryData entry = new DownloadEntryData();
            entry.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/clip.mp4";
            entry.fileName = "clip.mp4";
            entry.mimeType = "video/mp4";
            // The host of webUrl is what the filter dialog later offers as the file's source.
            entry.webUrl = "https://videos.example/watch";
            DownloadEntryData missing = new DownloadEntryData();
            missing.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/gone.mp4";
            missing.fileName = "gone.mp4";
            missing.mimeType = "video/mp4";
            DownloadManager2 manager = DownloadManager2.getInstance();
            // Both entries go in one call, and the test then waits only for clip.mp4, not for the
            // 404 entry to fail.
            manager.addDownloads(Arrays.asList(entry, missing));

            // Waits up to about 10 s (100 rounds of 100 ms) for the loader to list clip.mp4.
            List<DownloadTaskData> listed = completedTasks(manager, "clip.mp4");
            assertEquals(1, listed.size());
            DownloadTaskData task = listed.get(0);
            assertEquals(13, task.version);
            assertEquals("clip.mp4", task.videoName);
            assertTrue(task.filePath.endsWith("clip.mp4"));
            // Comparing with the served body proves the whole response was written to filePath.
            assertArrayEquals(body, Files.readAllBytes(new File(task.filePath).toPath()));
            // The download service was started for the running task.
            List<String> services = new ArrayList<>();
            for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
                services.add(intent.getComponent().getClassName());
            }
            // Class names are collected so that a failure message lists every service that did
            // start.
            assertTrue(services.toString(), services.contains(DownloadService.class.getName()));
            // Opened from the finished download's notification, the main screen (a phone-sized one)
            // shows the Downloaded tab with the file's row, and the file opens in the player.
            RuntimeEnvironment.setQualifiers("w360dp-h800dp");
            // The extras mimic the completion notification: the from value and the task id tell
            // MainActivity which tab to show and which task to open.
            Intent notification = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                    .putExtra("from", "from_download_single_complete_notification").putExtra("download_task_id", task.taskId);
            MainActivity main = Robolectric.buildActivity(MainActivity.class, notification).setup().get();
            View screen = main.getWindow().getDecorView();
            // Up to 250 rounds. Each round advances the looper clock 200 ms and sleeps 20 ms of
            // real time for worker threads, about 50 s of simulated time in all.
            for (int i = 0; i < 250 && !shows(screen, "clip.mp4"); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(20);
            }
            assertTrue(shows(screen, "clip.mp4"));
            // The file opens a second after the start, its task loaded off the main thread.
            List<Long> played = new ArrayList<>();
            // Every started activity is drained each round, and only the player's intents are
            // kept. The equality below therefore fails on no launch, on a second launch, or on a
            // wrong task_id.
            for (int i = 0; i < 100 && played.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(20);
                for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
                    if (started.getComponent().getClassName().equals(DownloadTaskVideoPlayerActivity.class.getName())) {
                        played.add(started.getLongExtra("task_id", -1));
                    }
                }
            }
            assertEquals(Collections.singletonList(task.taskId), played);
            // The list's filter button offers the site the file came from.
            DownloadedParentListFragment downloaded = (DownloadedParentListFragment) main.getTabManager().pagerAdapter
                    .findFragmentByTag("Downloaded").getChildFragmentManager().findFragmentByTag("DownloadedParentListFragment");
            // These are the title bar's right-hand buttons; the one at index 1 is clicked to open
            // the filter.
            ViewGroup buttons = downloaded.titleBar.findViewById(R.id.ll_right_button_container);
            buttons.getChildAt(1).findViewById(R.id.th_tb_button_icon).performClick();
            // The real sleep between the two idles gives background work posted during the first
            // idle time to finish, so that the second idle runs whatever it posts back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            FilterDialogFragment filter = (FilterDialogFragment) downloaded.getDownloadedListFragment().getChildFragmentManager().findFragmentByTag("FilterDialogFragment");
            // Only the host of entry.webUrl may appear; the 404 entry sets no webUrl.
            assertEquals(Collections.singletonList("videos.example"), filter.sourceList);

            // Its row selected alone, the bottom bar's More opens the sheet and keeps the file.
            DownloadedListFragment list = downloaded.getDownloadedListFragment();
            // The idle between the long click and the click lets the long click's effects land
            // before the plain click is handled.
            row(screen).performLongClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            row(screen).performClick();
            list.getView().findViewById(R.id.fl_more).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            DialogFragment sheet = (DialogFragment) list.getChildFragmentManager().findFragmentByTag("BottomBarMoreMultiTaskFragment");
            assertNotNull(sheet);
            // Opening the More sheet must leave the file in place.
            assertTrue(new File(task.filePath).exists());
            sheet.dismiss();
            // Its sync button, confirmed with Export, copies the file to the public Download folder and keeps the task.
            list.getView().findViewById(R.id.fl_sync_to_album).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ((DialogFragment) list.getChildFragmentManager().findFragmentByTag("SyncToSystemAlbumTipDialogFragment"))
                    .getDialog().findViewById(R.id.btn_positive).performClick();
            // sync stays null until the progress dialog's fragment exists. The null check comes
            // first, so the dialog is read only after the fragment has been found. The loop ends
            // once the dialog shows "Sync succeed: 1".
            DialogFragment sync = null;
            for (int i = 0; i < 100 && (sync == null || !shows(sync.getDialog().getWindow().getDecorView(), "Sync succeed: 1")); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(20);
                sync = (DialogFragment) list.getChildFragmentManager().findFragmentByTag("SyncToSystemAlbumProgressDialogFragment");
            }
            // The exported copy must match the served bytes, while the original file and its
            // database row both remain.
            assertArrayEquals(body, Files.readAllBytes(new File(StoragePaths.getPublicDownloadDir(), "clip.mp4").toPath()));
            assertTrue(new File(task.filePath).exists() && manager.taskDao.getById(task.taskId) != null);
            sync.dismiss();
            // Idles after dismissing so that the dialog is gone before the album tab is used.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            // Two albums of the user's, the file in the first.
            AlbumController albums = AlbumController.getInstance(main);
            // The returned id is the target for moveToAlbum. Pets is needed later as the
            // destination picked in the album picker.
            long trips = albums.createAlbum("Trips", false);
            albums.createAlbum("Pets", false);
            manager.moveToAlbum(new long[] {task.taskId}, trips, -1L);
            // The album page lists the built-in albums; Recently download opens with the finished file alone.
            ((TabLayout) main.findViewById(R.id.tab_downloaded)).getTabAt(1).select();
            // "Recently played" is one of the built-in albums; its appearance shows that the album
            // list has loaded.
            for (int i = 0; i < 250 && !shows(screen, "Recently played"); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(20);
            }
            assertTrue(shows(screen, "Favorites") && shows(screen, "Recently played"));
            ((View) find(screen, "Recently download").getParent()).performClick();
            // The click only records an intent, so the test builds AlbumActivity from that intent
            // itself.
            AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            View albumScreen = album.getWindow().getDecorView();
            for (int i = 0; i < 250 && !shows(albumScreen, "clip.mp4"); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(20);
            }
            assertTrue(shows(albumScreen, "Recently download") && shows(albumScreen, "clip.mp4"));
            // gone.mp4 never completed, so the Recently download album must not list it.
            assertFalse(shows(albumScreen, "gone.mp4"));

            // In the user's album the file, selected in edit mode and moved to the other album, shows the move's progress.
            ((View) find(screen, "Trips").getParent()).performClick();
            // This AlbumActivity is built by hand, as above, from the intent that the Trips row's
            // click recorded.
            AlbumActivity own = Robolectric.buildActivity(AlbumActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            View ownScreen = own.getWindow().getDecorView();
            for (int i = 0; i < 250 && !shows(ownScreen, "clip.mp4"); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(20);
            }
            // The same long-click, idle, click sequence as on the Downloaded list selects the row
            // alone.
            row(ownScreen).performLongClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            row(ownScreen).performClick();
            // The bottom bar's buttons take their actions once the selection is checked off the main thread.
            View move = ownScreen.findViewById(R.id.fl_folder);
            // hasOnClickListeners is the readiness signal. The loop runs up to 100 rounds of a 20
            // ms sleep plus a main-looper idle until the move button has a listener.
            for (int i = 0; i < 100 && !move.hasOnClickListeners(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            move.performClick();
            FragmentManager dialogs = own.getSupportFragmentManager();
            // The album picker is also posted, so the loop polls for its tag before the picker is
            // used.
            for (int i = 0; i < 100 && dialogs.findFragmentByTag("SelectAlbumDialogFragment") == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The click goes to the parent of the "Pets" label, which is the picker row that holds
            // it.
            View picker = ((DialogFragment) dialogs.findFragmentByTag("SelectAlbumDialogFragment")).getDialog().getWindow().getDecorView();
            ((View) find(picker, "Pets").getParent()).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The appearance of ChangeAlbumDialogFragment counts as the move's progress being
            // shown; the test does not wait for the move to end.
            assertNotNull(dialogs.findFragmentByTag("ChangeAlbumDialogFragment"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void hlsStreamWithoutIvDecryptsByMediaSequence() throws Exception {
        // An AES-128 playlist whose key tag gives no IV: each segment's IV is its media sequence number.
        byte[] key = "0123456789abcdef".getBytes("US-ASCII");
        // 3000 is not a multiple of 16, so PKCS5 padding adds 8 bytes and each segment is 3008
        // bytes on the wire. The downloader must remove the padding for the sizes to match.
        byte[] plain = new byte[3000];
        for (int i = 0; i < plain.length; i++) plain[i] = (byte) (i * 7);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/hls/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // One handler serves three kinds of path by suffix: the playlist, the raw 16-byte key,
            // and any other path (out == null) as an encrypted segment. The playlist's relative
            // URI "key" resolves under /hls/.
            byte[] out = path.endsWith(".m3u8") ? ("#EXTM3U\n#EXT-X-MEDIA-SEQUENCE:5\n#EXT-X-KEY:METHOD=AES-128,URI=\"key\"\n"
                    + "#EXTINF:2,\ns5.ts\n#EXTINF:2,\ns6.ts\n#EXT-X-ENDLIST\n").getBytes("UTF-8") : path.endsWith("key") ? key : null;
            try {
                if (out == null) {
                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                    byte[] iv = new byte[16];
                    // The IV is the sequence number as a 16-byte big-endian value. s5.ts comes
                    // first at MEDIA-SEQUENCE 5, so its IV ends in 5. Any path other than s5.ts
                    // gets 6.
                    iv[15] = (byte) (path.endsWith("s5.ts") ? 5 : 6);
                    cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
                    out = cipher.doFinal(plain);
                }
            } catch (Exception e) {
                // An HttpHandler may throw only IOException, so the checked crypto exceptions are
                // wrapped.
                throw new java.io.IOException(e);
            }
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(out);
            }
        });
        server.start();
        try {
            DownloadEntryData entry = new DownloadEntryData();
            entry.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/hls/index.m3u8";
            entry.fileName = "stream.mp4";
            entry.mimeType = "video/mp4";
            DownloadManager2 manager = DownloadManager2.getInstance();
            manager.addDownloads(Collections.singletonList(entry));
            List<DownloadTaskData> listed = completedTasks(manager, "stream.mp4");
            // The loader returns every completed task, so tasks with other names are dropped
            // before counting.
            listed.removeIf(task -> !"stream.mp4".equals(task.videoName));
            assertEquals(1, listed.size());
            // The expected file is the two decrypted segments joined in playlist order: plain
            // twice, 6000 bytes.
            byte[] both = Arrays.copyOf(plain, 2 * plain.length);
            System.arraycopy(plain, 0, both, plain.length, plain.length);
            assertArrayEquals(both, Files.readAllBytes(new File(listed.get(0).filePath).toPath()));
            // Removes the task so that it does not stay in the manager's store after this test.
            manager.deleteTask(listed.get(0).taskId);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void downloadedApkOpensInTheInstallerAllowedToReadIt() throws Exception {
        // As on a phone, the public folders (Download) lie on the shared storage that the app's file provider shares.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // FileProvider caches its path roots per authority in the private static sCache. Clearing
        // the cache makes it rebuild them against the external storage directory set above.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        File apk = new File(StoragePaths.getPublicDownloadDir(), "app.apk");
        apk.getParentFile().mkdirs();
        // The 4096 written bytes match entry.size below.
        Files.write(apk.toPath(), new byte[4096]);
        DownloadEntryData entry = new DownloadEntryData();
        entry.name = "app.apk";
        entry.localPath = apk.getPath();
        entry.size = 4096;
        // The returned id identifies the APK in both notification paths below.
        long taskId = DownloadManager2.getInstance().insertEntry(entry);
        try {
            // Opened from its notification, the finished APK goes to the package installer with a read grant.
            Intent notification = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                    .putExtra("from", "from_download_single_complete_notification").putExtra("download_task_id", taskId);
            MainActivity main = Robolectric.buildActivity(MainActivity.class, notification).setup().get();
            // installIntent waits for an intent with the package-archive MIME type. Its flags must
            // grant read access to the URI it carries.
            assertTrue((installIntent(main).getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            // So it does when the notification is tapped while the app is open.
            Robolectric.buildActivity(DownloadResultNotificationHandleEmptyActivity.class, new Intent()
                    .putExtra("action", "download_complete").putExtra("download_task_id", taskId)).setup();
            // The same check runs after DownloadResultNotificationHandleEmptyActivity handles the
            // download_complete action.
            assertTrue((installIntent(main).getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        } finally {
            // Deleting the task in finally keeps it out of later runs even when an assertion
            // fails.
            DownloadManager2.getInstance().deleteTask(taskId);
        }
    }

    /** The Downloaded list's own loader (completed tasks of every album, no filter), run until it lists the named file. */
    private static List<DownloadTaskData> completedTasks(DownloadManager2 manager, String name) throws InterruptedException {
        List<DownloadTaskData> listed = new ArrayList<>();
        // The loop runs while no listed task has the name, at most 100 rounds of 100 ms. On
        // timeout it returns the last listing, and the caller's size assertion reports the
        // failure.
        for (int i = 0; i < 100 && listed.stream().noneMatch(task -> name.equals(task.videoName)); i++) {
            Thread.sleep(100);
            // The list is cleared each round so that one pass's rows do not pile onto the previous
            // pass's rows.
            listed.clear();
            // The arguments -1L and null select the every-album, no-filter case that the helper's
            // comment names. run() is called directly on the test thread.
            new DownloadedListPresenter.LoadDataTask(manager, -1L, null, holder -> {
                // try-with-resources closes the cursor once every row has been copied.
                try (DownloadTaskCursor cursor = holder.mediaItem) {
                    while (cursor.moveToNext()) listed.add(cursor.toDownloadTaskData());
                }
            }).run();
            // Runs anything the loader posted to the main looper before the loop checks the
            // listing again.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return listed;
    }

    /** The next view intent started for the package installer. */
    private static Intent installIntent(MainActivity main) throws InterruptedException {
        // Up to 100 rounds of 200 ms looper time plus a 20 ms sleep. Started activities of any
        // other type are discarded while draining.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
            for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
                if ("application/vnd.android.package-archive".equals(started.getType())) return started;
            }
        }
        throw new AssertionError("no installer started");
    }

    /** The list row showing clip.mp4. */
    private static View row(View screen) {
        // find returns null while clip.mp4 is not visible, so callers wait for it first. The climb
        // stops at the RecyclerView's direct child, the item view that takes clicks.
        View row = find(screen, "clip.mp4");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row;
    }

    private static boolean shows(View view, String text) {
        // Matches only a TextView whose whole text equals the given text, and only on a view that
        // is shown and laid out.
        return find(view, text) != null;
    }

    /** The text view on screen showing the text, or null. */
    private static TextView find(View view, String text) {
        // A view that is not shown or has zero width or height is skipped with its whole subtree,
        // so text in hidden or unlaid views never matches.
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) return null;
        // contentEquals compares the characters of the CharSequence, so styled text matches as
        // well. The search is depth-first and returns the first match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
