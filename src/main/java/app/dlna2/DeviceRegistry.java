/*
 * Process-wide holder, built in the static block, of the found-devices list and an optional
 * listener. The device listener locks INSTANCE while it reads or changes them.
 */
package app.dlna2;

import app.dlna.HandlerHolder;

import java.util.ArrayList;

public final class DeviceRegistry {
    public static final DeviceRegistry INSTANCE;
    public ArrayList devices;
    public HandlerHolder listener;

    static {
        DeviceRegistry reg = new DeviceRegistry();
        reg.devices = new ArrayList();
        INSTANCE = reg;
    }
}
