/*
 * Tests that media found on a web page in the Browser tab reach the detect button, and that its
 * sheets let the user download, preview and play them. Each test starts its own HttpServer on a
 * free localhost port and stops it in a finally block. The tests do not load pages in the WebView.
 * They call the WebView client's page callbacks and the tab's JavaScript bridges directly, then
 * poll with waitFor until the app's background work shows up in its singletons and views. Shared
 * helpers do the fixed steps in a fixed order: reach MainActivity, open the page, feed picture
 * links and open the sheet, then close the interstitial.
 */
package app.pridaria;

import static ads.interstitial.InterstitialPlacementTest.closeButton;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.application.HostTestRunner;
import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.activity.PreviewImageActivity;
import com.drasavik.main.ui.activity.PreviewOnlineVideoActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.drasavik.main.ui.presenter.DownloadedListPresenter;
import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.download.database.DownloadTaskCursor;
import app.download.database.DownloadTaskDao;
import app.download.ui.BrowserFabListener;
import app.download.ui.ContextMenuLauncher;
import app.download.ui.MultiCallbackAdapter;
import app.download.ui.WebBrowserFragment;
import app.download.ui.WebBrowserFragment2;
import app.download3.DownloadEvents;
import app.download3.DownloadManager2;
import app.download3.ImagePreDownloadController;
import app.player.model.PlaybackState;
import app.player.settings.AppConfigProvider;
import app.player.settings.VideoPlayerController;
import app.ui.dialog.ImageVideoSelectFragment;
import wdownloader.webpage.picture.saver.video.downloader.R;
import zoomview.ZoomImageView;

/** A page opened in the Browser tab yields videos, an HLS list and pictures; the detect button shows them, previews pictures and plays videos. */
@RunWith(HostTestRunner.class)
public class WebMediaDetectTest {

    @Test
    public void pageMediaReachTheDetectButton() throws Exception {
        // Port 0 lets the system pick a free port. No executor is set, so handlers run one at a
        // time on the server's own dispatcher thread.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // Only the exact path "/live" gets the playlist body and the mpegurl type. Every other
            // path, including /hls/index.m3u8, gets the four-byte body typed image/jpeg.
            boolean hls = exchange.getRequestURI().getPath().equals("/live");
            byte[] body = hls ? "#EXTM3U\n".getBytes() : new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0};
            exchange.getResponseHeaders().set("Content-Type", hls ? "application/vnd.apple.mpegurl" : "image/jpeg");
            // A length of -1 tells HttpExchange that no body follows, which is what a HEAD answer
            // needs. GET answers declare the body's exact byte count.
            exchange.sendResponseHeaders(200, "HEAD".equals(exchange.getRequestMethod()) ? -1 : body.length);
            exchange.getResponseBody().write("HEAD".equals(exchange.getRequestMethod()) ? new byte[0] : body);
            exchange.close();
        });
        server.start();
        String base = "http://localhost:" + server.getAddress().getPort();
        String page = base + "/watch.html";
        try {
            MainActivity main = startMainActivity();
            main.openBrowserUrl(page, true, false);
            WebBrowserFragment2 host = (WebBrowserFragment2) main.getCurrentFragment();
            // tab(host) is looked up again on each poll because the tab fragment may not exist
            // yet. The wait also needs the WebView to report the page URL before any callbacks are
            // fired.
            waitFor(() -> tab(host) != null && page.equals(tab(host).webView.getUrl()));
            WebBrowserFragment tab = tab(host);
            WebView view = tab.webView;
            WebViewClient client = shadowOf(view).getWebViewClient();
            // The callbacks are fired in the order a real load would produce them: started, two
            // resource loads, then finished.
            client.onPageStarted(view, page, null);
            client.onLoadResource(view, base + "/hls/index.m3u8");
            client.onLoadResource(view, base + "/live");
            client.onPageFinished(view, page);
            // Detection finishes off the test thread, so the test polls for the last resource and
            // only then asserts the first one.
            waitFor(() -> tab.contextMenuHelper.detectedUrls.contains(base + "/live"));
            assertTrue(tab.contextMenuHelper.detectedUrls.contains(base + "/hls/index.m3u8"));

            // What the page's script reports through the bridges the tab gave it.
            ((WebMediaDetector.VideoJsBridge) shadowOf(view).getJavascriptInterface("ThVideoDownloadJs")).onVideoListFetched(
                    "{\"web_url\":\"" + page + "#t\",\"title\":\"Clip\",\"video_url_list\":[{\"url\":\"" + base + "/v/clip.mp4\",\"format\":\"mp4\",\"height\":720},"
                            + "{\"url\":\"" + base + "/hls/index.m3u8\",\"format\":\"m3u8\",\"height\":1080}]}");
            ((WebMediaDetector.ImageJsBridge) shadowOf(view).getJavascriptInterface("ThImageDownloadJs")).onImageListFetched(
                    "{\"web_url\":\"" + page + "\",\"image_url_list\":[\"" + base + "/img/a.jpg\"]}");
            // The video report's web_url carries a "#t" suffix, yet the count is read under the
            // bare page URL. Both videos of the report are counted, and the button's badge must
            // show the same "2".
            waitFor(() -> DownloadEvents.getInstance().getVideoCount(page) == 2 && "2".contentEquals(tab.fabLayout.detectedVideosCountTv.getText()));
            assertEquals(View.VISIBLE, tab.fabLayout.detectedVideosCountTv.getVisibility());
            // The detect button's video part offers them in the select sheet: one clip, in two qualities.
            ((BrowserFabListener) tab.fabLayout.fabClickListener).onDetectedVideoFabClick();
            // Idling lets the fragment transaction that shows the sheet commit before the sheet is
            // looked up by its tag.
            shadowOf(Looper.getMainLooper()).idle();
            ImageVideoSelectFragment sheet = (ImageVideoSelectFragment) tab.getChildFragmentManager().findFragmentByTag("ImageAndVideoDownloadSelectDialogFragment");
            // The two videos came in one report, so the adapter holds a single group with two
            // items rather than two rows.
            waitFor(() -> sheet.mediaAdapter != null && sheet.mediaAdapter.getItemCount() == 1
                    && ((ImageAndVideoDownloadSelectPresenter.SelectionGroup) sheet.mediaAdapter.items.get(0)).items.size() == 2);
            ArrayList<ImageAndVideoDownloadSelectPresenter.SelectItem> clip = ((ImageAndVideoDownloadSelectPresenter.SelectionGroup) sheet.mediaAdapter.items.get(0)).items;
            // The qualities are compared as sets, so the order of the two items inside the group
            // does not matter.
            assertEquals(new HashSet<>(Arrays.asList(720, 1080)), new HashSet<>(Arrays.asList(clip.get(0).info.quality, clip.get(1).info.quality)));
            ImagePreDownloadController images = ImagePreDownloadController.getInstance(main);
            // The context menu below needs the picture already pre-downloaded, so the test waits
            // for its entry to be complete.
            waitFor(() -> images.getImageEntry(page, base + "/img/a.jpg") != null && images.getImageEntry(page, base + "/img/a.jpg").complete);
            // The long-press menu saves the picture under its own name.
            new ContextMenuLauncher(tab.detectCallback, base + "/img/a.jpg", null, page, "image/*").run();
            shadowOf(Looper.getMainLooper()).idle();
            // The menu sheet is found by its tag in the tab's child fragment manager after the
            // idle above has shown it.
            new MultiCallbackAdapter(tab.getChildFragmentManager().findFragmentByTag("MenuBottomSheetDialogFragment")).onOptionSelected();
            DownloadTaskDao tasks = DownloadManager2.getInstance().taskDao;
            // In this test's database the saved picture becomes task id 1. Its name, "a.jpg", is
            // the last segment of the picture's link.
            waitFor(() -> tasks.getById(1) != null);
            assertEquals("a.jpg", tasks.getById(1).videoName);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void detectedPicturesShowInTheGridAndPageInThePreview() throws Exception {
        // A fresh server per test keeps each test's links on its own port, so the tests cannot see
        // each other's tasks by link.
        HttpServer server = mediaServer();
        String base = "http://localhost:" + server.getAddress().getPort();
        String page = base + "/pictures.html";
        try {
            WebBrowserFragment tab = openPage(startMainActivity(), page);
            // Two pictures and a link that answers 404, which the grid leaves out.
            ImageVideoSelectFragment sheet = openPictureSheet(tab, page, Arrays.asList(base + "/a.png", base + "/missing.png", base + "/b.png"),
                    base + "/a.png", base + "/b.png");
            // Only a.png and b.png are passed as fetched. The helper has already waited until the
            // grid shows exactly those two cells.
            RecyclerView grid = sheet.getDialog().findViewById(R.id.rv_media);
            // Both start checked; a cell's check box unchecks its picture.
            assertEquals(2, sheet.imageAdapter.getSelectedItems().size());
            // The check box is the cell's view_click child. Clicking it on the first cell drops
            // the selection from 2 to 1, while a click on the cell itself opens the preview.
            grid.getChildAt(0).findViewById(R.id.view_click).performClick();
            assertEquals(1, sheet.imageAdapter.getSelectedItems().size());

            // Tapping the second picture opens the preview on its page, after the interstitial.
            grid.getChildAt(1).performClick();
            // nextAfterAd closes the interstitial and returns the intent the tab started after it.
            // Building the preview from that intent is what opens it on the tapped picture.
            PreviewImageActivity preview = Robolectric.buildActivity(PreviewImageActivity.class, nextAfterAd(tab.requireActivity())).setup().get();
            TextView pageNumber = preview.findViewById(R.id.tv_page);
            // "2/2" means the second of two pictures: the 404 link is not counted in the total.
            assertEquals("2/2", pageNumber.getText().toString());
            // Each page's bitmap loads asynchronously from the server, so both pages are polled
            // until their image holder has a bitmap.
            waitFor(() -> ((ZoomImageView) preview.getCurrentView()).imageHolder.bitmap != null);
            // Paging left from the second picture must relabel the counter "1/2" once the main
            // looper has run.
            preview.viewPager.pageLeft();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("1/2", pageNumber.getText().toString());
            waitFor(() -> ((ZoomImageView) preview.getCurrentView()).imageHolder.bitmap != null);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void pictureSheetDownloadSavesTheCheckedPicture() throws Exception {
        HttpServer server = mediaServer();
        String base = "http://localhost:" + server.getAddress().getPort();
        String page = base + "/saved.html";
        try {
            WebBrowserFragment tab = openPage(startMainActivity(), page);
            List<String> pictures = Arrays.asList(base + "/c.png", base + "/d.png");
            // Both links answer 200 here, so both are fetched and the grid waits for two cells.
            ImageVideoSelectFragment sheet = openPictureSheet(tab, page, pictures, pictures.toArray(new String[0]));
            RecyclerView grid = sheet.getDialog().findViewById(R.id.rv_media);
            // One picture unchecked, Download saves the other alone (an unpaid user; the phone exempts the app from
            // battery optimization, the first download's disclaimer is accepted, the interstitial starts it when shown).
            grid.getChildAt(0).findViewById(R.id.view_click).performClick();
            // The kept link is read from the adapter rather than assumed, so the test does not
            // depend on which link the first cell shows.
            String kept = ((model.DownloadItem) sheet.imageAdapter.getSelectedItems().get(0)).url;
            // This must be set before Download is clicked, so the app finds the exemption already
            // in place.
            shadowOf(tab.requireContext().getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(tab.requireContext().getPackageName(), true);
            sheet.getDialog().findViewById(R.id.btn_download).performClick();
            // The idle lets the disclaimer dialog be added before its positive button is looked
            // up.
            shadowOf(Looper.getMainLooper()).idle();
            ((DialogFragment) sheet.getChildFragmentManager().findFragmentByTag("DownloadDisclaimerDialogFragment")).requireView().findViewById(R.id.btn_positive).performClick();
            // The Downloaded list's loader lists it completed (pageTitle holds a task's link); no task has the other.
            List<DownloadTaskData> listed = new ArrayList<>();
            // The loader's result is rebuilt on every poll, with the list cleared first, so each
            // check counts one fresh query rather than piling up rows.
            waitFor(() -> {
                listed.clear();
                // The loader hands its rows to the callback as a cursor. The prefix filter keeps
                // only rows whose link is on this test's server, whatever else the database holds.
                new DownloadedListPresenter.LoadDataTask(DownloadManager2.getInstance(), -1L, null, holder -> {
                    // try-with-resources closes each pass's cursor, even when the filter skips
                    // every row.
                    try (DownloadTaskCursor cursor = holder.mediaItem) {
                        while (cursor.moveToNext()) if (String.valueOf(cursor.toDownloadTaskData().pageTitle).startsWith(base)) listed.add(cursor.toDownloadTaskData());
                    }
                }).run();
                // Idling lets anything the loader posted to the main thread run before the list is
                // checked.
                shadowOf(Looper.getMainLooper()).idle();
                return !listed.isEmpty();
            });
            assertEquals(1, listed.size());
            assertEquals(kept, listed.get(0).pageTitle);
            // Every .png path gets the same generated PNG bytes from this server, so a fresh fetch
            // of the kept link must equal the saved file byte for byte.
            assertArrayEquals(new URL(kept).openStream().readAllBytes(), Files.readAllBytes(new File(listed.get(0).filePath).toPath()));
            int tasks = 0;
            // Counting every task with this server's prefix, not only completed ones, shows that
            // the unchecked picture got no task at all.
            try (DownloadTaskCursor all = DownloadManager2.getInstance().taskDao.query(new DownloadTaskDao.DownloadTaskQuery())) {
                while (all.moveToNext()) if (String.valueOf(all.toDownloadTaskData().pageTitle).startsWith(base)) tasks++;
            }
            assertEquals(1, tasks);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void videoSheetPlayButtonPlaysTheFoundVideo() throws Exception {
        HttpServer server = mediaServer();
        String base = "http://localhost:" + server.getAddress().getPort();
        String page = base + "/videos.html";
        try {
            // Every data source the shadow player opens reports a duration of 95,000 ms and no
            // preparation delay, so playback can start.
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(95_000, 0));
            WebBrowserFragment tab = openPage(startMainActivity(), page);
            // Two clips, one a link that answers 404; the sheet offers both, and the first plays.
            ((WebMediaDetector.VideoJsBridge) shadowOf(tab.webView).getJavascriptInterface("ThVideoDownloadJs")).onVideoListFetched(
                    "{\"web_url\":\"" + page + "\",\"title\":\"Clip\",\"video_url_list\":[{\"url\":\"" + base + "/clip.mp4\",\"format\":\"mp4\",\"height\":720}]}");
            // Videos reported in the same millisecond count as one clip's qualities: let the clock move on.
            DownloadEvents events = DownloadEvents.getInstance();
            // The second report must carry a later time than the first, so the test waits until
            // the first is counted before sleeping.
            waitFor(() -> events.getVideoCount(page) == 1);
            // Five milliseconds is enough for the clock to pass at least one millisecond.
            Thread.sleep(5);
            ((WebMediaDetector.VideoJsBridge) shadowOf(tab.webView).getJavascriptInterface("ThVideoDownloadJs")).onVideoListFetched(
                    "{\"web_url\":\"" + page + "\",\"title\":\"Gone\",\"video_url_list\":[{\"url\":\"" + base + "/missing.mp4\",\"format\":\"mp4\",\"height\":480}]}");
            // Each found video is counted, then listed for the sheet: wait for both lists.
            waitFor(() -> events.getVideoCount(page) == 2 && listed(events, page) == 2);
            ((BrowserFabListener) tab.fabLayout.fabClickListener).onDetectedVideoFabClick();
            shadowOf(Looper.getMainLooper()).idle();
            ImageVideoSelectFragment sheet = (ImageVideoSelectFragment) tab.getChildFragmentManager().findFragmentByTag("ImageAndVideoDownloadSelectDialogFragment");
            RecyclerView rows = sheet.getDialog().findViewById(R.id.rv_media);
            // Two rows are expected, one per clip, because the two reports carried different
            // times.
            waitFor(() -> rows.getChildCount() == 2);
            View clipRow = null;
            // The row is found by its title instead of its position, so the order of the rows does
            // not matter.
            for (int i = 0; i < rows.getChildCount(); i++) {
                if ("Clip".contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_title)).getText())) clipRow = rows.getChildAt(i);
            }
            clipRow.findViewById(R.id.iv_play).performClick();
            // The play button also goes through the interstitial. The intent started after it must
            // target the online video preview.
            Intent intent = nextAfterAd(tab.requireActivity());
            assertEquals(PreviewOnlineVideoActivity.class.getName(), intent.getComponent().getClassName());
            Robolectric.buildActivity(PreviewOnlineVideoActivity.class, intent).setup();
            VideoPlayerController player = AppConfigProvider.getInstance().controller;
            // The controller is a shared singleton; once its state reaches Playing, the underlying
            // MediaPlayer is checked as well.
            waitFor(() -> player.playbackState == PlaybackState.Playing);
            MediaPlayer engine = player.localPlayer.exoPlayer.mediaPlayer;
            assertTrue(engine.isPlaying());
            // Both sides are built the same way, so this compares the recorded source with what
            // DataSource makes of the clip's link.
            assertEquals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(base + "/clip.mp4"), null).toString(),
                    shadowOf(engine).getDataSource().toString());
        } finally {
            server.stop(0);
        }
    }

    /** Answers a page's pictures and videos; a name starting with "missing" gets 404. */
    private static HttpServer mediaServer() throws Exception {
        // A 40×30 bitmap is compressed to PNG once, and every .png path is answered with those
        // same bytes.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Paths not ending in .png get 1000 zero bytes typed video/mp4.
            byte[] body = path.endsWith(".png") ? png.toByteArray() : new byte[1000];
            exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "video/mp4");
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            // A path starting with "/missing" gets status 404 with no body, for GET and HEAD
            // alike. Other HEAD requests get 200 with no body.
            exchange.sendResponseHeaders(path.startsWith("/missing") ? 404 : 200, head || path.startsWith("/missing") ? -1 : body.length);
            exchange.getResponseBody().write(head || path.startsWith("/missing") ? new byte[0] : body);
            exchange.close();
        });
        // A cached thread pool lets requests that arrive together, such as picture pre-downloads
        // and previews, be served at the same time.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    /** Opens the page in the Browser tab and returns the tab, its page loaded. */
    private static WebBrowserFragment openPage(MainActivity main, String page) throws Exception {
        main.openBrowserUrl(page, true, false);
        WebBrowserFragment2 host = (WebBrowserFragment2) main.getCurrentFragment();
        // This is the same wait as in the first test: the tab must exist and its WebView must
        // report the page URL.
        waitFor(() -> tab(host) != null && page.equals(tab(host).webView.getUrl()));
        WebBrowserFragment tab = tab(host);
        // Only the start and finish callbacks are fired, with no resource loads, so nothing is
        // detected until a bridge reports it.
        shadowOf(tab.webView).getWebViewClient().onPageStarted(tab.webView, page, null);
        shadowOf(tab.webView).getWebViewClient().onPageFinished(tab.webView, page);
        return tab;
    }

    /**
     * Hands the page's picture links to its script bridge as the page script does, waits until the fetched ones are
     * pre-downloaded, and opens the detect button's picture sheet once its grid shows them.
     */
    private static ImageVideoSelectFragment openPictureSheet(WebBrowserFragment tab, String page, List<String> links, String... fetched) throws Exception {
        ((WebMediaDetector.ImageJsBridge) shadowOf(tab.webView).getJavascriptInterface("ThImageDownloadJs")).onImageListFetched(
                "{\"web_url\":\"" + page + "\",\"image_url_list\":[\"" + String.join("\",\"", links) + "\"]}");
        ImagePreDownloadController images = ImagePreDownloadController.getInstance(tab.requireContext());
        // Only the links listed in fetched are awaited. Links left out, such as the 404 ones,
        // never get a complete entry.
        waitFor(() -> Arrays.stream(fetched).allMatch(url -> images.getImageEntry(page, url) != null && images.getImageEntry(page, url).complete));
        ((BrowserFabListener) tab.fabLayout.fabClickListener).onDetectedImagesFabClick();
        shadowOf(Looper.getMainLooper()).idle();
        ImageVideoSelectFragment sheet = (ImageVideoSelectFragment) tab.getChildFragmentManager().findFragmentByTag("ImageAndVideoDownloadSelectDialogFragment");
        RecyclerView grid = sheet.getDialog().findViewById(R.id.rv_media);
        // The grid is complete when its child count equals the number of fetched links, for
        // example 2 when one of three links is missing.
        waitFor(() -> grid.getChildCount() == fetched.length);
        return sheet;
    }

    /** Closes the interstitial shown before a preview and returns the screen started after it. */
    private static Intent nextAfterAd(Activity activity) throws InterruptedException {
        // The loop runs up to 50 rounds of 500 ms of main-looper time, which is 25 seconds in all.
        // It waits while the newest dialog is still the bottom sheet or has no close button yet.
        for (int i = 0; i < 50 && (ShadowDialog.getLatestDialog() instanceof BottomSheetDialog || closeButton(ShadowDialog.getLatestDialog().getWindow().getDecorView()) == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // Clicking the close button is what lets the app start the next screen.
        closeButton(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This returns the first activity the given activity started that has not been read yet,
        // here the one started after the ad closed.
        return shadowOf(activity).getNextStartedActivity();
    }

    static MainActivity startMainActivity() throws Exception {
        // The app's launch intent for its own package is the first hop of the chain.
        return startMainActivity(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    /** Follows the activities the app starts from intent on to MainActivity. */
    static MainActivity startMainActivity(Intent intent) throws Exception {
        Activity activity = null;
        // The loop follows at most 5 activities and stops as soon as one is a MainActivity or no
        // further intent appears.
        for (int hop = 0; intent != null && hop < 5 && !(activity instanceof MainActivity); hop++) {
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // The intent is cleared so the inner loop waits for a new start from the activity just
            // built.
            intent = null;
            for (int i = 0; i < 100 && intent == null; i++) {
                // Each round advances 1 second of main-looper time, for up to 100 rounds per
                // activity.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                intent = shadowOf(activity).getNextStartedActivity();
                View accept = activity.findViewById(R.id.btn_continue);
                if (intent == null && accept != null && accept.isShown()) {
                    // The first start asks the user to accept the privacy policy.
                    accept.performClick();
                } else if (intent == null) {
                    // The real sleep gives background threads time to make progress between rounds
                    // of looper time.
                    Thread.sleep(50);
                }
            }
        }
        // If five hops pass without reaching MainActivity, this cast fails the test.
        return (MainActivity) activity;
    }

    static WebBrowserFragment tab(WebBrowserFragment2 host) {
        // The current tab is found by the tag derived from currentTabId. The lookup returns null
        // until that fragment has been added.
        return (WebBrowserFragment) host.getChildFragmentManager().findFragmentByTag(WebBrowserFragment2.getTabTag(host.currentTabId));
    }

    private static int listed(DownloadEvents events, String page) {
        // The map is read while holding its monitor. A page with no entry counts as 0.
        synchronized (events.entriesByKey) {
            return events.entriesByKey.containsKey(page) ? events.entriesByKey.get(page).size() : 0;
        }
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The loop polls up to 200 times with a 50 ms sleep and a main-looper idle, about 10
        // seconds of real time. The condition is evaluated once more after the loop, so a timeout
        // fails the test there.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
