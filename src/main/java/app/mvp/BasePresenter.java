/*
 * Presenter base whose final lifecycle methods forward to empty hooks that subclasses override. It
 * holds the attached view, destroy listeners and a main-thread handler.
 */
package app.mvp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.concurrent.CopyOnWriteArrayList;

import ui.MvpView;

/**
 * Base presenter that forwards lifecycle calls to overridable hooks.
 */
public class BasePresenter<V extends MvpView> implements Presenter {
    /**
     * Stored untyped. getView casts it back to V.
     */
    @Nullable
    public Object view;
    
    /**
     * Copy-on-write, so a listener may add listeners while onDestroy2 iterates without a
     * ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<DestroyListener> listeners = new CopyOnWriteArrayList<>();
    
    /**
     * Bound to the main looper. detachView clears everything still queued on it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    
    @Override
    public final void onCreate(Bundle bundle) {
	Thread.currentThread();
	onCreated();
    }
    
    public void onCreated() {
    }
    
    public void onDestroyed() {
    }
    
    public void onDetached() {
    }
    
    public void onViewAttached(V view) {
    }
    
    public void onStarted() {
    }
    
    public void onStopped() {
    }
    
    @Override
    public final void addListener(DestroyListener destroyListener) {
	listeners.add(destroyListener);
    }
    
    @Override
    public final void attachView(MvpView view) {
	this.view = view;
	// The cast is unchecked, so a view of the wrong type fails only where a subclass's hook uses
	// it as V.
	onViewAttached((V)view);
    }
    
    @Override
    public final void detachView() {
	// The hook runs before view is cleared, so onDetached can still reach the view.
	onDetached();
	// A null token removes every pending callback and message, so none run against the detached
	// view.
	mainHandler.removeCallbacksAndMessages(null);
	view = null;
    }
    
    @Override
    public final void onDestroy2() {
	// Listeners run before the onDestroyed hook.
	for (DestroyListener destroyListener : listeners) {
	    destroyListener.onDestroy();
	}
	onDestroyed();
    }
    
    @Override
    public final void start() {
	onStarted();
    }
    
    @Override
    public final void stop() {
	onStopped();
    }

    /**
     * The attached view, or null when none is attached.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public V getView() {
        return (V) view;
    }
}
