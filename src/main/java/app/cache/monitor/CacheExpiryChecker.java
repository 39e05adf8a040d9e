/*
 * Removes devices from a control point's device list once their SSDP advertisement has outlived
 * its lease. The run loop sleeps for the control point's expiry interval and then copies the
 * device list into an array. For each device it compares the age of the last SSDP packet with a
 * lease taken from that packet's Cache-Control max-age plus 60 seconds of grace. Expired devices
 * are removed through the control point. The loop keeps going only while the current thread is the
 * one stored in thread, so clearing or replacing that field ends it after the next sleep.
 */
package app.cache.monitor;

import debug.Debug;

import http.HttpHeaders;

import ssdp.SsdpPacket;

import a60.ControlPoint;
import a60.Device;

public final class CacheExpiryChecker implements Runnable {
    public ControlPoint cache;
    public Thread thread;

    @Override
    public final void run() {
        ControlPoint controlPoint = this.cache;
        // The interval is in seconds, so a value of 60 becomes a 60000 ms sleep.
        long j = controlPoint.expiryCheckInterval * 1000L;
        while (Thread.currentThread() == this.thread) {
            try {
                Thread.sleep(j);
            } catch (InterruptedException unused) {
            }
            ControlPoint.DeviceList deviceList = controlPoint.getDeviceList();
            int size = deviceList.size();
            // The loop below removes devices from a copy, not from the live list it is walking.
            Device[] devices = new Device[size];
            for (int i = 0; i < size; i++) {
                devices[i] = deviceList.get(i);
            }
            for (int i = 0; i < size; i++) {
                Device device = devices[i];
                long currentTimeMillis = System.currentTimeMillis();
                SsdpPacket packet = device.getSsdpPacket();
                // A missing packet counts as timestamp 0, so its age is the number of seconds
                // since the epoch, which is far past any lease. A packet stamped 90 s ago gives an
                // age of 90.
                long ageSeconds = (currentTimeMillis - (packet != null ? packet.timeStamp : 0L)) / 1000L;
                SsdpPacket latestPacket = device.getSsdpPacket();
                int leaseTime;
                if (latestPacket != null) {
                    String cacheControl = HttpHeaders.getValue("Cache-Control", latestPacket.getData());
                    int maxAgeIndex = cacheControl.indexOf("max-age");
                    if (maxAgeIndex >= 0) {
                        int endIndex = cacheControl.indexOf(',', maxAgeIndex);
                        if (endIndex < 0) {
                            endIndex = cacheControl.length();
                        }
                        try {
                            // Parses the text between the '=' after max-age and the next comma or
                            // the end, so "max-age=1800, public" yields 1800. A malformed value is
                            // logged and becomes 0, which leaves only the 60 s grace.
                            leaseTime = Integer.parseInt(cacheControl.substring(cacheControl.indexOf("=", maxAgeIndex) + 1, endIndex).trim());
                        } catch (Exception e) {
                            Debug.warning(e);
                            leaseTime = 0;
                        }
                    } else {
                        leaseTime = 0;
                    }
                } else {
                    device.getLeaseTime();
                    leaseTime = 1800;
                }
                // Allow 60 seconds of grace past the advertised lease
                leaseTime += 60;
                // With max-age 1800 the limit is 1860 s, so a device last heard 1900 s ago is
                // removed.
                if (leaseTime < ageSeconds) {
                    devices[i].node.get("friendlyName");
                    Debug debug = Debug.instance;
                    controlPoint.removeDevice(devices[i]);
                }
            }
        }
    }
}
