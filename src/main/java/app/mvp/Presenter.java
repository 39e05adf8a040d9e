package app.mvp;

import android.os.Bundle;

import ui.MvpView;

/**
 * Presenter lifecycle: create, attach/detach a view, start/stop and destroy.
 */
public interface Presenter {
    
    void onCreate(Bundle savedInstanceState);
    
    void addListener(DestroyListener destroyListener);
    
    void attachView(MvpView view);
    
    void detachView();
    
    void onDestroy2();
    
    void start();
    
    void stop();
    
    /**
     * BasePresenter calls this once per onDestroy2, before its onDestroyed hook.
     */
    interface DestroyListener {
	void onDestroy();
    }
}
