package app.startup;

import com.drasavik.main.business.download.service.DownloadService;
import com.drasavik.main.ui.activity.SettingActivity;
import com.drasavik.main.ui.presenter.ChooseUploadFilePresenter;
import com.drasavik.main.ui.presenter.CloudDownloadTaskPresenter;
import com.drasavik.main.ui.presenter.CloudDrivePresenter;
import com.drasavik.main.ui.presenter.CloudUploadTaskPresenter;
import com.drasavik.main.ui.presenter.DownloadedFolderListPresenter;
import com.drasavik.main.ui.presenter.DownloadedListPresenter;
import com.drasavik.main.ui.presenter.DownloadingListPresenter;
import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;
import com.drasavik.main.ui.presenter.MainPresenter;
import com.drasavik.main.ui.presenter.WebBrowserPresenter;
import com.drasavik.main.ui.view.DownloadBottomSheetView;

import app.ads3.AdsSetupDelegate;
import app.billing2.LicenseStatusChangedEvent;
import app.download.ui.DownloadFromAppFragment;
import app.download.ui.DownloadedListFragment;
import app.download.ui.DownloadedParentListFragment;
import app.download.ui.WebBrowserFragment;
import app.download.ui.WebBrowserHomeFragment;
import app.download3.DownloadManager2;
import app.download3.DownloadTaskRetryController;
import app.download3.ImagePreDownloadController;
import app.download3.DownloadEvents;
import accelerate.AccelerateEndEvent;
import accelerate.AdCallbacks;
import accelerate.AccelerateTrialManager;
import app.ui.dialog.ImageVideoSelectFragment;
import storage.SdCardCheckedEvent;
import transfer.CloudLicenseInvalidEvent;
import cloud.DownloadStatus;
import model.AccountChangedEvent;
import appevents.SdCardStateChangedEvent;

import k60.a_2;
import k60.b_2;
import k60.c_2;
import k60.d_2;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Static lookup table from a subscriber class to its event handlers, filled once at class load.
 * Each handler is listed by method name and event class, and most entries add a ThreadMode and a
 * trailing 0.
 */
public final class EventBusSubscriberIndex implements c_2 {
    /**
     * Filled in the static block below and read by lookups afterwards. Class initialization
     * completes before any other thread can use the class.
     */
    public static final HashMap<Class<?>, b_2> SUBSCRIBER_INDEX;

    static {
        HashMap<Class<?>, b_2> hashMap = new HashMap<>();
        SUBSCRIBER_INDEX = hashMap;
        // Handler method names are plain strings, so the compiler does not catch a renamed method
        // in a subscriber class; the rename must be mirrored here. Each class appears once, and a
        // repeated put would silently replace the earlier entry.
        SUBSCRIBER_INDEX.put(DownloadService.class, new a_2(DownloadService.class, new d_2[]{new d_2("onDownloadTaskUpdate", DownloadManager2.DownloadTaskUpdateEvent.class, ThreadMode.BACKGROUND, 0)}));
        SUBSCRIBER_INDEX.put(DownloadedListFragment.class, new a_2(DownloadedListFragment.class, new d_2[]{new d_2("onLicenseStatusChangedEvent", LicenseStatusChangedEvent.class, ThreadMode.MAIN, 0), new d_2("onSDCardCheckedListener", SdCardCheckedEvent.class, ThreadMode.MAIN, 0)}));
        // BACKGROUND handlers, such as MainPresenter's download updates, run off the main thread
        // and must not touch views directly.
        SUBSCRIBER_INDEX.put(MainPresenter.class, new a_2(MainPresenter.class, new d_2[]{new d_2("onDownloadTaskUpdate", DownloadManager2.DownloadTaskUpdateEvent.class, ThreadMode.BACKGROUND, 0), new d_2("onAccelerateEndEventUpdate", AccelerateEndEvent.class, ThreadMode.BACKGROUND, 0)}));
        SUBSCRIBER_INDEX.put(DownloadedParentListFragment.class, new a_2(DownloadedParentListFragment.class, new d_2[]{new d_2("onNewDownloadedTaskIntoAlbum", DownloadManager2.NewTaskIntoAlbumEvent.class, ThreadMode.MAIN, 0), new d_2("onDownloadTaskChanged", DownloadManager2.DownloadTaskUpdateEvent.class, ThreadMode.MAIN, 0), new d_2("onShowVideoListener", ImageVideoSelectFragment.ValueHolder.class, ThreadMode.MAIN, 0)}));
        SUBSCRIBER_INDEX.put(AdsSetupDelegate.class, new a_2(AdsSetupDelegate.class, new d_2[]{new d_2("onLicenseStatusChangedEvent", LicenseStatusChangedEvent.class, ThreadMode.MAIN, 0)}));
        // One event type can use a different mode for each subscriber. DownloadTaskUpdateEvent is
        // MAIN here but BACKGROUND for DownloadService and MainPresenter.
        SUBSCRIBER_INDEX.put(DownloadedListPresenter.class, new a_2(DownloadedListPresenter.class, new d_2[]{new d_2("onDownloadTaskUpdate", DownloadManager2.DownloadTaskUpdateEvent.class, ThreadMode.MAIN, 0), new d_2("onLicenseStatusChangedEvent", LicenseStatusChangedEvent.class, ThreadMode.MAIN, 0)}));
        SUBSCRIBER_INDEX.put(DownloadFromAppFragment.class, new a_2(DownloadFromAppFragment.class, new d_2[]{new d_2("onLicenseStatusChangedEvent", LicenseStatusChangedEvent.class, ThreadMode.MAIN, 0)}));
        SUBSCRIBER_INDEX.put(DownloadTaskRetryController.class, new a_2(DownloadTaskRetryController.class, new d_2[]{new d_2("onDownloadTaskUpdate", DownloadManager2.DownloadTaskUpdateEvent.class, ThreadMode.BACKGROUND, 0)}));
        // CloudDrivePresenter gets DownloadStatus transfer updates in the background, while its
        // other handlers run on the main thread. CloudUploadTaskPresenter and
        // CloudDownloadTaskPresenter take the same event on MAIN.
        SUBSCRIBER_INDEX.put(CloudDrivePresenter.class, new a_2(CloudDrivePresenter.class, new d_2[]{new d_2("onAccountLicenseStatusChangedEvent", LicenseStatusChangedEvent.class, ThreadMode.MAIN, 0), new d_2("onCloudLicenseInvalidEvent", CloudLicenseInvalidEvent.class, ThreadMode.MAIN, 0), new d_2("onTransferUpdateEvent", DownloadStatus.class, ThreadMode.BACKGROUND, 0), new d_2("onShowVideoListener", CloudDrivePresenter.ShowVideoEvent.class, ThreadMode.MAIN, 0), new d_2("onAccountLoginChangedEvent", AccountChangedEvent.class, ThreadMode.MAIN, 0)}));
        SUBSCRIBER_INDEX.put(CloudUploadTaskPresenter.class, new a_2(CloudUploadTaskPresenter.class, new d_2[]{new d_2("onTransferUpdateEvent", DownloadStatus.class, ThreadMode.MAIN, 0)}));
        SUBSCRIBER_INDEX.put(ImageAndVideoDownloadSelectPresenter.class, new a_2(ImageAndVideoDownloadSelectPresenter.class, new d_2[]{new d_2("onImageDetectFinish", ImagePreDownloadController.EmptyHolder.class, ThreadMode.MAIN, 0), new d_2("onNotDownloadedCountUpdate", ImagePreDownloadController.PendingCountEvent.class, ThreadMode.MAIN, 0)}));
        SUBSCRIBER_INDEX.put(ChooseUploadFilePresenter.class, new a_2(ChooseUploadFilePresenter.class, new d_2[]{new d_2("onLicenseStatusChangedEvent", LicenseStatusChangedEvent.class, ThreadMode.MAIN, 0)}));
        SUBSCRIBER_INDEX.put(AccelerateTrialManager.class, new a_2(AccelerateTrialManager.class, new d_2[]{new d_2("onLicenseStatusChangedEvent", LicenseStatusChangedEvent.class, ThreadMode.MAIN, 0)}));
        SUBSCRIBER_INDEX.put(WebBrowserFragment.class, new a_2(WebBrowserFragment.class, new d_2[]{new d_2("onLicenseStatusChangedEvent", LicenseStatusChangedEvent.class, ThreadMode.MAIN, 0)}));
        SUBSCRIBER_INDEX.put(DownloadingListPresenter.class, new a_2(DownloadingListPresenter.class, new d_2[]{new d_2("onDownloadTaskUpdate", DownloadManager2.DownloadTaskUpdateEvent.class, ThreadMode.BACKGROUND, 0), new d_2("onRetryTaskUpdate", DownloadTaskRetryController.RetryClearedEvent.class, ThreadMode.BACKGROUND, 0), new d_2("onLicenseStatusChangedEvent", LicenseStatusChangedEvent.class, ThreadMode.MAIN, 0), new d_2("onAccelerateStatusChangeEvent", AdCallbacks.class, ThreadMode.MAIN, 0)}));
        // These entries give only a method name and an event class, with no ThreadMode or trailing
        // argument. WebBrowserPresenter and DownloadBottomSheetView use the same short form.
        SUBSCRIBER_INDEX.put(ImageVideoSelectFragment.class, new a_2(ImageVideoSelectFragment.class, new d_2[]{new d_2("onVideoUrlUpdated", DownloadEvents.VideoUrlEvent.class), new d_2("onImageUrlUpdated", ImagePreDownloadController.StringPair.class), new d_2("onDownloadStateUpdate", DownloadEvents.DownloadStateEvent.class)}));
        SUBSCRIBER_INDEX.put(DownloadedFolderListPresenter.class, new a_2(DownloadedFolderListPresenter.class, new d_2[]{new d_2("onDownloadTaskUpdate", DownloadManager2.DownloadTaskUpdateEvent.class, ThreadMode.MAIN, 0), new d_2("onLicenseStatusChangedEvent", LicenseStatusChangedEvent.class, ThreadMode.MAIN, 0)}));
        SUBSCRIBER_INDEX.put(WebBrowserPresenter.class, new a_2(WebBrowserPresenter.class, new d_2[]{new d_2("onLicenseStatusChangedEvent", LicenseStatusChangedEvent.class, ThreadMode.MAIN, 0), new d_2("onVideoResultRemovedEvent", DownloadEvents.VideoResultRemovedEvent.class), new d_2("onVideoDetectedEvent", DownloadEvents.VideoDetectedEvent.class), new d_2("onValidFileDownloadedEvent", ImagePreDownloadController.StringPair.class), new d_2("onVideoUrlUpdatedEvent", DownloadEvents.VideoUrlEvent.class)}));
        SUBSCRIBER_INDEX.put(WebBrowserHomeFragment.class, new a_2(WebBrowserHomeFragment.class, new d_2[]{new d_2("onLicenseStatusChangedEvent", LicenseStatusChangedEvent.class, ThreadMode.MAIN, 0)}));
        SUBSCRIBER_INDEX.put(CloudDownloadTaskPresenter.class, new a_2(CloudDownloadTaskPresenter.class, new d_2[]{new d_2("onTransferUpdateEvent", DownloadStatus.class, ThreadMode.MAIN, 0)}));
        SUBSCRIBER_INDEX.put(DownloadBottomSheetView.class, new a_2(DownloadBottomSheetView.class, new d_2[]{new d_2("onValidFileDownloadedEvent", ImagePreDownloadController.StringPair.class), new d_2("onVideoUrlUpdatedEvent", DownloadEvents.VideoUrlEvent.class)}));
        SUBSCRIBER_INDEX.put(SettingActivity.class, new a_2(SettingActivity.class, new d_2[]{new d_2("onSdCardStateChangedEvent", SdCardStateChangedEvent.class, ThreadMode.MAIN, 0)}));
    }

    /**
     * Looks up exactly this class. Any class not listed gets null, including subclasses of a
     * listed class.
     */
    @Override
    public final b_2 a(Class<?> cls) {
        b_2 subscriberInfo = SUBSCRIBER_INDEX.get(cls);
        if (subscriberInfo != null) {
            return subscriberInfo;
        }
        return null;
    }
}
