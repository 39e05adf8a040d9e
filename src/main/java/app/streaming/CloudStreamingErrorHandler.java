/*
 * Handles a failed cloud streaming detection for one url. It drops the url's entry from the
 * controller's lastDetectionTimes map, logs the exception message, and queues a WebBrowserTipsTask
 * for the holder through MainThreadPoster.
 */
package app.streaming;

import com.drasavik.main.ui.presenter.WebBrowserPresenter;

import app.log.MainThreadPoster;
import app.task3.WebBrowserHolder;
import app.task3.WebBrowserTipsTask;

import errors.ClientException2;

/**
 * 处理云流检测出错
 */
public final class CloudStreamingErrorHandler {

    public final SmoothCloudStreamingController smoothDownTaskController;

    public final WebBrowserHolder callback;
    public final String url;

    public CloudStreamingErrorHandler(SmoothCloudStreamingController smoothDownTaskController, String url, WebBrowserHolder callback) {
        this.smoothDownTaskController = smoothDownTaskController;
        this.url = url;
        this.callback = callback;
    }

    public final void onError(ClientException2 ex) {
        // Runs first, so the url's recorded detection time is gone even if the logging or posting
        // that follows throws.
        smoothDownTaskController.lastDetectionTimes.remove(url);


        WebBrowserHolder callback = this.callback;
        // getClass() acts only as a null check: a null holder throws here, after the map entry was
        // removed but before logging and posting.
        callback.getClass();

        WebBrowserPresenter.log.error("onError " + ex.getMessage(), null);

        MainThreadPoster.post(new WebBrowserTipsTask(callback,0));
    }
}
