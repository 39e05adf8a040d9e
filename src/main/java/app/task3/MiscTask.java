/*
 * Runnable that runs one of three unrelated jobs chosen by kind, with the payload cast to the type
 * each job needs. Kind 0 refreshes the folder view of an AlbumPresenter. Kind 1 shows notification
 * 1004 using a DownloadManager2's context. Any other kind runs proxy-notification setup on a
 * FirebaseMessaging instance.
 */
package app.task3;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.util.PlatformVersion;
import com.google.firebase.messaging.FirebaseMessaging;
import com.drasavik.main.ui.presenter.AlbumPresenter;

import app.bridge.ProxiedNotificationListener;
import app.download3.DownloadManager2;
import notification.DownloadNotifier;
import app.ui.callback2.FolderView;
import async.ListenerExecutor;
import proxy.ProxyInitializer;
import proxy.ProxyPreferences;
import proxy.RetentionSavedListener;
import proxy.RpcClient;

public final class MiscTask implements Runnable {
    public final int kind;
    public final Object payload;

    public MiscTask(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int kindLocal = this.kind;
        Object payloadLocal = this.payload;
        // A payload of the wrong type for its kind fails with ClassCastException.
        switch (kindLocal) {
            case 0:
                FolderView folderView = (FolderView) ((AlbumPresenter) payloadLocal).view;
                if (folderView == null) {
                    return;
                }
                folderView.refreshFolder();
                return;
            case 1:
                DownloadNotifier.showNotification(1004, ((DownloadManager2) payloadLocal).context);
                return;
            default:
                FirebaseMessaging messaging = (FirebaseMessaging) payloadLocal;
                Context context = messaging.c;
                ProxyInitializer.initialize(context);
                RpcClient installationSharedPrefs = messaging.d;
                boolean autoInitEnabled = messaging.f();
                // On Q and later, the retention flag is sent only when no value is stored yet or
                // the stored value differs from the current flag. A RetentionSavedListener
                // receives the success.
                if (PlatformVersion.isAtLeastQ()) {
                    SharedPreferences sharedPrefs = ProxyPreferences.getPreferences(context);
                    if (!sharedPrefs.contains("proxy_retention") || sharedPrefs.getBoolean("proxy_retention", false) != autoInitEnabled) {
                        installationSharedPrefs.rpc.setRetainProxiedNotifications(autoInitEnabled).addOnSuccessListener(new ListenerExecutor(), new RetentionSavedListener(context, autoInitEnabled));
                    }
                }
                // When messaging.f() returns true, proxied notification data is requested, and a
                // ProxiedNotificationListener is run on messaging.g.
                if (messaging.f()) {
                    installationSharedPrefs.rpc.getProxiedNotificationData().addOnSuccessListener(messaging.g, new ProxiedNotificationListener(messaging));
                }
                return;
        }
    }
}
