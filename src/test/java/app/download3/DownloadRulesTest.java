package app.download3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drasavik.application.HostTestRunner;
import com.drasavik.main.business.download.model.DownloadEntryData;
import com.drasavik.main.business.download.model.DownloadTaskData;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;

import worker.PauseTaskRunnable;

/** The states a download goes through when the Downloading list pauses and resumes it. */
@RunWith(HostTestRunner.class)
public class DownloadRulesTest {

    private static int waitForState(DownloadManager2 manager, long id, int state) throws Exception {
        DownloadTaskData task = null;
        for (int i = 0; i < 100 && (task == null || task.version != state); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            task = manager.taskDao.getById(id);
        }
        return task == null ? 0 : task.version;
    }

    @Test
    public void pausedDownloadResumesFromItsPartialFile() throws Exception {
        byte[] body = new byte[64 * 1024];
        for (int i = 0; i < body.length; i++) body[i] = (byte) (i * 7);
        CountDownLatch paused = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/clip.mp4", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            exchange.sendResponseHeaders(from == 0 ? 200 : 206, body.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                // The first answer stops after 16 KB until the task is paused.
                int stop = from == 0 ? 16 * 1024 : from;
                out.write(body, from, stop - from);
                out.flush();
                paused.await(5, TimeUnit.SECONDS);
                out.write(body, stop, body.length - stop);
            } catch (Exception e) {
                // the paused download closed the connection
            }
        });
        server.start();
        try {
            DownloadEntryData entry = new DownloadEntryData();
            entry.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/clip.mp4";
            entry.fileName = "clip.mp4";
            entry.mimeType = "video/mp4";
            DownloadManager2 manager = DownloadManager2.getInstance();
            manager.addDownloads(Collections.singletonList(entry));
            long id = 1L; // the first task of a fresh install
            assertEquals(4, waitForState(manager, id, 4));
            Thread.sleep(300);
            new PauseTaskRunnable(manager, id, 1).run();
            paused.countDown();
            assertEquals(7, waitForState(manager, id, 7));

            new ResumeTaskRunnable(manager, id).run();
            assertEquals(13, waitForState(manager, id, 13));
            assertArrayEquals(body, Files.readAllBytes(new File(manager.taskDao.getById(id).filePath).toPath()));
        } finally {
            server.stop(0);
        }
    }
}
