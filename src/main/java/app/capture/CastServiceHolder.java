/*
 * Keeps the single process-wide reference to the HTTP page service and answers whether it is up.
 * isPortAvailable probes a port by binding to it. setServer swaps the stored service, and
 * StopHttpServiceTask clears it after shutdown.
 */
package app.capture;

import android.util.Log;

import app.server.HttpWebPageService;
import app.io.IoUtils;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.ServerSocket;

public final class CastServiceHolder {
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    public static volatile CastServiceHolder instance;
    public HttpWebPageService server = null;

    public static CastServiceHolder getInstance() {
        if (instance == null) {
            synchronized (CastServiceHolder.class) {
                if (instance == null) {
                    instance = new CastServiceHolder();
                }
            }
        }
        return instance;
    }


    /**
     * Returns true only when both a TCP socket and a UDP socket can bind the port; any IOException
     * yields false. Both sockets are closed in finally either way, which frees the port again
     * afterwards.
     */
    public static boolean isPortAvailable(int port) {
        ServerSocket serverSocket = null;
        DatagramSocket datagramSocket = null;
        boolean boolValue = false;
        try {
            serverSocket = new ServerSocket(port);
            serverSocket.setReuseAddress(true);
            datagramSocket = new DatagramSocket(port);
            datagramSocket.setReuseAddress(true);
            boolValue = true;
        } catch (IOException ignored) {
        } finally {
            IoUtils.closeQuietly(datagramSocket);
            IoUtils.closeQuietly(serverSocket);
        }
        return boolValue;
    }

    public static boolean isServiceRunning() {
        CastServiceHolder castServiceHolder = getInstance();
        // All five checks must hold. A stored service whose socket is closed or whose thread has
        // ended counts as not running.
        boolean running = castServiceHolder.server != null &&
                         castServiceHolder.server.serverSocket != null &&
                         castServiceHolder.server.serverThread != null &&
                         !castServiceHolder.server.serverSocket.isClosed() &&
                         castServiceHolder.server.serverThread.isAlive();
        if (running) {
            Log.d("j", "HttpWebPageService is running on port " + castServiceHolder.server.getPort());
        } else {
            Log.d("j", "HttpWebPageService is not running");
        }
        return running;
    }

    public static void setServer(HttpWebPageService webPageServer) {
        CastServiceHolder holder = CastServiceHolder.getInstance();
        holder.server = webPageServer;
        if (webPageServer != null) {
            Log.d("j", "HttpWebPageService set to run on port "+ webPageServer.getPort());
        } else {
            Log.d("j", "HttpWebPageService instance cleared");
        }
    }
}
