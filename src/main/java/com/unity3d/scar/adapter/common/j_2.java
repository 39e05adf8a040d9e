/*
 * Abstract f_2 base holding state its subclasses share: a concurrent map, a signal collector, an
 * ad shower and the handler factory fixed at construction.
 */
package com.unity3d.scar.adapter.common;

import java.util.concurrent.ConcurrentHashMap;

import ads.AdShower;

import signals.BaseSignalCollector;

public abstract class j_2 implements f_2 {
    public AdShower c;

    public final ConcurrentHashMap b = new ConcurrentHashMap();
    public BaseSignalCollector a;

    public final d_2<k_2> d;

    public j_2(d_2<k_2> handlerFactory) {
        this.d = handlerFactory;
    }
}
