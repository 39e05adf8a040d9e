/*
 * getAllIdentities() is called before the lock is taken. The three selection collections are then
 * cleared and refilled entirely inside synchronized(adapter.lock), so code holding the same lock
 * never sees them half filled. Only after the lock is released does a main-looper Handler post run
 * the callback and then changeListener.
 */
package com.applovin.impl;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import app.ads.recycler.SelectionAdapter;

/**
 * The select-all task of a SelectionAdapter (kind 1), run on its executor: every identity is
 * selected under the adapter lock, then the callback and the change listener run on the main
 * thread.
 */
public final class ka_2 implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;

    public ka_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (kind != 1) {
            return;
        }
        SelectionAdapter<Object> adapter = (SelectionAdapter<Object>) first;
        SelectionAdapter.SelectionActionCallback callback = (SelectionAdapter.SelectionActionCallback) second;
        List<Object> identities = adapter.getAllIdentities();
        synchronized (adapter.lock) {
            adapter.selectedIds.clear();
            adapter.selectedItems.clear();
            adapter.selectedPositions.clear();
            for (int i = 0; i < identities.size(); i++) {
                Object identity = identities.get(i);
                // When add reports an identity already present by returning false, that repeat is
                // left out of items and positions; for example, identities [a, b, a] record
                // positions 0 and 1 only.
                if (adapter.selectedIds.add(identity)) {
                    adapter.selectedItems.add(identity);
                    adapter.selectedPositions.add(i);
                }
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            // The callback may be null; the change listener still fires.
            if (callback != null) {
                callback.onComplete();
            }
            if (adapter.changeListener != null) {
                adapter.changeListener.onSelectionChanged();
            }
        });
    }
}
