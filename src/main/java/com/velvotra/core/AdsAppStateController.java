/*
 * Keeps one process-wide object that observes the whole app's lifecycle and passes each process
 * resume and pause on to every registered AppStateListener as a foreground or background event.
 * getInstance creates the object on first use, and that constructor registers it with
 * ProcessLifecycleOwner. A separate static check reads the process importance directly and does
 * not depend on the observer.
 */
package com.velvotra.core;

import adcore.AppStateListener;

import android.app.ActivityManager;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.ArrayList;

import core.Logger;

public class AdsAppStateController implements DefaultLifecycleObserver {
    public static final Logger LOG = new Logger("AdsAppStateController");
    /**
     * Volatile so that the unlocked null check in getInstance sees a fully built instance
     * published by another thread.
     */
    public static volatile AdsAppStateController inst;

    public final ArrayList<AppStateListener> listeners = new ArrayList<>();

    private AdsAppStateController() {
        // Registration happens here, so only the single instance built by getInstance ever
        // observes the process.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public static AdsAppStateController getInstance() {
        if (inst == null) {
            synchronized (AdsAppStateController.class) {
                if (inst == null) {
                    inst = new AdsAppStateController();
                }
            }
        }
        return inst;
    }

    public static boolean isAppInForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        // Counts both FOREGROUND and VISIBLE importance as foreground, so a process with a visible
        // but unfocused window still returns true.
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
                info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        LOG.info("==> onResume");
        ArrayList<AppStateListener> listeners = this.listeners;
        // Listeners are called in the order they were added to the list.
        for (AppStateListener listener : listeners) {
            listener.onAppForeground();
        }
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        LOG.info("==> onPause");
        ArrayList<AppStateListener> listeners = this.listeners;
        for (AppStateListener listener : listeners) {
            listener.onAppBackground();
        }
    }
}
