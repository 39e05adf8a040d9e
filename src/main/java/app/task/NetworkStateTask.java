/*
 * A Runnable that carries a target and an argument, with kind picking the job. Kinds 0 and 1 call
 * N5.a and ShowOperationState.d. Kind 2 classifies the active connection into a network type code
 * for NetworkTypeMonitor. Other kinds read the download database and post main-thread work that
 * depends on how many item ids were given.
 */
package app.task;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.task3.ListActionRunnable;

import app.log.Logger2;
import app.log.MainThreadPoster;

import com.inmobi.media.N5;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.presenter.DownloadedListPresenter;

import app.deviceinfo.DeviceInfo;
import connectivity.NetworkTypeMonitor;

import app.download.database.DownloadTaskDao;

public final class NetworkStateTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public NetworkStateTask(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.arg = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                N5.a((Integer) this.target, (Context) this.arg);
                return;
            case 1:
                ShowOperationState.d((ShowOperationState) this.target, (UnityAds.UnityAdsShowCompletionState) this.arg);
                return;
            case 2:
                NetworkTypeMonitor.Receiver receiver = (NetworkTypeMonitor.Receiver) this.target;
                Context context = (Context) this.arg;
                NetworkTypeMonitor networkTypeMonitor = receiver.outer;
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                // maps the active connection to a network type code
                int networkType = 2;
                // A break out of resolved keeps the code set so far. A break out of unknown, or
                // reaching its end, sets the code to 0. The starting 2 survives only for type 1
                // and subtype 18.
                resolved:
                {
                    unknown:
                    {
                        if (connectivityManager != null) {
                            NetworkInfo activeNetworkInfo;
                            try {
                                activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                            } catch (SecurityException e) {
                                break unknown;
                            }
                            // No active network, or one that is not connected, gives code 1.
                            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                                networkType = 1;
                                break resolved;
                            }
                            int type = activeNetworkInfo.getType();
                            // Type values follow ConnectivityManager, where 0 is mobile and 1 is
                            // Wi-Fi. Types 0, 4 and 5 go on to the subtype switch, 1 keeps 2, 6
                            // gives 5, 9 gives 7, and any other type gives 8.
                            if (type != 0) {
                                if (type == 1) {
                                    break resolved;
                                }
                                if (type != 4 && type != 5) {
                                    if (type != 6) {
                                        if (type != 9) {
                                            networkType = 8;
                                            break resolved;
                                        }
                                        networkType = 7;
                                        break resolved;
                                    }
                                    networkType = 5;
                                    break resolved;
                                }
                            }
                            // Subtypes follow TelephonyManager network types. Subtypes 1 or 2 give
                            // 3, the listed values from 3 to 17 give 4, 13 (LTE) gives 5, 18 keeps
                            // 2, and unlisted values such as 16 give 6.
                            switch (activeNetworkInfo.getSubtype()) {
                                case 1:
                                case 2:
                                    networkType = 3;
                                    break resolved;
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 14:
                                case 15:
                                case 17:
                                    networkType = 4;
                                    break resolved;
                                case 13:
                                    networkType = 5;
                                    break resolved;
                                case 18:
                                    break resolved;
                                case 20:
                                    // Subtype 20 (NR) gives 9 from API 29. On older versions the
                                    // plain break leaves only the switch, and the code falls
                                    // through to 0.
                                    if (DeviceInfo.sdkVersion >= 29) {
                                        networkType = 9;
                                        break resolved;
                                    }
                                    break;
                                default:
                                    networkType = 6;
                                    break resolved;
                            }
                        }
                    }
                    networkType = 0;
                }
                // From API 31, a code of 5 is not applied here but is passed with the monitor to
                // DisplayInfoHelper.register. Every other code, and every code on older versions,
                // goes to updateNetworkType.
                if (DeviceInfo.sdkVersion >= 31 && networkType == 5) {
                    NetworkTypeMonitor.DisplayInfoHelper.register(context, networkTypeMonitor);
                } else {
                    networkTypeMonitor.updateNetworkType(networkType);
                }
                return;
            default:
                DownloadedListPresenter presenter = (DownloadedListPresenter) this.target;
                long[] ids = (long[]) this.arg;
                Logger2 logger = DownloadedListPresenter.logger;
                // The id count picks the posted work. No ids posts an e0_2 of kind 2 with the
                // presenter. One id posts a ListActionRunnable with two flags from the stored
                // record. More ids post an a_2 with the array.
                if (ids.length == 0) {
                    MainThreadPoster.post(new com.applovin.impl.sdk.e0_2(presenter, 2));
                } else if (ids.length == 1) {
                    DownloadTaskDao downloadController = presenter.taskManager.taskDao;
                    long id = ids[0];
                    // The database lookup runs on this task's thread before posting, so the
                    // main-thread runnable receives only the ids and flags.
                    DownloadTaskData data = downloadController.getById(id);
                    // A missing record counts as not favourite and in no album (the row's
                    // is_favourite is read into isHidden, its album_id into pauseTime).
                    boolean enabled = data != null && data.isHidden;
                    boolean hasDuration = data != null && data.pauseTime > 0L;
                    MainThreadPoster.post(new ListActionRunnable(presenter, ids, enabled, hasDuration, 0));
                } else {
                    MainThreadPoster.post(new com.unity3d.services.banners.view.a_2(presenter, ids));
                }
                return;
        }
    }
}
