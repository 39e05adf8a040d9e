/*
 * Holds a counter incremented under the object's lock, next to a slot for a delivery task.
 */
package com.unity3d.scar.adapter.common;

import signals.BaseSignalCollector;

public final class a_2 {
    public int a = 0;

    public BaseSignalCollector.DeliveryTask b;

    public final synchronized void a() {
        this.a++;
    }
}
