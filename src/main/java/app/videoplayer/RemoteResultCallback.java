package app.videoplayer;

import com.ironsource.ki_2;
import videoplayer.api.Consumer2;

public final class RemoteResultCallback implements Consumer2 {
    public final RemoteVideoPlayer presenter;
    public final RenameDialogFragment listener;

    public RemoteResultCallback(RemoteVideoPlayer presenter, RenameDialogFragment listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public void accept(Object result) {
        // The result is cast to Long and posted, with the presenter and listener, to the handler.
        Long position = (Long) result;
        presenter.handler.post(new ki_2(presenter, position, listener, 2));
    }
}
