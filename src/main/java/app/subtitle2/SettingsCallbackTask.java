/*
 * Delivers one of three results chosen by kind, casting target and extra to what that kind
 * expects. Kind 0 hands a SubtitleSettingsInfo to a SubtitleSettingsListener, and kind 1 passes
 * DownloadTaskData to the presenter's TaskView. Any other value forwards a string and a Bundle to
 * r_2. A target or extra of the wrong type for its kind throws ClassCastException when run.
 */
package app.subtitle2;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.facebook.appevents.r_2;
import com.welvelix.thvideoplayer.model.SubtitleSettingsInfo;
import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.presenter.DownloadTaskPhotoViewPresenter;

import safety.CrashGuard;
import app.ui.callback2.TaskView;

public final class SettingsCallbackTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Parcelable extra;

    public SettingsCallbackTask(Object target, Parcelable extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                SubtitleSettingsListener subtitleSettingsListener = (SubtitleSettingsListener) this.target;
                SubtitleSettingsInfo subtitleSettingsInfo = (SubtitleSettingsInfo) this.extra;
                subtitleSettingsListener.onSettingsLoaded(subtitleSettingsInfo);
                break;
            }
            case 1: {
                DownloadTaskPhotoViewPresenter presenter = (DownloadTaskPhotoViewPresenter) this.target;
                DownloadTaskData data = (DownloadTaskData) this.extra;
                TaskView view = (TaskView) presenter.view;
                // The view may be detached, in which case the update is dropped.
                if (view != null) view.updateTask(data);
                break;
            }
            default: {
                String str = (String) this.target;
                Bundle bundle = (Bundle) this.extra;
                // If CrashGuard already reports r_2 as crashing, nothing is sent. Any Throwable
                // from the call is handed to CrashGuard instead of escaping run.
                if (CrashGuard.isCrashing(r_2.class)){
                    return;
                }
                try {
                    Context context = com.facebook.c_2.a();
                    new r_2(context, (String) null).d(bundle, str);
                } catch (Throwable e) {
                    CrashGuard.handleThrowable(r_2.class, e);
                }
            }
        }
    }
}
