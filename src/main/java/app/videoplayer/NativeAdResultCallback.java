/*
 * Receives a Long result from an asynchronous call and posts it to the presenter's handler,
 * together with the presenter and callback, inside a LongResultRunnable. Nothing is delivered
 * directly from this callback.
 */
package app.videoplayer;

import app.media.LongResultRunnable;
import videoplayer.api.Consumer2;

public final class NativeAdResultCallback implements Consumer2 {
    public final RemoteVideoPlayer presenter;
    public final Callback<Long> ad;

    public NativeAdResultCallback(RemoteVideoPlayer presenter, Callback<Long> ad) {
        this.presenter = presenter;
        this.ad = ad;
    }

    @Override
    public void accept(Object result) {
        Long code = (Long) result;
        presenter.handler.post(new LongResultRunnable(presenter, code, ad, 2));
    }
}
