/*
 * Gives EventBus a ready-made table of subscriber classes and their handler methods, so
 * registering one of these classes reads its handlers from SUBSCRIBER_INDEX instead of scanning it
 * by reflection. The static block fills the map once at class load, and getSubscriberInfo only
 * reads it. Every entry passes true for shouldCheckSuperclass, so EventBus then moves on to each
 * superclass and looks it up here or by reflection. Handlers are found on the subscriber by name
 * and event class, so renaming a method without updating its string makes registration throw an
 * EventBusException.
 */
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

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Static lookup table from a subscriber class to its event handlers, filled once at class load.
 * Each handler is listed by method name and event class, and most entries add a ThreadMode, a
 * priority of 0 and a false sticky flag.
 */
public final class EventBusSubscriberIndex implements SubscriberInfoIndex {
    public static final HashMap<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // The map is filled entirely inside class initialization, so any caller of
        // getSubscriberInfo sees every entry.
        HashMap<Class<?>, SubscriberInfo> hashMap = new HashMap<>();
        SUBSCRIBER_INDEX = hashMap;
        // BACKGROUND means that when the event is posted from the main thread, EventBus runs this
        // handler on a background thread, one event at a time. When it is posted from any other
        // thread, the handler runs right there.
        SUBSCRIBER_INDEX.put(DownloadService.class, new SimpleSubscriberInfo(DownloadService.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onDownloadTaskUpdate", DownloadManager2.DownloadTaskUpdateEvent.class, ThreadMode.BACKGROUND, 0, false)}));
        // Each SubscriberMethodInfo binds one method to one event type. Here there are two, both
        // on MAIN, which is the Android main thread.
        SUBSCRIBER_INDEX.put(DownloadedListFragment.class, new SimpleSubscriberInfo(DownloadedListFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onLicenseStatusChangedEvent", LicenseStatusChangedEvent.class, ThreadMode.MAIN, 0, false), new SubscriberMethodInfo("onSDCardCheckedListener", SdCardCheckedEvent.class, ThreadMode.MAIN, 0, false)}));
        // DownloadTaskUpdateEvent is listed for several classes, so one post reaches each
        // registered instance of them, each under its own thread mode.
        SUBSCRIBER_INDEX.put(MainPresenter.class, new SimpleSubscriberInfo(MainPresenter.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onDownloadTaskUpdate", DownloadManager2.DownloadTaskUpdateEvent.class, ThreadMode.BACKGROUND, 0, false), new SubscriberMethodInfo("onAccelerateEndEventUpdate", AccelerateEndEvent.class, ThreadMode.BACKGROUND, 0, false)}));
        // Handler names belong to each class: this one takes DownloadTaskUpdateEvent as
        // onDownloadTaskChanged, and only that name is looked up here.
        SUBSCRIBER_INDEX.put(DownloadedParentListFragment.class, new SimpleSubscriberInfo(DownloadedParentListFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onNewDownloadedTaskIntoAlbum", DownloadManager2.NewTaskIntoAlbumEvent.class, ThreadMode.MAIN, 0, false), new SubscriberMethodInfo("onDownloadTaskChanged", DownloadManager2.DownloadTaskUpdateEvent.class, ThreadMode.MAIN, 0, false), new SubscriberMethodInfo("onShowVideoListener", ImageVideoSelectFragment.ValueHolder.class, ThreadMode.MAIN, 0, false)}));
        // All twelve entries that name LicenseStatusChangedEvent deliver it on MAIN, so those
        // handlers run on the main thread.
        SUBSCRIBER_INDEX.put(AdsSetupDelegate.class, new SimpleSubscriberInfo(AdsSetupDelegate.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onLicenseStatusChangedEvent", LicenseStatusChangedEvent.class, ThreadMode.MAIN, 0, false)}));
        // Thread mode belongs to the handler, not the event: DownloadTaskUpdateEvent arrives here
        // on MAIN but on BACKGROUND for DownloadService and MainPresenter.
        SUBSCRIBER_INDEX.put(DownloadedListPresenter.class, new SimpleSubscriberInfo(DownloadedListPresenter.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onDownloadTaskUpdate", DownloadManager2.DownloadTaskUpdateEvent.class, ThreadMode.MAIN, 0, false), new SubscriberMethodInfo("onLicenseStatusChangedEvent", LicenseStatusChangedEvent.class, ThreadMode.MAIN, 0, false)}));
        SUBSCRIBER_INDEX.put(DownloadFromAppFragment.class, new SimpleSubscriberInfo(DownloadFromAppFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onLicenseStatusChangedEvent", LicenseStatusChangedEvent.class, ThreadMode.MAIN, 0, false)}));
        // Same event and mode as the DownloadService entry, so both take each update on the
        // background path.
        SUBSCRIBER_INDEX.put(DownloadTaskRetryController.class, new SimpleSubscriberInfo(DownloadTaskRetryController.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onDownloadTaskUpdate", DownloadManager2.DownloadTaskUpdateEvent.class, ThreadMode.BACKGROUND, 0, false)}));
        // This entry has five handlers with mixed modes. DownloadStatus arrives here on BACKGROUND
        // but on MAIN for CloudUploadTaskPresenter and CloudDownloadTaskPresenter.
        SUBSCRIBER_INDEX.put(CloudDrivePresenter.class, new SimpleSubscriberInfo(CloudDrivePresenter.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onAccountLicenseStatusChangedEvent", LicenseStatusChangedEvent.class, ThreadMode.MAIN, 0, false), new SubscriberMethodInfo("onCloudLicenseInvalidEvent", CloudLicenseInvalidEvent.class, ThreadMode.MAIN, 0, false), new SubscriberMethodInfo("onTransferUpdateEvent", DownloadStatus.class, ThreadMode.BACKGROUND, 0, false), new SubscriberMethodInfo("onShowVideoListener", CloudDrivePresenter.ShowVideoEvent.class, ThreadMode.MAIN, 0, false), new SubscriberMethodInfo("onAccountLoginChangedEvent", AccountChangedEvent.class, ThreadMode.MAIN, 0, false)}));
        SUBSCRIBER_INDEX.put(CloudUploadTaskPresenter.class, new SimpleSubscriberInfo(CloudUploadTaskPresenter.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onTransferUpdateEvent", DownloadStatus.class, ThreadMode.MAIN, 0, false)}));
        // Both event types are nested in ImagePreDownloadController. Each handler's parameter type
        // must match its class exactly, because lookup uses getDeclaredMethod with that event
        // class.
        SUBSCRIBER_INDEX.put(ImageAndVideoDownloadSelectPresenter.class, new SimpleSubscriberInfo(ImageAndVideoDownloadSelectPresenter.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onImageDetectFinish", ImagePreDownloadController.EmptyHolder.class, ThreadMode.MAIN, 0, false), new SubscriberMethodInfo("onNotDownloadedCountUpdate", ImagePreDownloadController.PendingCountEvent.class, ThreadMode.MAIN, 0, false)}));
        // This entry and the next two hold only the LicenseStatusChangedEvent handler.
        SUBSCRIBER_INDEX.put(ChooseUploadFilePresenter.class, new SimpleSubscriberInfo(ChooseUploadFilePresenter.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onLicenseStatusChangedEvent", LicenseStatusChangedEvent.class, ThreadMode.MAIN, 0, false)}));
        SUBSCRIBER_INDEX.put(AccelerateTrialManager.class, new SimpleSubscriberInfo(AccelerateTrialManager.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onLicenseStatusChangedEvent", LicenseStatusChangedEvent.class, ThreadMode.MAIN, 0, false)}));
        SUBSCRIBER_INDEX.put(WebBrowserFragment.class, new SimpleSubscriberInfo(WebBrowserFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onLicenseStatusChangedEvent", LicenseStatusChangedEvent.class, ThreadMode.MAIN, 0, false)}));
        // This subscriber is called from two threads. The first two handlers take the background
        // path and the last two run on MAIN, so fields that both pairs touch are reached from both
        // threads.
        SUBSCRIBER_INDEX.put(DownloadingListPresenter.class, new SimpleSubscriberInfo(DownloadingListPresenter.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onDownloadTaskUpdate", DownloadManager2.DownloadTaskUpdateEvent.class, ThreadMode.BACKGROUND, 0, false), new SubscriberMethodInfo("onRetryTaskUpdate", DownloadTaskRetryController.RetryClearedEvent.class, ThreadMode.BACKGROUND, 0, false), new SubscriberMethodInfo("onLicenseStatusChangedEvent", LicenseStatusChangedEvent.class, ThreadMode.MAIN, 0, false), new SubscriberMethodInfo("onAccelerateStatusChangeEvent", AdCallbacks.class, ThreadMode.MAIN, 0, false)}));
        // The two-argument SubscriberMethodInfo constructor means ThreadMode.POSTING, priority 0
        // and not sticky, so these handlers run at once on whatever thread posted the event.
        SUBSCRIBER_INDEX.put(ImageVideoSelectFragment.class, new SimpleSubscriberInfo(ImageVideoSelectFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onVideoUrlUpdated", DownloadEvents.VideoUrlEvent.class), new SubscriberMethodInfo("onImageUrlUpdated", ImagePreDownloadController.StringPair.class), new SubscriberMethodInfo("onDownloadStateUpdate", DownloadEvents.DownloadStateEvent.class)}));
        // Same handler pair and modes as DownloadedListPresenter.
        SUBSCRIBER_INDEX.put(DownloadedFolderListPresenter.class, new SimpleSubscriberInfo(DownloadedFolderListPresenter.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onDownloadTaskUpdate", DownloadManager2.DownloadTaskUpdateEvent.class, ThreadMode.MAIN, 0, false), new SubscriberMethodInfo("onLicenseStatusChangedEvent", LicenseStatusChangedEvent.class, ThreadMode.MAIN, 0, false)}));
        // Only the license handler runs on MAIN. The other four use the two-argument form and so
        // run on the posting thread.
        SUBSCRIBER_INDEX.put(WebBrowserPresenter.class, new SimpleSubscriberInfo(WebBrowserPresenter.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onLicenseStatusChangedEvent", LicenseStatusChangedEvent.class, ThreadMode.MAIN, 0, false), new SubscriberMethodInfo("onVideoResultRemovedEvent", DownloadEvents.VideoResultRemovedEvent.class), new SubscriberMethodInfo("onVideoDetectedEvent", DownloadEvents.VideoDetectedEvent.class), new SubscriberMethodInfo("onValidFileDownloadedEvent", ImagePreDownloadController.StringPair.class), new SubscriberMethodInfo("onVideoUrlUpdatedEvent", DownloadEvents.VideoUrlEvent.class)}));
        SUBSCRIBER_INDEX.put(WebBrowserHomeFragment.class, new SimpleSubscriberInfo(WebBrowserHomeFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onLicenseStatusChangedEvent", LicenseStatusChangedEvent.class, ThreadMode.MAIN, 0, false)}));
        // Takes DownloadStatus on MAIN, like CloudUploadTaskPresenter.
        SUBSCRIBER_INDEX.put(CloudDownloadTaskPresenter.class, new SimpleSubscriberInfo(CloudDownloadTaskPresenter.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onTransferUpdateEvent", DownloadStatus.class, ThreadMode.MAIN, 0, false)}));
        // Both handlers run on the posting thread, so any view work here depends on these events
        // being posted from the main thread.
        SUBSCRIBER_INDEX.put(DownloadBottomSheetView.class, new SimpleSubscriberInfo(DownloadBottomSheetView.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onValidFileDownloadedEvent", ImagePreDownloadController.StringPair.class), new SubscriberMethodInfo("onVideoUrlUpdatedEvent", DownloadEvents.VideoUrlEvent.class)}));
        // A new subscriber class needs its own put with matching method names and event classes;
        // without one, EventBus falls back to reflection for it.
        SUBSCRIBER_INDEX.put(SettingActivity.class, new SimpleSubscriberInfo(SettingActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onSdCardStateChangedEvent", SdCardStateChangedEvent.class, ThreadMode.MAIN, 0, false)}));
    }

    @Override
    public final SubscriberInfo getSubscriberInfo(Class<?> cls) {
        // A class with no entry yields null, which EventBus treats as not indexed and then handles
        // by reflection.
        SubscriberInfo subscriberInfo = SUBSCRIBER_INDEX.get(cls);
        if (subscriberInfo != null) {
            return subscriberInfo;
        }
        return null;
    }
}
