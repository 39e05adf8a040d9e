/*
 * Shuts down the HTTP page service held by CastServiceHolder. It closes the WebSocket clients,
 * then the server socket and the open connections, waits for the server thread and finally clears
 * the holder. It does nothing when no service is stored.
 */
package app.capture;

import app.log.Logger2;
import app.server.HttpWebPageService;
import httpd.ServerResources;

import java.util.ArrayList;
import java.util.logging.Level;

public final class StopHttpServiceTask implements Runnable {
    @Override
    public final void run() {
        HttpWebPageService s = CastServiceHolder.getInstance().server;
        if (s != null) {
            Logger2 log = HttpWebPageService.log;
            log.debug("Stopping HttpWebPageService...");
            log.debug("Closing all WebSocket connections, current connection count: " + s.sockets.size());
            for (HttpWebPageService.ClientSocket socket : s.sockets) {
                try {
                    // Each close has its own try, so one failing client doesn't stop the others
                    // from being closed.
                    socket.close(2, "Server shutdown", false);
                } catch (Exception e) {
                    log.error("Error closing WebSocket connection", e);
                }
            }
            s.sockets.clear();
            s.activeSocket = null;
            log.debug("All WebSocket connections closed");
            try {
                ServerResources.closeQuietly(s.serverSocket);
                // Iterates a copy of the pairs, so the loop doesn't depend on that list staying
                // unchanged while sockets close.
                for (ServerResources.SocketPair pair : new ArrayList<>(s.connections.pairs)) {
                    ServerResources.closeQuietly(pair.first);
                    ServerResources.closeQuietly(pair.second);
                }
                Thread serverThread = s.serverThread;
                if (serverThread != null) {
                    // join blocks the calling thread until the server thread ends.
                    serverThread.join();
                }
            } catch (Exception e2) {
                ServerResources.LOG.log(Level.SEVERE, "Could not stop all connections", e2);
            }
            HttpWebPageService.log.debug("HttpWebPageService stopped");
            // Runs even after a close failed, so isServiceRunning reports false afterwards.
            CastServiceHolder.setServer(null);
        }
    }
}
