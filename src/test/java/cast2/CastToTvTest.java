/*
 * Runs cast flows end to end under Robolectric against servers on loopback. startTv brings up an
 * HTTP server that serves a MediaRenderer description and records every SOAP action it receives in
 * actions. It also opens a UDP socket on port 1900 that answers each SSDP search with that
 * description's location. findAndPick wires the detection classes onto the ThinkCastController
 * singleton, waits for a device of the asked kind and makes it active. Tests then drive
 * RemoteVideoPlayer or the browser cast page and check the recorded action order, URLs and
 * callbacks, while await pumps the main looper; tearDown stops DLNA and both servers.
 */
package cast2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import app.capture.CastDeviceDetectManager;
import app.capture.CastServiceHolder;
import app.dlna.DlnaPlayerSession;
import app.dlna2.DeviceSearchThread;
import app.dlna2.DlnaDeviceListener;
import app.support.StoragePaths;
import app.videoplayer.PlayingStateCallback;
import app.videoplayer.RemoteVideoPlayer;

import cast.CastDevice;

import com.drasavik.application.HostTestRunner;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.sun.net.httpserver.HttpServer;
import com.welvelix.thvideoplayer.ui.activity.CastGuideActivity;
import com.welvelix.thvideoplayer.ui.view.VideoRemotePlayView;

import detection.DeviceFoundHandler;
import dlnacontrol.DlnaController;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import videoplayer.api.Player;
import videoplayer.api.PlayerCallback;

/** Casting a downloaded video: a TV found by SSDP on this machine, then play, pause and seek sent to it over SOAP. */
@RunWith(HostTestRunner.class)
public class CastToTvTest {
    static {
        // Set once when the class loads, before any test or detection runs; the loopback address
        // matches the socket startTv binds for SSDP.
        System.setProperty("upnp.ssdp.address", "127.0.0.1");
    }

    /**
     * Each SOAP action the TV gets, stored as its name, a space and the inner XML of its action
     * element. A copy-on-write list is used because the server's thread adds entries while the
     * test thread streams over the list and clears it.
     */
    private final List<String> actions = new CopyOnWriteArrayList<>();
    /**
     * Bound to loopback on a port the system picks; it stays null in a test that never calls
     * startTv, which tearDown checks.
     */
    private HttpServer tv;
    /**
     * Closing this socket in tearDown ends the responder thread, because receive then throws and
     * the catch returns.
     */
    private DatagramSocket ssdp;

    /** A media renderer: its description and one control URL that answers every action. */
    private void startTv() throws Exception {
        // Port 0 lets the system choose a free port; the SSDP answer reads it back through
        // getAddress().getPort().
        tv = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Both listed services share the control URL /ctl, so the single handler below serves
        // AVTransport and RenderingControl actions alike.
        tv.createContext("/desc.xml", ex -> reply(ex, "<root><device><deviceType>urn:schemas-upnp-org:device:MediaRenderer:1</deviceType>"
                + "<friendlyName>Test TV</friendlyName><UDN>uuid:test-tv</UDN><serviceList>"
                + "<service><serviceType>urn:schemas-upnp-org:service:AVTransport:1</serviceType><controlURL>/ctl</controlURL></service>"
                + "<service><serviceType>urn:schemas-upnp-org:service:RenderingControl:1</serviceType><controlURL>/ctl</controlURL></service>"
                + "</serviceList></device></root>"));
        tv.createContext("/ctl", ex -> {
            // The header holds the service type, '#' and the action name, wrapped in quotes; the
            // quotes are stripped before the split, so a Play request yields the name Play and the
            // service type before '#'.
            String soapAction = ex.getRequestHeaders().getFirst("SOAPACTION").replace("\"", "");
            String name = soapAction.substring(soapAction.indexOf('#') + 1);
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The regex keeps only what lies between the action's opening and closing tags. A Seek
            // request is therefore recorded as "Seek " followed by its arguments, such as
            // <Target>00:01:05</Target>.
            actions.add(name + " " + body.replaceAll(".*<u:" + name + "[^>]*>(.*)</u:" + name + ">.*", "$1"));
            // Every action gets the same answer, named after it with Response appended and in its
            // service's namespace. It always carries a duration of 00:01:40 (100 s) and a position
            // of 00:00:42, which is why the tests expect a 42000 ms position.
            reply(ex, "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><u:" + name
                    + "Response xmlns:u=\"" + soapAction.substring(0, soapAction.indexOf('#'))
                    + "\"><MediaDuration>00:01:40</MediaDuration><RelTime>00:00:42</RelTime></u:" + name + "Response></s:Body></s:Envelope>");
        });
        tv.start();
        // SSDP's port 1900, bound on loopback where searches are sent.
        ssdp = new DatagramSocket(1900, InetAddress.getLoopbackAddress());
        // LOCATION points at the description on the HTTP server's picked port; the empty line ends
        // the headers.
        String answer = "HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nST: urn:schemas-upnp-org:device:MediaRenderer:1\r\n"
                + "USN: uuid:test-tv\r\nLOCATION: http://127.0.0.1:" + tv.getAddress().getPort() + "/desc.xml\r\n\r\n";
        Thread responder = new Thread(() -> {
            byte[] buffer = new byte[2048];
            // Loops until tearDown closes the socket; a receive on a closed socket throws, and the
            // catch ends the thread.
            while (!ssdp.isClosed()) {
                try {
                    DatagramPacket search = new DatagramPacket(buffer, buffer.length);
                    ssdp.receive(search);
                    byte[] bytes = answer.getBytes(StandardCharsets.US_ASCII);
                    // Any datagram, whatever it asks, gets the same answer, sent back to the
                    // address and port it came from.
                    ssdp.send(new DatagramPacket(bytes, bytes.length, search.getSocketAddress()));
                } catch (Exception e) {
                    return;
                }
            }
        });
        // A daemon thread cannot keep the JVM alive while it is still blocked in receive.
        responder.setDaemon(true);
        responder.start();
    }

    /**
     * Sends status 200 with the exact byte length as Content-Length, then closes the exchange,
     * which completes the response.
     */
    private static void reply(com.sun.net.httpserver.HttpExchange ex, String xml) throws java.io.IOException {
        byte[] bytes = xml.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    /**
     * The controller's DLNA side is stopped first, then the two sockets. The null checks cover the
     * browser page test, which never calls startTv.
     */
    @After
    public void tearDown() {
        ThinkCastController.getInstance().stopDlna();
        if (ssdp != null) ssdp.close();
        if (tv != null) tv.stop(0);
    }

    /** Detection as the player's cast button starts it (VideoPlayManager.startTvDetection); the user picks the device found. */
    private Player findAndPick(Application app, Class<? extends Player> kind) throws Exception {
        startTv();
        ThinkCastController cast = ThinkCastController.getInstance();
        CastDeviceDetectManager manager = new CastDeviceDetectManager();
        manager.context = app;
        manager.scanner = cast;
        // The singleton outlives each test, so its DLNA side is stopped before a fresh controller
        // and search thread replace what an earlier test left.
        cast.stopDlna();
        cast.mediaController = new DlnaController();
        // The search thread gets the new controller as its registry and is stored on the singleton
        // before it starts, so the TV's answer has somewhere to go.
        DeviceSearchThread search = new DeviceSearchThread();
        search.running = true;
        search.registry = cast.mediaController;
        cast.mediaController.listeners.add(new DlnaDeviceListener());
        cast.dlnaService = search;
        search.start();
        // Each callback registered on the controller is handed a fresh CastDeviceRegistry that
        // wraps the manager's found-device handler, as the cast button's detection does.
        for (PlayerCallback scanner : cast.listeners) {
            scanner.onResult(app, new CastDeviceRegistry(cast, new DeviceFoundHandler(manager), app));
        }
        // Once this await has asserted that a matching device exists, the filter below finds it,
        // and the first match becomes the active device.
        await(() -> cast.devices.stream().anyMatch(kind::isInstance));
        Player device = cast.devices.stream().filter(kind::isInstance).findFirst().get();
        cast.activeDevice = device;
        cast.lastPlayTime = 0L;   // as picking a new device from the list does
        return device;
    }

    @Test
    public void downloadedVideoIsFoundCastAndControlledOnTheTv() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // For the DLNA session, getDataSource gives the description's friendlyName.
        assertEquals("Test TV", findAndPick(app, DlnaPlayerSession.class).getDataSource());

        // The remote player plays the downloaded file on the TV.
        File video = new File(app.getFilesDir(), "downloads/clip.mp4");
        // The file only has to exist with some bytes; its content is never played.
        video.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[1024]);
        }
        RemoteVideoPlayer player = new RemoteVideoPlayer(app, new VideoRemotePlayView(app, null));
        // result[0] marks that the callback ran and result[1] holds the playing flag it was given;
        // arrays let the lambda write to them.
        boolean[] result = new boolean[2];
        PlayingStateCallback done = playing -> { result[0] = true; result[1] = playing; };
        // Starting at 5000 ms, the expected order is Stop, then SetAVTransportURI with the file's
        // URL, then Seek to 00:00:05. The await waits for Seek because it comes last.
        player.doPlayVideo(Uri.fromFile(video), 5000, null);
        await(() -> actions.stream().anyMatch(a -> a.startsWith("Seek")));
        assertTrue(actions.get(0), actions.get(0).startsWith("Stop"));
        // The local file reaches the TV as a URL on port 8387 that ends with its file name.
        assertTrue(actions.get(1), actions.get(1).startsWith("SetAVTransportURI") && actions.get(1).contains(":8387/clip.mp4"));
        assertTrue(actions.get(2), actions.get(2).contains("<Target>00:00:05</Target>"));

        // Clearing leaves only the actions that follow setPlayingCallback for the checks below.
        actions.clear();
        player.setPlayingCallback(done);
        await(() -> actions.stream().anyMatch(a -> a.startsWith("Pause")));
        // The pause's answer and the position it reads are in before the seek, so neither stands for the seek's.
        await(() -> result[0] && player.getPosition2() == 42000);
        // Reset so that the next await sees only the seek's callback.
        result[0] = false;
        // 65000 ms is 00:01:05, the Target the TV must receive; result[1] being true means the
        // callback reported playing after the seek.
        player.seekToWithCallback(65000, done);
        await(() -> result[0]);
        assertTrue(result[1]);
        assertTrue(actions.toString(), actions.stream().anyMatch(a -> a.startsWith("Seek") && a.contains("<Target>00:01:05</Target>")));

        // Once the seek is done, the position is asked of the TV again, not the seek's target repeated.
        actions.clear();
        // -1 marks "not yet reported"; any reported position is at least 0.
        long[] position = {-1};
        player.addPositionCallback((value, ok) -> position[0] = value);
        await(() -> position[0] >= 0);
        // 42000 ms is the RelTime every answer carries, not the 65000 just sought, so the value
        // came from a fresh GetPositionInfo.
        assertEquals(42000, position[0]);
        assertTrue(actions.toString(), actions.stream().anyMatch(a -> a.startsWith("GetPositionInfo")));
    }

    @Test
    public void videoWithASpaceInItsNameIsSentToTheTvAsAValidUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        findAndPick(app, DlnaPlayerSession.class);
        File video = new File(app.getFilesDir(), "downloads/my clip.mp4");
        video.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[1024]);
        }
        new RemoteVideoPlayer(app, new VideoRemotePlayView(app, null)).doPlayVideo(Uri.fromFile(video), 0, null);
        await(() -> actions.stream().anyMatch(a -> a.startsWith("SetAVTransportURI")));
        String set = actions.stream().filter(a -> a.startsWith("SetAVTransportURI")).findFirst().get();
        // The space must arrive percent-encoded as %20; the trailing '<' makes sure the URL ends
        // there, at its element's closing tag.
        assertTrue(set, set.contains(":8387/my%20clip.mp4<"));
    }

    @Test
    public void networkVideoIsPlayedOnceTheTvHasLoadedIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        findAndPick(app, DlnaPlayerSession.class);
        new RemoteVideoPlayer(app, new VideoRemotePlayView(app, null)).doPlayVideo(Uri.parse("https://example.org/v.mp4"), 0, null);
        await(() -> actions.stream().anyMatch(a -> a.startsWith("Play")));
        // For a network URL, index 1 must be SetAVTransportURI and index 2 GetMediaInfo, both
        // before the Play that the await waited for; index 0 is not checked.
        assertTrue(actions.toString(), actions.get(1).startsWith("SetAVTransportURI") && actions.get(2).startsWith("GetMediaInfo"));
    }

    @Test
    public void chromecastRouteIsSelectedLoadedPlayedAndPaused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The Cast side of detection yields a CastDevice whose data source is this fixed name.
        assertEquals("Local cast device", findAndPick(app, CastDevice.class).getDataSource());
        RemoteVideoPlayer player = new RemoteVideoPlayer(app, new VideoRemotePlayView(app, null));
        player.doPlayVideo(Uri.parse("https://example.org/v.mp4"), 0, null);
        SessionManager sessions = CastContext.getSharedInstance(app).getSessionManager();
        // The stand-in never learns the media's duration, so the app plays it when its wait for one times out.
        await(() -> ThinkCastController.getInstance().lastPlayTime > 0);
        // The current session's media client holds what was loaded: the same URL as content id,
        // and a playing state.
        RemoteMediaClient client = sessions.getCurrentCastSession().getRemoteMediaClient();
        assertEquals("https://example.org/v.mp4", client.getMediaInfo().getContentId());
        assertTrue(client.isPlaying());

        // Setting any playing callback, even one that does nothing, is followed here by the media
        // client reaching the paused state.
        player.setPlayingCallback(playing -> { });
        await(client::isPaused);
    }

    @Test
    public void browserCastPageServesADownloadButNotTheAppsOwnFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As on a phone, the public folders (Download) lie on the shared storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Both files have the same name and size: one is in the public Download folder, the other
        // in the app's private files, so only the location differs.
        File video = new File(StoragePaths.getPublicDownloadDir(), "clip.mp4");
        File own = new File(app.getFilesDir(), "clip.mp4");
        for (File file : new File[] {video, own}) {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[1024]);
        }
        // With Wi-Fi on, the browser cast guide starts the page's server.
        CastGuideActivity guide = Robolectric.buildActivity(CastGuideActivity.class).setup().get();
        guide.hideProgress();
        int port = CastServiceHolder.getInstance().server.getListeningPort();
        try {
            // The page's server answers 200 for the public download and 403 for the app's own
            // file.
            assertEquals(200, fileStatus(port, video));
            assertEquals(403, fileStatus(port, own));
        } finally {
            // The server lives in a singleton holder, so it is stopped in finally even when an
            // assertion fails.
            CastServiceHolder.getInstance().server.stop();
        }
    }

    /**
     * Requests /file/ followed by the file's full path, URL-encoded so slashes become %2F, and
     * returns only the status code without reading the body.
     */
    private static int fileStatus(int port, File file) throws Exception {
        URL url = new URL("http://127.0.0.1:" + port + "/file/" + URLEncoder.encode(file.getPath(), "UTF-8"));
        return ((HttpURLConnection) url.openConnection()).getResponseCode();
    }

    /**
     * Polls up to 300 times. Each round advances the main looper's clock 100 ms, running due
     * tasks, then sleeps 50 ms of real time so background threads progress, for about 15 s real
     * and 30 s of looper time in all. The final assert checks the condition once more and fails
     * the test if it never held.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
