/*
 * Runnable that carries one of three posted actions, chosen by its int kind and run with two
 * untyped arguments cast per case. Kind 0 hands a listener and a Throwable to UnityAds.e, kind 1
 * reads the routed audio device and posts it to the routing listener's handler, and any other kind
 * passes an EditText to the input view tracker under a crash guard.
 */
package com.unity3d.ads;

import android.media.AudioDeviceInfo;
import android.media.AudioRouting;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.ironsource.pi_2;

import media.AudioRoutingMonitor;

import safety.CrashShield;

import tracking.InputViewTracker;

public final class c_2 implements Runnable {
    /**
     * a selects the branch in run; b and c must have the types that branch casts to, or run throws
     * ClassCastException.
     */
    public final int a;
    public final Object b;
    public final Object c;

    public c_2(int kind, Object first, Object second) {
        this.a = kind;
        this.b = first;
        this.c = second;
    }

    // The kind chosen at construction decides which posted action runs.
    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                UnityAds.e((IUnityAdsInitializationListener) this.b, (Throwable) this.c);
                return;
            case 1:
                AudioRoutingMonitor.RoutingListener routingListener = (AudioRoutingMonitor.RoutingListener) this.b;
                AudioDeviceInfo routedDevice = ((AudioRouting) this.c).getRoutedDevice();
                Handler handler = routingListener.handler;
                // A null routed device posts nothing, so the listener hears only about real
                // devices.
                if (routedDevice == null) {
                    return;
                }
                handler.post(new pi_2(2, routingListener, routedDevice));
                return;
            default:
                View view = (View) this.b;
                InputViewTracker tracker = (InputViewTracker) this.c;
                // Once CrashShield marks InputViewTracker as crashing the action is skipped, and
                // any Throwable from tracking goes to CrashShield instead of escaping the posted
                // runnable.
                if (CrashShield.isCrashing(InputViewTracker.class)) {
                    return;
                }
                try {
                    // Views other than EditText are ignored.
                    if (view instanceof EditText) {
                        tracker.trackView(view);
                        return;
                    }
                    return;
                } catch (Throwable th) {
                    CrashShield.handleThrowable(InputViewTracker.class, th);
                    return;
                }
        }
    }
}
