/*
 * Runs downloads against local HTTP servers to check pause, resume and retry from the Downloading
 * tab, and how SingleFileDownloader handles a Referer and a full answer to a ranged request. In
 * the first test, the server holds its first answer open on a latch. The test releases the latch
 * only after the row shows the pause, so pausing always wins the race with completion; the
 * download then resumes with a Range request. Row lookups and waits go through shared helpers that
 * scan the list's attached children and alternate sleeping with idling the main looper.
 */
package app.download3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasavik.application.HostTestRunner;
import com.drasavik.main.business.download.model.DownloadEntryData;
import com.drasavik.main.ui.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.download4.DownloadRequest;
import app.download4.SingleFileDownloader;

import wdownloader.webpage.picture.saver.video.downloader.R;

/** The Downloading tab's rows: a running download pauses and resumes with its button, a failed one retries and pauses. */
@RunWith(HostTestRunner.class)
public class DownloadRulesTest {

    @Test
    public void downloadingRowsPauseResumeAndRetry() throws Exception {
        byte[] body = new byte[64 * 1024];
        // Each byte is i * 7 cut to a byte, so a resume that repeats or skips data fails the final
        // byte comparison.
        for (int i = 0; i < body.length; i++) body[i] = (byte) (i * 7);
        CountDownLatch paused = new CountDownLatch(1);
        AtomicInteger missingAsked = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/clip.mp4", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            // Strips every non-digit from the Range header, so bytes=16384- becomes 16384; with no
            // header the file is sent from 0.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            // A fresh request gets 200 with the whole length, and a resumed one gets 206 with the
            // remaining length, body.length - from.
            exchange.sendResponseHeaders(from == 0 ? 200 : 206, body.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                // The first answer stops after 16 KB until the task is paused.
                int stop = from == 0 ? 16 * 1024 : from;
                out.write(body, from, stop - from);
                out.flush();
                // On a resumed request stop equals from, so nothing is written before the wait,
                // and the latch, already released, lets the rest go out at once.
                paused.await(5, TimeUnit.SECONDS);
                out.write(body, stop, body.length - stop);
            } catch (Exception e) {
                // the paused download closed the connection
            }
        });
        server.createContext("/gone.mp4", exchange -> {
            missingAsked.incrementAndGet();
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        // A thread pool lets the 404 and resumed requests be served while the first answer's
        // handler is blocked on the latch.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        try {
            RuntimeEnvironment.setQualifiers("w360dp-h800dp");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.switchTab(1);
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            DownloadManager2 manager = DownloadManager2.getInstance();
            manager.addDownloads(Arrays.asList(entry(base, "clip.mp4"), entry(base, "gone.mp4")));
            ViewGroup list = main.findViewById(R.id.rv_downloading);
            // The first tasks of a fresh install: 1 runs, 2 fails (three tries) and offers Retry.
            waitFor(() -> manager.taskDao.getById(1) != null && manager.taskDao.getById(1).version == 4
                    && row(list, "gone.mp4") != null && row(list, "gone.mp4").findViewById(R.id.btn_action).isShown());
            // Three requests reached the missing file before the retry button appeared.
            assertEquals(3, missingAsked.get());
            Thread.sleep(300);

            row(list, "clip.mp4").findViewById(R.id.img_pause_or_start).performClick();
            // The rest of the file is sent only once the pause is taken, so the download can't end first.
            waitFor(() -> status(list, "clip.mp4").startsWith("Paus"));
            paused.countDown();
            waitFor(() -> "Paused".equals(status(list, "clip.mp4")));

            row(list, "gone.mp4").findViewById(R.id.btn_action).performClick();
            // The retry makes three more requests, bringing the count from 3 to 6.
            waitFor(() -> missingAsked.get() == 6 && manager.taskDao.getById(2).version == 10);
            // While its retry counts down, the failed row's button pauses it.
            waitFor(() -> row(list, "gone.mp4").findViewById(R.id.btn_action).isShown());
            row(list, "gone.mp4").findViewById(R.id.img_pause_or_start).performClick();
            waitFor(() -> "Paused".equals(status(list, "gone.mp4")));

            // The paused row resumes from its partial file and leaves the list once complete.
            row(list, "clip.mp4").findViewById(R.id.img_pause_or_start).performClick();
            // Completion both sets the task's version and removes the row from the Downloading
            // list.
            waitFor(() -> manager.taskDao.getById(1).version == 13 && row(list, "clip.mp4") == null);
            // The file equals the body, so the resumed part was appended to the at most 16 KB kept
            // at the pause.
            assertArrayEquals(body, Files.readAllBytes(new File(manager.taskDao.getById(1).filePath).toPath()));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void pageRefererSentAndWholeAnswerReplacesPartialFile() throws Exception {
        byte[] body = "the whole file".getBytes();
        String page = "https://videos.example/watch";
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A server that checks the page's referer and ignores Range, answering 200 with the whole file.
        server.createContext("/clip.mp4", exchange -> {
            boolean fromPage = page.equals(exchange.getRequestHeaders().getFirst("Referer"));
            // Without the page as Referer the server answers 403 with no body, so the download
            // succeeds only if the request carries request.referer.
            exchange.sendResponseHeaders(fromPage ? 200 : 403, fromPage ? body.length : -1);
            if (fromPage) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            DownloadRequest request = new DownloadRequest();
            request.id = 7;
            request.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/clip.mp4";
            request.referer = page;
            request.destPath = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4").getPath();
            // The partial file an earlier, paused try left.
            Files.write(SingleFileDownloader.getTempFile(request).toPath(), "partial".getBytes());
            // The assertion right after relies on startDownload having written the file by the
            // time it returns.
            new SingleFileDownloader(null).startDownload(request);
            // The file is the whole answer alone, not the old partial bytes followed by it,
            // because the server ignored the Range and sent 200.
            assertArrayEquals(body, Files.readAllBytes(new File(request.destPath).toPath()));
        } finally {
            server.stop(0);
        }
    }

    /**
     * Entries carry no webUrl; the file name is also the row title the helpers look up.
     */
    private static DownloadEntryData entry(String base, String name) {
        DownloadEntryData entry = new DownloadEntryData();
        entry.url = base + "/" + name;
        entry.fileName = name;
        entry.mimeType = "video/mp4";
        return entry;
    }

    /**
     * Scans only the list's attached children, so it returns null for a row that has left the list
     * or isn't bound.
     */
    private static View row(ViewGroup list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_title);
            if (text != null && title.contentEquals(text.getText())) return list.getChildAt(i);
        }
        return null;
    }

    private static String status(ViewGroup list, String title) {
        View row = row(list, title);
        // Returns null when no row has the title.
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_download_status)).getText().toString();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 150 rounds of a 100 ms sleep for the download threads and 200 ms of main-looper
        // time. The final assert fails the test if the condition never held.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue(condition.getAsBoolean());
    }
}
