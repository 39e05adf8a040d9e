// UPnP stand-in: the app's merged UPnP control point library, written anew from its callers.
package a60;

import app.cache.monitor.CacheExpiryChecker;
import app.log.Logger2;

import c60.DeviceChangeListener;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import http.HttpHeaders;
import ssdp.SsdpPacket;

/**
 * A UPnP control point: searches the network with SSDP (stop, start, search again),
 * reads the description of each device that answers and tells the listeners of devices found
 * and of devices whose announcement expired.
 */
public class ControlPoint {
    /**
     * Shared logger; Action and Device log their failures here too.
     */
    public static final Logger2 LOG = new Logger2("ControlPoint");
    /**
     * Where M-SEARCH requests go: the SSDP multicast group unless the system property
     * "upnp.ssdp.address" names another host.
     */
    public static final String SEARCH_ADDRESS = System.getProperty("upnp.ssdp.address", "239.255.255.250");
    /**
     * The standard SSDP port, used both in the HOST header and as the packet destination.
     */
    public static final int SEARCH_PORT = 1900;

    /** The devices found, in the order they answered. */
    public static final class DeviceList extends ArrayList<Device> {
    }

    /**
     * A copy-on-write list, so listeners can be added or removed while the receiver thread is
     * notifying them.
     */
    public final List<DeviceChangeListener> listeners = new CopyOnWriteArrayList<>();
    /** How often, in seconds, expired devices are looked for. */
    public int expiryCheckInterval = 60;
    /**
     * Guarded by its own monitor, not by this, because the receiver thread and getDeviceList use
     * it without the ControlPoint lock.
     */
    private final DeviceList devices = new DeviceList();
    /**
     * The current search socket, null while stopped. The receiver thread exits once this field no
     * longer points at the socket it was started with.
     */
    private DatagramSocket socket;
    private Thread receiver;
    private CacheExpiryChecker expiryChecker;

    /** Stops searching and forgets the devices found. */
    public synchronized void stop() {
        // Closing the socket also makes a blocked receive fail, which ends the receiver loop.
        if (socket != null) {
            socket.close();
            socket = null;
        }
        receiver = null;
        if (expiryChecker != null) {
            // The checker's thread reference is cleared and the checker dropped. No listener is
            // told about the devices cleared below.
            expiryChecker.thread = null;
            expiryChecker = null;
        }
        synchronized (devices) {
            devices.clear();
        }
    }

    /** Opens the search socket and sends a first search; false when the socket cannot open. */
    public synchronized boolean start() {
        try {
            socket = new DatagramSocket();
            // A one-second timeout wakes receive regularly, so it can notice that stop or a new
            // start replaced the socket.
            socket.setSoTimeout(1000);
        } catch (SocketException e) {
            LOG.error("Cannot open the SSDP socket", e);
            return false;
        }
        // The receiver is bound to this socket rather than to the field, so a thread from an
        // earlier start stops once the field changes.
        final DatagramSocket current = socket;
        receiver = new Thread(() -> receive(current), "ssdp-receiver");
        // Daemon threads, so neither the receiver nor the expiry checker keeps the process alive.
        receiver.setDaemon(true);
        receiver.start();
        expiryChecker = new CacheExpiryChecker();
        expiryChecker.cache = this;
        expiryChecker.thread = new Thread(expiryChecker, "upnp-expiry");
        expiryChecker.thread.setDaemon(true);
        expiryChecker.thread.start();
        // The result reflects only whether the first M-SEARCH could be sent; the receiver and
        // checker already run either way.
        return search();
    }

    /** Sends an M-SEARCH for media renderers and root devices; false when it cannot be sent. */
    public synchronized boolean search() {
        DatagramSocket current = socket;
        // Before start or after stop there is no socket, and nothing is sent.
        if (current == null) {
            return false;
        }
        try {
            InetAddress address = InetAddress.getByName(SEARCH_ADDRESS);
            // Two requests go out, one per search target. A renderer may answer both, and
            // onResponse folds the answers into one device by location or UDN.
            for (String target : new String[]{"urn:schemas-upnp-org:device:MediaRenderer:1", "upnp:rootdevice"}) {
                // MX: 3 lets devices wait up to three seconds before answering.
                String message = "M-SEARCH * HTTP/1.1\r\n"
                        + "HOST: " + SEARCH_ADDRESS + ":" + SEARCH_PORT + "\r\n"
                        + "MAN: \"ssdp:discover\"\r\n"
                        + "MX: 3\r\n"
                        + "ST: " + target + "\r\n\r\n";
                byte[] bytes = message.getBytes(StandardCharsets.US_ASCII);
                current.send(new DatagramPacket(bytes, bytes.length, address, SEARCH_PORT));
            }
            // True once both requests were sent; it says nothing about whether any device answers.
            return true;
        } catch (IOException e) {
            LOG.error("M-SEARCH failed", e);
            return false;
        }
    }

    /** A copy of the devices found. */
    public DeviceList getDeviceList() {
        // Callers get a snapshot they may keep or change while the receiver goes on updating the
        // real list.
        DeviceList copy = new DeviceList();
        synchronized (devices) {
            copy.addAll(devices);
        }
        return copy;
    }

    /** Forgets the device and tells the listeners it left. */
    public void removeDevice(Device device) {
        boolean removed;
        synchronized (devices) {
            removed = devices.remove(device);
        }
        // Listeners hear only of a device that was actually in the list, so removing it twice
        // notifies once. They are called outside the lock.
        if (removed) {
            for (DeviceChangeListener listener : listeners) {
                listener.deviceRemoved(device);
            }
        }
    }

    /**
     * Runs on the receiver thread until the socket is replaced or closed. Timeouts just loop
     * again, and any other I/O error ends the thread. Each packet is decoded as UTF-8 and handed
     * to onResponse with its arrival time.
     */
    private void receive(DatagramSocket current) {
        byte[] buffer = new byte[4096];
        while (socket == current && !current.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                current.receive(packet);
            } catch (SocketTimeoutException e) {
                continue;
            } catch (IOException e) {
                return;
            }
            // The text is copied out before the next receive, which reuses the same buffer.
            String data = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
            onResponse(new SsdpPacket(data, System.currentTimeMillis()));
        }
    }

    /**
     * Turns a search response into a device. An answer whose LOCATION is already known only
     * refreshes that device's packet. Otherwise the description is loaded, and the device is added
     * and announced to listeners.
     */
    private void onResponse(SsdpPacket packet) {
        String location = HttpHeaders.getValue("LOCATION", packet.getData());
        // A response without a LOCATION cannot be loaded, so it is ignored.
        if (location.isEmpty()) {
            return;
        }
        synchronized (devices) {
            for (Device known : devices) {
                if (known.location.equals(location)) {
                    known.setSsdpPacket(packet);
                    return;
                }
            }
        }
        // Loading goes over the network, so it happens outside the lock; a failed load drops the
        // response.
        Device device = Device.load(location);
        if (device == null) {
            return;
        }
        device.setSsdpPacket(packet);
        // Checked again by UDN under the lock, because the same device may answer from a second
        // location. In that case only its packet is refreshed and no listener is told.
        synchronized (devices) {
            for (Device known : devices) {
                if (known.getUdn().equalsIgnoreCase(device.getUdn())) {
                    known.setSsdpPacket(packet);
                    return;
                }
            }
            devices.add(device);
        }
        // Listeners are told outside the lock, on the receiver thread.
        for (DeviceChangeListener listener : listeners) {
            listener.deviceAdded(device);
        }
    }
}
