package app.pridaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drasavik.application.HostTestRunner;
import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.download.database.DownloadTaskDao;
import app.download.ui.BrowserFabListener;
import app.download.ui.ContextMenuLauncher;
import app.download.ui.MultiCallbackAdapter;
import app.download.ui.WebBrowserFragment;
import app.download.ui.WebBrowserFragment2;
import app.download3.DownloadEvents;
import app.download3.DownloadManager2;
import app.download3.ImagePreDownloadController;
import app.ui.dialog.ImageVideoSelectFragment;
import wdownloader.webpage.picture.saver.video.downloader.R;

/** A page opened in the Browser tab yields videos, an HLS list and a picture; the tab's detector collects them. */
@RunWith(HostTestRunner.class)
public class WebMediaDetectTest {

    @Test
    public void pageMediaReachTheDetectButton() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            boolean hls = exchange.getRequestURI().getPath().equals("/live");
            byte[] body = hls ? "#EXTM3U\n".getBytes() : new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0};
            exchange.getResponseHeaders().set("Content-Type", hls ? "application/vnd.apple.mpegurl" : "image/jpeg");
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
            waitFor(() -> tab(host) != null && page.equals(tab(host).webView.getUrl()));
            WebBrowserFragment tab = tab(host);
            WebView view = tab.webView;
            WebViewClient client = shadowOf(view).getWebViewClient();
            client.onPageStarted(view, page, null);
            client.onLoadResource(view, base + "/hls/index.m3u8");
            client.onLoadResource(view, base + "/live");
            client.onPageFinished(view, page);
            waitFor(() -> tab.contextMenuHelper.detectedUrls.contains(base + "/live"));
            assertTrue(tab.contextMenuHelper.detectedUrls.contains(base + "/hls/index.m3u8"));

            // What the page's script reports through the bridges the tab gave it.
            ((WebMediaDetector.VideoJsBridge) shadowOf(view).getJavascriptInterface("ThVideoDownloadJs")).onVideoListFetched(
                    "{\"web_url\":\"" + page + "#t\",\"title\":\"Clip\",\"video_url_list\":[{\"url\":\"" + base + "/v/clip.mp4\",\"format\":\"mp4\",\"height\":720},"
                            + "{\"url\":\"" + base + "/hls/index.m3u8\",\"format\":\"m3u8\",\"height\":1080}]}");
            ((WebMediaDetector.ImageJsBridge) shadowOf(view).getJavascriptInterface("ThImageDownloadJs")).onImageListFetched(
                    "{\"web_url\":\"" + page + "\",\"image_url_list\":[\"" + base + "/img/a.jpg\"]}");
            waitFor(() -> DownloadEvents.getInstance().getVideoCount(page) == 2 && "2".contentEquals(tab.fabLayout.detectedVideosCountTv.getText()));
            assertEquals(View.VISIBLE, tab.fabLayout.detectedVideosCountTv.getVisibility());
            // The detect button's video part offers them in the select sheet: one clip, in two qualities.
            ((BrowserFabListener) tab.fabLayout.fabClickListener).onDetectedVideoFabClick();
            shadowOf(Looper.getMainLooper()).idle();
            ImageVideoSelectFragment sheet = (ImageVideoSelectFragment) tab.getChildFragmentManager().findFragmentByTag("ImageAndVideoDownloadSelectDialogFragment");
            waitFor(() -> sheet.mediaAdapter != null && sheet.mediaAdapter.getItemCount() == 1
                    && ((ImageAndVideoDownloadSelectPresenter.SelectionGroup) sheet.mediaAdapter.items.get(0)).items.size() == 2);
            ArrayList<ImageAndVideoDownloadSelectPresenter.SelectItem> clip = ((ImageAndVideoDownloadSelectPresenter.SelectionGroup) sheet.mediaAdapter.items.get(0)).items;
            assertEquals(new HashSet<>(Arrays.asList(720, 1080)), new HashSet<>(Arrays.asList(clip.get(0).info.quality, clip.get(1).info.quality)));
            ImagePreDownloadController images = ImagePreDownloadController.getInstance(main);
            waitFor(() -> images.getImageEntry(page, base + "/img/a.jpg") != null && images.getImageEntry(page, base + "/img/a.jpg").complete);
            // The long-press menu saves the picture under its own name.
            new ContextMenuLauncher(tab.detectCallback, base + "/img/a.jpg", null, page, "image/*").run();
            shadowOf(Looper.getMainLooper()).idle();
            new MultiCallbackAdapter(tab.getChildFragmentManager().findFragmentByTag("MenuBottomSheetDialogFragment")).onOptionSelected();
            DownloadTaskDao tasks = DownloadManager2.getInstance().taskDao;
            waitFor(() -> tasks.getById(1) != null);
            assertEquals("a.jpg", tasks.getById(1).videoName);
        } finally {
            server.stop(0);
        }
    }

    static MainActivity startMainActivity() throws Exception {
        return startMainActivity(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    /** Follows the activities the app starts from intent on to MainActivity. */
    static MainActivity startMainActivity(Intent intent) throws Exception {
        Activity activity = null;
        for (int hop = 0; intent != null && hop < 5 && !(activity instanceof MainActivity); hop++) {
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            intent = null;
            for (int i = 0; i < 100 && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                intent = shadowOf(activity).getNextStartedActivity();
                View accept = activity.findViewById(R.id.btn_continue);
                if (intent == null && accept != null && accept.isShown()) {
                    // The first start asks the user to accept the privacy policy.
                    accept.performClick();
                } else if (intent == null) {
                    Thread.sleep(50);
                }
            }
        }
        return (MainActivity) activity;
    }

    static WebBrowserFragment tab(WebBrowserFragment2 host) {
        return (WebBrowserFragment) host.getChildFragmentManager().findFragmentByTag(WebBrowserFragment2.getTabTag(host.currentTabId));
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
