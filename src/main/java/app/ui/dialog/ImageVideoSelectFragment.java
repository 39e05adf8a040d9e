/*
 * Shows media detected on a page in a bottom sheet, lets the user pick what to keep, and hands the
 * picks to ImageAndVideoDownloadSelectPresenter for download. The displayMode argument picks one
 * of two views: mode 0 is a grouped list driven by MediaGroupAdapter and an ExpandableGroupView
 * bar, and modes 1 and 2 are a grid driven by DownloadImageAdapter and a FilterBarView bar. The
 * presenter fills the grouped list through setItems and the grid through showItemDetails, and
 * EventBus events ask it to reload. A download passes through checkDownloadLimit, then
 * checkPrerequisitesAndDownload, then continueDownload, and ends in startDownloadSelected. Any
 * gate that opens a prompt stops the chain, and the chain resumes when a callback calls a later
 * step again. When the sheet is dismissed, a fragment result is posted under "request_key_end".
 */
package app.ui.dialog;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.impl.eb_2;
import com.applovin.impl.nb_2;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;
import com.drasavik.main.ui.activity.BatteryPermissionActivity;
import com.drasavik.main.ui.activity.RateStartsActivity;
import com.drasavik.main.ui.activity.SetAsDefaultActivity;
import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;
import com.drasavik.main.ui.view.BothSideSpinnerLayout;

import wdownloader.webpage.picture.saver.video.downloader.R;

import app.adapters.LogUtils;
import links.AppTypeMapper;
import app.account.AccountController;
import app.norritro.ui.DownloadImageAdapter;
import app.norritro.ui.MediaGroupAdapter;
import model.DownloadItem;
import app.download.ui.DialogClickListener2;
import app.download.ui.DispatchClickListener;
import app.download.ui.MultiActionClickListener4;
import app.download.ui.MultiActionClickListener5;
import app.download.ui.ImagePreviewCallback;
import app.download.ui.ViewActionListener;
import app.download3.DownloadEvents;
import app.download3.ImagePreDownloadController;
import app.browser.DefaultBrowserUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.media.MediaSortType;
import mvp.RequiresPresenter;
import app.permission.PermissionCallback;
import permission.PermissionRequester;
import app.permission.PermissionUtils;
import app.remoteconfig.RemoteConfig;
import app.support.BrowserConfig;
import app.support.ConfigPrefs;
import app.task.ResultCallback2;
import app.task.ViewClickDispatcher;
import app.ui.base.BaseFragment;
import mvp.PresenterProvider;
import app.ui.callback2.BookmarkView;
import app.ui.callback2.MediaInfoView;
import app.ui2.ExpandToggleListener;
import app.ui2.ExpandableGroupView;
import app.ui2.FilterBarView;
import app.ui2.FilterHolder;
import app.util.AppUtils;
import app.util.CloudFileUtils;
import app.util.DimenUtils;
import app.util.StringUtils;
import pellanor.CallbackTarget;
import pellanor.CompositeCallback;
import ads.interstitial.InterstitialAdController;
import ads5.AdManager;
import adtypes.AdType;
import analytics.AnalyticsTracker;
import browser.DetectUrlTracker;
import browser.FastScroller;

import licensing.LicenseManager;
import app.prefs.KeyValueStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * Bottom-sheet fragment whose fields hold both adapters, both selection bars and the launchers at
 * once, because the download methods read both selections whatever the mode. Which adapter is on
 * screen depends only on displayMode, which is fixed in onCreateView. Download gating is spread
 * over several methods, linked by return-and-resume through activity results, dialog callbacks and
 * ad callbacks.
 */
@RequiresPresenter(ImageAndVideoDownloadSelectPresenter.class)
public class ImageVideoSelectFragment extends BaseFragment<BookmarkView> implements MediaInfoView {
    public static final Logger2 logger;
    /**
     * Number of groups that have a selection in mediaAdapter.selectedItems, refreshed by setItems.
     * updateDownloadButtonState reads it in mode 0.
     */
    public int checkedCount;
    /**
     * Number of selected grid images, refreshed by updateSelectBarState. updateDownloadButtonState
     * reads it in modes other than 0.
     */
    public int listCount;
    public TextView adTagView;
    public LinearLayout adsContainer;
    public AdManager.AdLoadHandle adLoadHandle;
    /**
     * The ad-wait timer from showRewardedAdThenDownload, kept here so that its own onTick and
     * onDestroy can cancel it.
     */
    public CountDownTimer loadingTimer;
    /**
     * Created in onViewCreated and released in onDestroy. checkPrerequisitesAndDownload uses it to
     * check and request storage permissions below API 30.
     */
    public PermissionRequester permissionHelper;
    /**
     * Read from remote config in onCreateView and forced to false in guide mode. When true it
     * selects MediaGroupAdapter.Mode.AllPro and makes unlicensed users see the free-download
     * button.
     */
    public boolean allProMode;
    /**
     * Assigned in onCreateView. When allProMode is false it selects Mode.AllFree, and in
     * updateDownloadButtonState it leads to the plain download button.
     */
    public boolean allFreeMode;
    public FastScroller touchSelectListener;
    public ActivityResultLauncher<Intent> settingsLauncher;
    public ActivityResultLauncher<Intent> batteryPermissionLauncher;
    public ActivityResultLauncher<Intent> defaultBrowserLauncher;
    public ActivityResultLauncher<Intent> extraLauncher;
    /**
     * Link type passed in the arguments after AppTypeMapper.normalize, with a normalized 0
     * replaced by 5. startDownloadSelected turns it into an app name for the presenter.
     */
    public int appType;
    /**
     * Page address from the "referrer_url" argument. It decides isSpecialSource, is the last title
     * fallback before the default string, is matched against image events, and is passed to
     * presenter calls.
     */
    public String referrerUrl;
    public String pageTitle;
    public String authorName;
    /**
     * 0 gives the grouped list. 1 and 2 give the grid. In mode 2 the image bar is shown mixed, and
     * the video-URL and download-state events are ignored.
     */
    public int displayMode;
    /**
     * Guide mode hides the album row and shows the tips once. It skips native ads, the disclaimer
     * gate, the interstitial and the "downloading" toast.
     */
    public boolean guideMode;
    public View dividerView;
    public FrameLayout topContainer;
    public View upgradeButtonView;
    public MaterialButton downloadButton;
    public ThinkRecyclerView recyclerView;
    public ExpandableGroupView downloadSelectBar;
    public FilterBarView imageSelectBar;
    public CheckBox addToAlbumCheckBox;
    public CheckBox saveToCloudCheckBox;
    public TextView albumNameView;
    public RelativeLayout tipsLayout;
    public long time;
    /**
     * First choice in getDisplayTitle. It wins over author, page title and host whenever it is
     * non-empty.
     */
    public String customTitle;
    public MediaGroupAdapter mediaAdapter;
    public DownloadImageAdapter imageAdapter;
    /**
     * True only when AppTypeMapper.getLinkType of referrerUrl equals 4. It is copied into
     * mediaAdapter.specialSource.
     */
    public boolean isSpecialSource;
    /**
     * Controls default preselection in setItems. FirstGroupFirstItem is used when the sheet comes
     * from the web browser, AllGroupFirstItem otherwise, and None turns preselection off.
     */
    public MediaGroupAdapter.GroupFirstItemMode groupFirstItemMode;
    /**
     * Starts from the "image_select_all" argument and is then rewritten by updateSelectBarState to
     * match the grid's all-checked state. New grid items take it as their initial selected flag,
     * and startDownloadSelected logs an analytics event when it is set.
     */
    public boolean selectAllImages;
    public boolean fromWebBrowser;
    /**
     * Set by onCancel. onDismiss reports it as "is_cancelled" only when the sheet did not come
     * from the web browser.
     */
    public boolean cancelledByUser;
    /**
     * Defaults to 1 and is pushed to the image bar in onViewCreated. sortDownloadList treats 0 as
     * DownloadedTimeAsc and any other value as ImageSizeDesc.
     */
    public int sortType;
    /**
     * Defaults to 10 and is pushed to the image bar in onViewCreated. onImageUrlUpdated passes it
     * to presenter.setTexts as is.
     */
    public int sizeFilter;
    /**
     * Set to true only when the interstitial in continueDownload fails to show. It goes back to
     * false when an ad is shown or closed, and hideDetails reads it.
     */
    public boolean adSkipped;
    /**
     * Registered in the constructor. AndroidX only allows launcher registration before the
     * fragment reaches the created state. checkDownloadLimit uses it to open the upgrade screen.
     */
    public final ActivityResultLauncher<Intent> upgradeLauncher;
    /**
     * Posted once to a main-thread Handler at the end of onViewCreated, so it runs after view
     * setup has finished.
     */
    public final com.adjust.sdk.TaggedObjectRunnable initRunnable;
    /**
     * The three comparators are built once and reused on every sortDownloadList call. The sort
     * type's enum position picks one of them.
     */
    public final SortingComparator timeComparator;
    public final TimestampComparator timestampComparator;
    public final DescendingTimeComparator descendingComparator;

    static {
        logger = Logger2.forClass(ImageVideoSelectFragment.class);
    }

    /**
     * Sets the selection and sorting defaults that hold when the arguments say nothing else. It
     * also creates the objects that must exist before the fragment is attached: the upgrade
     * launcher and the comparators.
     */
    public ImageVideoSelectFragment() {
        this.selectAllImages = false;
        this.fromWebBrowser = false;
        this.cancelledByUser = false;
        this.sortType = 1;
        this.sizeFilter = 10;
        this.adSkipped = false;
        ActivityResultLauncher<Intent> contractLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ViewActionListener(this, 2)
        );
        this.upgradeLauncher = contractLauncher;

        com.adjust.sdk.TaggedObjectRunnable taggedRunnable = new com.adjust.sdk.TaggedObjectRunnable(this, 4);
        this.initRunnable = taggedRunnable;

        SortingComparator sort = new SortingComparator(0);
        this.timeComparator = sort;

        TimestampComparator timestamp = new TimestampComparator(0);
        this.timestampComparator = timestamp;

        DescendingTimeComparator desc = new DescendingTimeComparator(0);
        this.descendingComparator = desc;
    }

    /**
     * EventBus handler, live from onViewCreated (register) to onDestroyView (unregister). Except
     * in mode 2, it hands the event to MainThreadPoster so the follow-up work runs on the main
     * thread, whatever thread posted the event.
     */
    @Subscribe
    public void onVideoUrlUpdated(DownloadEvents.VideoUrlEvent event) {
        if (this.displayMode != 2) {
            MainThreadPoster.post(new nb_2(2, this, event));
        }
    }

    /**
     * Replaces the grouped list content and rebuilds its selection, in mode 0 only; null input or
     * another mode does nothing. selectedItems is keyed by group index, so each group holds at
     * most one selected item. The previous selectedKeys set is kept aside and a fresh one is
     * installed, so that earlier picks can be carried over to the new data.
     */
    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void setItems(ArrayList groups) {
        ArrayList groupList;
        HashSet previousKeys;
        MediaGroupAdapter.GroupFirstItemMode firstGroupFirstItem;
        MediaGroupAdapter.GroupFirstItemMode noneMode;
        int var8;
        logger.debug("showData");
        if (groups != null) {
            var8 = this.displayMode;
            if (var8 == 0) {
                boolean groupFirstItemEnabled;
                MediaGroupAdapter adapter = this.mediaAdapter;
                MediaGroupAdapter.GroupFirstItemMode mode = this.groupFirstItemMode;

                SparseArray<DownloadItem> value = adapter.selectedItems;
                groupList = adapter.items;
                groupList.clear();
                groupList.addAll(groups);
                previousKeys = adapter.selectedKeys;
                adapter.selectedKeys = new HashSet<>();
                value.clear();
                groupFirstItemEnabled = adapter.selectionDirty;
                firstGroupFirstItem = MediaGroupAdapter.GroupFirstItemMode.FirstGroupFirstItem;
                noneMode = MediaGroupAdapter.GroupFirstItemMode.None;
                Object groupObject;
                ArrayList items;
                Object selectItemObject;
                DownloadItem infoObject;
                int localInt3;
                String keyValue;
                // Taken when the adapter's selectionDirty flag is set. Within a group, each item
                // whose key was selected before is stored again. SparseArray.put replaces, so when
                // two items of one group match, the later one stays in selectedItems, while both
                // keys still go into selectedKeys.
                if (groupFirstItemEnabled) {
                    int index = 0;
                    while (index < groupList.size()) {
                        groupObject = groupList.get(index);
                        items = ((ImageAndVideoDownloadSelectPresenter.SelectionGroup) groupObject).items;
                        if (!items.isEmpty()) {
                            localInt3 = items.size();
                            for (int itemIndex = 0; itemIndex < localInt3; itemIndex++) {
                                selectItemObject = items.get(itemIndex);
                                if ((ImageAndVideoDownloadSelectPresenter.SelectItem) selectItemObject != null) {
                                    infoObject = ((ImageAndVideoDownloadSelectPresenter.SelectItem) selectItemObject).info;
                                    keyValue = infoObject.key;
                                    if (keyValue != null && previousKeys.contains(keyValue)) {
                                        value.put(index, infoObject);
                                        adapter.selectedKeys.add(keyValue);
                                    }
                                }
                            }

                            // A group with no carried-over pick gets its first item, unless
                            // preselection is turned off with None.
                            if (value.get(index) == null) {
                                if (mode != noneMode) {
                                    value.put(index, ((ImageAndVideoDownloadSelectPresenter.SelectItem) items.get(0)).info);
                                    if (((ImageAndVideoDownloadSelectPresenter.SelectItem) items.get(0)).info.key != null) {
                                        adapter.selectedKeys.add(((ImageAndVideoDownloadSelectPresenter.SelectItem) items.get(0)).info.key);
                                    }
                                }
                            }

                            // With FirstGroupFirstItem the loop stops after the first non-empty
                            // group, even for carried-over keys. Example: groups [empty, (b1, b2),
                            // (c1)] with c1 selected before: index 0 is skipped, b1 is stored at
                            // index 1, then the loop stops, so c1 is not restored.
                            if (mode == firstGroupFirstItem) {
                                break;
                            }
                        }
                        index++;
                    }
                } else if (mode != noneMode) {
                    int index = 0;
                    while (index < groupList.size()) {
                        groupObject = groupList.get(index);
                        items = ((ImageAndVideoDownloadSelectPresenter.SelectionGroup) groupObject).items;
                        if (!items.isEmpty()) {
                            value.put(index, ((ImageAndVideoDownloadSelectPresenter.SelectItem) items.get(0)).info);
                            if (((ImageAndVideoDownloadSelectPresenter.SelectItem) items.get(0)).info.key != null) {
                                adapter.selectedKeys.add(((ImageAndVideoDownloadSelectPresenter.SelectItem) items.get(0)).info.key);
                            }

                            if (mode == firstGroupFirstItem) {
                                break;
                            }
                        }
                        index++;
                    }
                }

                this.mediaAdapter.notifyDataSetChanged();
                // Counts groups, not items. Empty groups never get an entry, so a list with any
                // empty group can never reach the all-checked state set two lines below.
                this.checkedCount = this.mediaAdapter.selectedItems.size();
                ExpandableGroupView downloadSelectBar = this.downloadSelectBar;
                if (downloadSelectBar != null) {
                    downloadSelectBar.updateSelectedCount(this.checkedCount, groups.size());
                    this.downloadSelectBar.setAllCheckBoxStates(this.checkedCount == groups.size());
                }
                // A no-argument Handler binds to the calling thread's looper. The runnable runs
                // 200 ms later, after the list refresh has been queued.
                new Handler().postDelayed(new StartupActionRunnable(this, 0), 200L);
            }
        }
    }

    /**
     * Adds one presenter-supplied item to the grid, in modes other than 0 and only while
     * imageAdapter exists. It is cleared in onDestroyView, so late calls do nothing. Nothing is
     * deduplicated: the same item delivered twice appears twice.
     */
    @Override
    public final void showItemDetails(DownloadItem item) {
        DownloadItem mediaItem;
        int var7;
        DownloadImageAdapter imageAdapter;
        int mimeType;
        String itemMimeType;
        List itemList;
        if (this.imageAdapter != null) {
            var7 = this.displayMode;
            if (var7 != 0) {
                imageAdapter = this.imageAdapter;
                mediaItem = new DownloadItem();
                mediaItem.selected = this.selectAllImages;
                mediaItem.url = item.url;
                mediaItem.duration = item.duration;
                mediaItem.fileSize = item.fileSize;
                // The file name is the last path segment of the URL. For example, "a/b/pic.jpg"
                // gives "pic.jpg".
                mediaItem.fileName = new File(item.url).getName();
                mediaItem.lastModified = item.lastModified;
                mediaItem.path = item.localPath;
                itemMimeType = item.mimeType;
                // mediaType codes: no MIME type gives 4, a video type 1, an image type 2, anything
                // else 3. For example, "video/mp4" maps to 1.
                if (itemMimeType == null) {
                    mimeType = 4;
                } else if (CloudFileUtils.isVideoMimeType(itemMimeType)) {
                    mimeType = 1;
                } else if (CloudFileUtils.isImageMimeType(itemMimeType)) {
                    mimeType = 2;
                } else {
                    mimeType = 3;
                }
                mediaItem.mediaType = mimeType;
                // The grid draws type 1 as a picture and type 2 as a video.
                mediaItem.type = mimeType == 1 ? 2 : 1;
                mediaItem.mimeType = item.mimeType;
                // The original presenter item is kept as source, so the grid entry can be traced
                // back to it.
                mediaItem.source = item;

                // The grid list is created on first use, because the adapter may start without
                // one.
                if (imageAdapter.items == null) {
                    imageAdapter.items = new ArrayList<>();
                }

                itemList = imageAdapter.items;
                itemList.add(mediaItem);

                // Re-sorts first so the new item takes its place under the current sortType. Then
                // the counts, the all-checked box and the button are refreshed against the new
                // total.
                this.sortDownloadList();
                this.updateSelectBarState();
            }
        }
    }

    /**
     * Last step of the download chain. It is reached from continueDownload, from the interstitial
     * callbacks and directly in guide mode. Both the grouped selection and the grid selection are
     * sent whatever the display mode. The presenter gets showDetails first and then updateList.
     */
    public final void startDownloadSelected() {
        SparseArray<DownloadItem> selectedItems = this.mediaAdapter.selectedItems;
        ArrayList selectedImages = this.imageAdapter.getSelectedItems();
        int source;
        CompoundButton saveCloudCheckBox;
        boolean saveToCloud;
        PresenterProvider<BookmarkView> provider;
        if (this.selectAllImages) {
            DetectUrlTracker.getInstance();
            DetectUrlTracker.LOG.debug("clickSelectAllImageInDetectPage");
            AnalyticsTracker.getInstance().trackEvent("click_select_all_image_in_detect_page", null);
        }
        // The source code sent to updateList is 1 from the web browser and 2 otherwise.
        if (this.fromWebBrowser) {
            source = 1;
        } else {
            source = 2;
        }
        // Without a cloud checkbox the save-to-cloud choice is false.
        saveCloudCheckBox = this.saveToCloudCheckBox;
        if (saveCloudCheckBox != null) {
            saveToCloud = saveCloudCheckBox.isChecked();
        } else {
            saveToCloud = false;
        }
        provider = this.presenterProvider;
        provider.getPresenter().showDetails(selectedImages, selectedItems, this.fromWebBrowser, this.referrerUrl,
                AppTypeMapper.getAppName(this.appType, requireContext()));
        boolean featureFlag = browser.BrowserConfig.enabled;
        provider.getPresenter().updateList(selectedItems, selectedImages, source, saveToCloud);
    }

    /**
     * Picks the title shown in the album row from the first source that has one: customTitle, then
     * authorName, then pageTitle, each skipped when null or empty. After those comes the host of
     * referrerUrl, and finally a default string. Example: with author "" and page title "Cats",
     * the result is "Cats". An empty referrerUrl is not null, so it still goes through getHost2.
     */
    public final String getDisplayTitle() {
        if (!TextUtils.isEmpty(this.customTitle)) {
            return this.customTitle;
        }

        String authorName = this.authorName;
        if (!TextUtils.isEmpty(authorName)) {
            return authorName;
        }

        String titleText = this.pageTitle;
        if (!TextUtils.isEmpty(titleText)) {
            return titleText;
        }

        String urlString = this.referrerUrl;
        if (urlString != null) {
            return StringUtils.getHost2(urlString);
        }

        return getString(com.mbridge.msdk.R.string.defaults);
    }

    /**
     * First gate of the download chain: the free daily limit, then the free-download state of the
     * button. It stops at any prompt it opens; otherwise it moves on to
     * checkPrerequisitesAndDownload.
     */
    public final void checkDownloadLimit() {
        boolean canContinue = true;
        int selectedCount = this.mediaAdapter.selectedItems.size();
        String expectedKey = "file:///android_asset/guide/assets/guide.mp4";
        // The bundled guide video is exempt from the daily limit
        boolean isNotGuideVideo = selectedCount != 1 || this.mediaAdapter.selectedItems.get(0) == null
                || !expectedKey.equals(this.mediaAdapter.selectedItems.get(0).key);
        if (isNotGuideVideo) {
            LicenseManager licenseManager = LicenseManager.getInstance();
            if (!licenseManager.hasProLicense()) {
                RemoteConfig remoteConfig = RemoteConfig.getInstance();
                // The default of -1 means no limit is configured, and the check is skipped.
                long remoteDownloadCount = remoteConfig.getLong(-1L, "vd", "DailyFreeDownloadLimit");
                Context context = this.getContext();
                KeyValueStore prefs = ConfigPrefs.prefs;
                long downloadedCount = prefs.getLong(context, "daily_download_count", 0L);
                StringBuilder stringBuilder = new StringBuilder("remote free download count: ").append(remoteDownloadCount).append(", downloaded count: ");
                LogUtils.appendAndLog(stringBuilder, downloadedCount, logger);
                // Example: a limit of 3 with 3 downloads counted today opens the upgrade screen
                // and stops the chain; with 2 counted the chain goes on.
                if (remoteDownloadCount != -1L && (remoteDownloadCount <= downloadedCount)) {
                    logger.debug("free count is not enough , start upgrade activity.");
                    Intent intent = new Intent(this.getActivity(), AppLicenseUpgradeActivity.class);
                    this.upgradeLauncher.launch(intent, null);
                    canContinue = false;
                }
            }
        }

        if (!canContinue) {
            return;
        }

        // A value of 0 is View.VISIBLE. The upgrade button is visible only after
        // showFreeDownloadButton, so these extra steps apply only in the free-download state.
        int visibility = this.upgradeButtonView.getVisibility();
        if (visibility == 0) {
            // With default-browser benefits on, a user who is not yet the default browser is sent
            // to SetAsDefaultActivity, and its result callback takes over. A user who already is
            // the default browser falls through to the download.
            if (BrowserConfig.isSetAsDefaultBrowserBenefitsEnabled()) {
                if (!DefaultBrowserUtil.isDefaultBrowser(this.requireContext())) {
                    ActivityResultLauncher<Intent> defaultBrowserLauncher = this.defaultBrowserLauncher;
                    Context context = this.requireContext();
                    Logger2 activityLogger = SetAsDefaultActivity.LOG;
                    Intent intent = new Intent(context, SetAsDefaultActivity.class);
                    intent.putExtra("source", "download_hd_videos");
                    defaultBrowserLauncher.launch(intent, null);
                    return;
                }
            } else {
                AdManager adManager = AdManager.getInstance();
                // With benefits off, a rewarded ad that can show replaces the direct download. If
                // it cannot show, the chain simply goes on.
                if (adManager.canShowAd(AdType.Rewarded, "R_DownloadHDVideo")) {
                    this.showRewardedAdThenDownload();
                    return;
                }
            }
        }
        this.checkPrerequisitesAndDownload();
    }

    /**
     * Closes the sheet once the download has been handed off. It does nothing when there is no
     * activity, and it shows the toast through the app context outside guide mode.
     * dismissAllowingStateLoss also works after the host's state has been saved.
     */
    @Override
    public final void hideDetails() {
        Context context;
        if (this.getActivity() == null) {
            return;
        }
        if (!this.guideMode) {
            context = MainThreadPoster.appContext;
            Toast.makeText(context, R.string.downloading, 0).show();
        }
        if (!this.guideMode && !this.adSkipped) {
            this.getContext();
        }
        this.dismissAllowingStateLoss();
    }

    /**
     * Chooses between the plain download button and the free-download (upgrade) variant, and
     * enables it only when something is selected. The mode decides which count applies. It returns
     * early without a context, because the button methods call requireContext.
     */
    public final void updateDownloadButtonState() {
        if (this.getContext() == null) {
            return;
        }
        LicenseManager licenseManager = LicenseManager.getInstance();
        boolean hasProLicense = licenseManager.hasProLicense();
        int count;
        if (this.displayMode == 0) {
            count = this.checkedCount;
        } else {
            count = this.listCount;
        }
        boolean enabled = count != 0;
        // In order: a pro license gets the plain button, allProMode gets the free variant, and
        // allFreeMode gets the plain button. So does having benefits enabled while being the
        // default browser, and so does any grid mode.
        if (hasProLicense) {
            this.showDownloadButton(enabled);
            return;
        }
        if (this.allProMode) {
            this.showFreeDownloadButton(enabled);
            return;
        }
        if (!this.allFreeMode && (!BrowserConfig.isSetAsDefaultBrowserBenefitsEnabled() || !DefaultBrowserUtil.isDefaultBrowser(this.requireContext()))) {
            int var9 = this.displayMode;
            if (var9 != 1 && var9 != 2) {
                MediaGroupAdapter adapter = this.mediaAdapter;
                if (adapter != null) {
                    SparseArray<DownloadItem> selectedItems = adapter.selectedItems;
                    if (selectedItems != null && selectedItems.size() > 0) {
                        // In mode 0 the free variant appears only when at least one selected item
                        // is at least MediaGroupAdapter.MIN_SIZE wide and checkedCount is above
                        // zero. The scan stops at the first such item. Example: two picks, one of
                        // them wide enough, give the free variant.
                        for (int index = 0; index < selectedItems.size(); index++) {
                            DownloadItem selectedItem = selectedItems.get(selectedItems.keyAt(index));
                            if (selectedItem != null && selectedItem.width >= MediaGroupAdapter.MIN_SIZE) {
                                if (this.checkedCount > 0) {
                                    this.showFreeDownloadButton(enabled);
                                    return;
                                }
                                break;
                            }
                        }
                    }
                }
                this.showDownloadButton(enabled);
                return;
            }
            this.showDownloadButton(enabled);
            return;
        }
        this.showDownloadButton(enabled);
    }

    /**
     * Syncs the image bar and the button with the grid selection. listCount is updated even when
     * the bar is missing, before the early return.
     */
    public final void updateSelectBarState() {
        ArrayList arrayList = imageAdapter.getSelectedItems();
        listCount = (arrayList == null) ? 0 : arrayList.size();
        int totalCount = imageAdapter.getItemCount();
        FilterBarView filterBarView = imageSelectBar;
        if (filterBarView == null) {
            return;
        }

        // All-checked needs a non-empty grid with every item selected. An empty grid (0 of 0)
        // stays unchecked, and selectAllImages follows the box.
        if (totalCount != 0 && listCount >= totalCount) {
            filterBarView.setAllCheckBoxStates(true);
            selectAllImages = true;
        } else {
            filterBarView.setAllCheckBoxStates(false);
            selectAllImages = false;
        }

        imageSelectBar.updateSelectedCount(listCount, totalCount);
        updateDownloadButtonState();
    }

    /**
     * Plain state: the upgrade button and the ad tag are hidden, and the label, background and
     * text colour are reset. The primary background marks an enabled button and the grey one a
     * disabled button.
     */
    public final void showDownloadButton(boolean enabled) {
        upgradeButtonView.setVisibility(View.GONE);
        adTagView.setVisibility(View.GONE);
        downloadButton.setVisibility(View.VISIBLE);
        downloadButton.setClickable(enabled);

        MaterialButton buttonView = downloadButton;
        Drawable drawable = enabled
                ? requireContext().getDrawable(R.drawable.shape_bg_button_primary)
                : requireContext().getDrawable(R.drawable.shape_bg_button_grey);

        Objects.requireNonNull(drawable);
        buttonView.setBackground(drawable);
        downloadButton.setIcon(null);
        downloadButton.setText(getString(R.string.download));
        downloadButton.setTextColor(requireContext().getColor(R.color.grey_button_text_color));
    }

    /**
     * Free-download state: the upgrade button and the ad tag are shown, with a bordered background
     * and the free-download label.
     */
    public final void showFreeDownloadButton(boolean enabled) {
        upgradeButtonView.setVisibility(View.VISIBLE);
        adTagView.setVisibility(View.VISIBLE);

        downloadButton.setClickable(enabled);
        downloadButton.setText(getString(R.string.free_download));

        MaterialButton buttonView = downloadButton;
        Drawable drawable = requireContext().getDrawable(R.drawable.shape_bg_button_common_border);
        Objects.requireNonNull(drawable);
        buttonView.setBackground(drawable);

        boolean isDefaultBrowserBenefits = BrowserConfig.isSetAsDefaultBrowserBenefitsEnabled();
        int textSecondaryColor = requireContext().getColor(R.color.text_common_color_second);

        // With benefits off, the watch icon appears only when the interstitial or the rewarded
        // slot can show. If neither can, the download button and its tag are hidden completely.
        if (!isDefaultBrowserBenefits) {
            if (AdManager.getInstance().canShowAd(AdType.Interstitial, "I_Download") ||
                    AdManager.getInstance().canShowAd(AdType.Rewarded, "R_DownloadHDVideo")) {

                downloadButton.setVisibility(View.VISIBLE);
                adTagView.setVisibility(View.VISIBLE);

                Drawable iconDrawable = requireContext().getDrawable(R.drawable.ic_vector_icon_button_watch);
                downloadButton.setIcon(iconDrawable);
                downloadButton.setTextColor(textSecondaryColor);
            } else {
                logger.debug("Both I_DOWNLOAD and R_DOWNLOAD_HD_VIDEO should not show. Don't show Free Download button");
                downloadButton.setVisibility(View.GONE);
                adTagView.setVisibility(View.GONE);
            }
        } else {
            downloadButton.setIcon(null);
            downloadButton.setTextColor(textSecondaryColor);
            adTagView.setVisibility(View.GONE);
        }

        downloadButton.setOnClickListener(new GenericClickListener(this, 0));
        downloadButton.setClickable(enabled);
    }

    /**
     * Runs startDownloadAfterAdRunnable at once when an ad is already loaded. Otherwise it shows a
     * loading dialog and polls. It is also reached from AdPromptDialog.onRetry and from
     * checkDownloadLimit.
     */
    public final void showRewardedAdThenDownload() {
        eb_2 retryDownloadRunnable = new eb_2(this, 2);
        com.mbridge.msdk.config.component.info.provider.subprovider.g_2 startDownloadAfterAdRunnable =
                new com.mbridge.msdk.config.component.info.provider.subprovider.g_2(2, this, retryDownloadRunnable);

        AdManager adManager = AdManager.getInstance();
        boolean isAdAvailable = adManager.isAdLoaded();

        if (isAdAvailable) {
            startDownloadAfterAdRunnable.run();
        } else {
            Context appContext = MainThreadPoster.appContext;
            String loadingText = appContext.getString(R.string.loading_ads);
            LoadingProgressDialog loadingDialog = LoadingProgressDialog.newInstance(loadingText);
            FragmentActivity activity = this.getActivity();
            String LOADING_ADS_DIALOG_TAG = "LoadingProgressDialogFragment";
            loadingDialog.showSafely(activity, LOADING_ADS_DIALOG_TAG);

            // Waits up to four seconds for the ad to load, checking every 200 ms
            CountDownTimer adLoadTimer = new CountDownTimer(4000L, 200L) {
                @Override
                public final void onFinish() {
                    // On timeout the dialog is dismissed if an activity is still attached, and
                    // retryDownloadRunnable runs.
                    FragmentActivity currentActivity = ImageVideoSelectFragment.this.getActivity();
                    if (currentActivity != null) {
                        loadingDialog.dismissSafely(ImageVideoSelectFragment.this.getActivity());
                    }
                    retryDownloadRunnable.run();
                }

                @Override
                public final void onTick(long millisUntilFinished) {
                    AdManager adManagerInstance = AdManager.getInstance();
                    boolean isLoaded = adManagerInstance.isAdLoaded();
                    if (isLoaded) {
                        // A loaded ad is used only while an activity is attached. Otherwise the
                        // tick does nothing and the timer runs on until onFinish.
                        FragmentActivity currentActivity = ImageVideoSelectFragment.this.getActivity();
                        if (currentActivity != null) {
                            ImageVideoSelectFragment.this.loadingTimer.cancel();
                            loadingDialog.dismissSafely(ImageVideoSelectFragment.this.getActivity());
                            startDownloadAfterAdRunnable.run();
                        }
                    }
                }
            };

            // Stored before start(), so the tick handler above and onDestroy can cancel it through
            // the field.
            this.loadingTimer = adLoadTimer;
            adLoadTimer.start();
        }
    }

    /**
     * Final gate before the download: outside guide mode, pro users and users due for the rating
     * prompt download straight away, and everyone else goes through the interstitial. The download
     * itself starts from the ad callbacks, not here.
     */
    public final void continueDownload() {
        // Early exit if the fragment is detached
        if (this.isDetached()) {
            return;
        }

        // Handle download when guide mode is enabled
        if (this.guideMode) {
            this.startDownloadSelected();
            return;
        }

        Context context = this.getContext();
        boolean shouldShowRate = RateStartsActivity.shouldShowRateDialog(context);

        LicenseManager licenseManager = LicenseManager.getInstance();
        boolean hasProLicense = licenseManager.hasProLicense();

        if (hasProLicense || shouldShowRate) {
            Context appContext = this.getContext();
            // The rating dialog is started only when needed, and the download is queued right
            // after without waiting for it.
            RateStartsActivity.startRateStarsDialogIfNeeded(appContext);

            this.startDownloadSelected();
            return;
        }

        // Otherwise show an interstitial ad before downloading
        FragmentActivity activity = this.requireActivity();
        InterstitialAdController adController = InterstitialAdController.getInstance();
        adController.showByProgressMode(activity, "I_Download", new InterstitialAdController.AdShowCallback() {

            @Override
            public final void onAdShown() {
                // Ad callbacks can arrive after the fragment is gone, so each one checks
                // isDetached before starting a download.
                if (ImageVideoSelectFragment.this.isDetached()) {
                    return;
                }
                ImageVideoSelectFragment.this.adSkipped = false;

                ImageVideoSelectFragment.this.startDownloadSelected();
            }

            @Override
            public final void onAdFailedToShow() {
                if (ImageVideoSelectFragment.this.isDetached()) {
                    return;
                }
                // A failed ad still downloads and only marks adSkipped, which hideDetails reads.
                ImageVideoSelectFragment.this.adSkipped = true;

                ImageVideoSelectFragment.this.startDownloadSelected();
            }

            @Override
            public final void onAdClosed() {
                // Closing the ad only clears the flag. The download was already started from
                // onAdShown.
                ImageVideoSelectFragment.this.adSkipped = false;

                ImageVideoSelectFragment.this.getContext();
            }
        });
    }

    /**
     * Sorts the grid list in place and refreshes the grid.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void sortDownloadList() {
        MediaSortType selectedSortType = (this.sortType == 0)
                ? MediaSortType.DownloadedTimeAsc
                : MediaSortType.ImageSizeDesc;

        int ordinal = selectedSortType.ordinal();

        // Sort types at ordinals 8 and 11 use their own comparators
        Comparator comparator;
        switch (ordinal) {
            case 8:
                comparator = timestampComparator;
                break;
            case 11:
                comparator = timeComparator;
                break;
            default:
                comparator = descendingComparator;
                break;
        }

        // The list stays null until the first showItemDetails. Sorting is then skipped, but the
        // adapter is still notified.
        List items = imageAdapter.items;
        if (items != null) {
            Collections.sort(items, comparator);
        }

        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Middle gate of the chain. Each check that opens a prompt returns, and the prompt's callback
     * must call back into the chain. DownloadDisclaimerDialog does this by re-running this method
     * from the top after saving acceptance. The order is: record that a task started, then the
     * battery optimisation prompt, then the disclaimer, then storage permissions, then
     * continueDownload.
     */
    public final void checkPrerequisitesAndDownload() {
        // Hide the tips layout view
        tipsLayout.setVisibility(View.GONE);

        // Mark that a task has started
        Context context = requireContext();
        KeyValueStore prefs = ConfigPrefs.prefs;
        prefs.putBoolean(context, "has_task_started", true);

        // Check if battery optimization permission prompt has not been shown
        String key = "has_auto_shown_battery_permission_prompt";
        Context isPermissionPromptShownContext = this.requireContext();
        boolean isPermissionPromptShown = prefs.getBoolean(isPermissionPromptShownContext, key, false);

        // The battery prompt is considered only while the auto-shown flag is unset, and only when
        // the app is not already exempt from battery optimisation.
        if (!isPermissionPromptShown) {
            boolean hasIgnoringBatteryOptimizations = PermissionUtils.isIgnoringBatteryOptimizations2(this.requireContext());
            if (!hasIgnoringBatteryOptimizations) {
                // Start battery permission activity to request ignoring battery optimizations
                ActivityResultLauncher<Intent> launcher = batteryPermissionLauncher;
                Context permissionActivityContext = this.requireContext();
                Intent batteryPermissionIntent = new Intent(permissionActivityContext, BatteryPermissionActivity.class);
                launcher.launch(batteryPermissionIntent, null);

                // Disable pending activity transitions
                this.requireActivity().overridePendingTransition(0, 0);
                return;
            }
        }

        // Check if disclaimer has been accepted if not in guide mode
        if (!this.guideMode) {
            String disclaimerKey = "has_accept_web_browser_disclaim";
            Context acceptPrefsContext = this.getContext();
            boolean hasAcceptedDisclaimer = prefs.getBoolean(acceptPrefsContext, disclaimerKey, false);

            if (!hasAcceptedDisclaimer) {
                // Show the disclaimer dialog if disclaimer not accepted
                Context dialogContext = this.getContext();
                ImageVideoSelectFragment.DownloadDisclaimerDialog dialog = new ImageVideoSelectFragment.DownloadDisclaimerDialog();

                // Prepare dialog arguments
                String dialogTitle = dialogContext.getString(R.string.attention);
                String dialogMessage = dialogContext.getString(R.string.web_browser_download_disclaimer);
                String cancelAction = dialogContext.getString(com.ironsource.adqualitysdk.sdk.R.string.cancel);
                String acceptAction = dialogContext.getString(com.fyber.inneractive.sdk.R.string.accept);

                Bundle dialogArguments = BottomTipsDialogFragment.newArguments(
                        dialogTitle,
                        dialogMessage,
                        cancelAction,
                        acceptAction
                );
                dialog.setArguments(dialogArguments);

                // Show the dialog
                helper.showDialog(dialog, "DownloadDisclaimerDialogFragment");
                return;
            }
        }

        // Handle storage permission check for Android versions below 30
        int sdkVersion = Build.VERSION.SDK_INT;
        final int MIN_SDK_VERSION_FOR_BELOW_30_CHECK = 30;

        // From API 30 on this storage check is skipped entirely. Below it, both external storage
        // permissions must be granted before continuing.
        if (sdkVersion < MIN_SDK_VERSION_FOR_BELOW_30_CHECK) {
            // Define the required storage permissions
            String permissionString1 = "android.permission.WRITE_EXTERNAL_STORAGE";
            String permissionString2 = "android.permission.READ_EXTERNAL_STORAGE";
            String[] permissions = new String[]{permissionString1, permissionString2};

            // Check if the necessary permissions have been granted
            boolean permissionsGranted = permissionHelper.hasPermissions(permissions);
            if (!permissionsGranted) {
                // Request storage permissions
                permissionHelper.request(
                        permissions,
                        new PermissionCallback(this),
                        true,
                        true
                );

                // Ads are preloaded while the permission prompt is open, so they are more likely
                // to be ready when continueDownload runs.
                AdManager adManager = AdManager.getInstance();
                adManager.preloadAds();
                return;
            }
        }

        // Continue with the download if all conditions are met
        continueDownload();
    }

    /**
     * Runs when the user cancels the sheet. Android dismisses a cancelled dialog afterwards, so
     * onDismiss sees the flag.
     */
    @Override
    public final void onCancel(@NonNull DialogInterface var1) {
        super.onCancel(var1);
        this.cancelledByUser = true;
    }

    /**
     * On rotation or a size change, a grid recomputes its column count: screen width in dp divided
     * by 120, at least 3. Example: 360 dp gives 3 and 800 dp gives 6. The grouped adapter is then
     * refreshed so its rows are laid out again.
     */
    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void onConfigurationChanged(@NonNull Configuration var1) {
        // Call superclass method to handle standard configuration changes
        super.onConfigurationChanged(var1);

        // Retrieve the layout manager of the RecyclerView
        RecyclerView.LayoutManager rawLayoutManager = this.recyclerView.getLayoutManager();
        GridLayoutManager gridLayoutManager = null;

        // Calculate the new number of columns for the grid layout
        int spanCount;

        // Check if the layout manager is a GridLayoutManager
        boolean isGridLayoutManager = rawLayoutManager instanceof GridLayoutManager;
        if (isGridLayoutManager) {
            gridLayoutManager = (GridLayoutManager) rawLayoutManager;

            int columnWidth = 120;
            spanCount = (int) AppUtils.getScreenWidthDp(this.requireContext()) / columnWidth;

            int minimumSpanCount = 3;

            if (spanCount < minimumSpanCount) {
                spanCount = minimumSpanCount;
            }

            // Update the span count of the grid layout
            gridLayoutManager.setSpanCount(spanCount);
        }

        // Check if the custom list adapter is available
        RecyclerView.Adapter<?> localAdapter = this.mediaAdapter;
        if (localAdapter != null) {
            // Notify the adapter that the data set has changed
            localAdapter.notifyDataSetChanged();
        }
    }

    @Override
    @NonNull
    public final Dialog onCreateDialog(@Nullable Bundle var1) {
        // Create the dialog using the superclass method
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(var1);

        // State 3 is BottomSheetBehavior.STATE_EXPANDED. Skipping the collapsed state makes a
        // downward drag hide the sheet instead of stopping halfway.
        bottomSheetDialog.getBehavior().setState(3);
        bottomSheetDialog.getBehavior().setSkipCollapsed(true);

        return bottomSheetDialog;
    }

    /**
     * Reads the arguments, builds both adapters and both selection bars, wires listeners and ad
     * loading, and puts the bar matching displayMode into the top container. Without arguments the
     * constructor defaults stay and displayMode stays 0.
     */
    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutInflater layoutInflater = inflater;
        ViewGroup parentContainer = container;

        // Inflate the layout for the fragment
        int layoutResId = R.layout.fragment_dialog_image_and_video_select_bottom_sheet;
        View rootView = layoutInflater.inflate(layoutResId, parentContainer);

        // Retrieve arguments bundle
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Retrieve reference URL and determine if it is a special source
            String referrerUrlKey = "referrer_url";
            String archivedValue1 = arguments.getString(referrerUrlKey);
            referrerUrl = archivedValue1;

            boolean isSpecialSourceValue = false;

            if (referrerUrl != null) {
                // Get the app type based on the referrer URL
                int urlAppType = AppTypeMapper.getLinkType(referrerUrl);

                // If the app type matches a predefined constant, set special source as true
                int targetAppType = 4;

                isSpecialSourceValue = urlAppType == targetAppType;
            }

            isSpecialSource = isSpecialSourceValue;

            String displayModeKey = "display_mode";
            displayMode = arguments.getInt(displayModeKey);

            // Retrieve selection state for images
            String selectAllImagesKey = "image_select_all";
            selectAllImages = arguments.getBoolean(selectAllImagesKey);

            // Retrieve web browser flag
            String fromWebBrowserKey = "from_web_browser";
            fromWebBrowser = arguments.getBoolean(fromWebBrowserKey);

            // Retrieve application type, default set to 5 if not specified
            String appTypeKey = "app_type";
            int defaultValue = -1;

            // A missing key gives -1, which goes through AppTypeMapper.normalize. Only a
            // normalized result of 0 is replaced with 5.
            int appTypeIndex = arguments.getInt(appTypeKey, defaultValue);

            appTypeIndex = AppTypeMapper.normalize(appTypeIndex);

            if (appTypeIndex == 0) {
                appTypeIndex = 5;
            }
            this.appType = appTypeIndex;

            // Retrieve guide mode flag
            String isGuideModeKey = "is_guide_mode";
            guideMode = arguments.getBoolean(isGuideModeKey, false);

            // Retrieve title and author
            String titleKey = "title";
            String authorTitle = "author";

            pageTitle = arguments.getString(titleKey, null);

            authorName = arguments.getString(authorTitle, null);
        }

        RelativeLayout albumContainer = rootView.findViewById(R.id.container_add_into_album);

        this.tipsLayout = rootView.findViewById(R.id.rl_download_tips);

        // Handle guide mode visibility and preferences
        if (guideMode) {
            allProMode = false;
            allFreeMode = true;
            albumContainer.setVisibility(8);

            String confirmDownloadTipsKey = "has_confirm_download_tips_shown";
            KeyValueStore sharedPrefs = ConfigPrefs.prefs;
            Context confirmContext = getContext();
            boolean hasConfirmed = sharedPrefs.getBoolean(confirmContext, confirmDownloadTipsKey, false);

            if (!hasConfirmed) {
                confirmContext = getContext();
                sharedPrefs.putBoolean(confirmContext, confirmDownloadTipsKey, true);
                RelativeLayout downloadTipsLayout = this.tipsLayout;
                downloadTipsLayout.setVisibility(0);
            }
        } else {
            // Outside guide mode, pro mode comes from remote config (off by default), and the
            // album row and tips stay hidden.
            allProMode = RemoteConfig.getInstance().getBoolean("vd", "AllDownloadProModeEnabled", false);
            allFreeMode = true;

            boolean featureFlag = browser.BrowserConfig.enabled;

            albumContainer.setVisibility(8);
            RelativeLayout regularTipsLayout = this.tipsLayout;
            regularTipsLayout.setVisibility(8);
        }

        // From the web browser only the first non-empty group is preselected. Otherwise every
        // group's first item is.
        if (fromWebBrowser) {
            this.groupFirstItemMode = MediaGroupAdapter.GroupFirstItemMode.FirstGroupFirstItem;
        } else {
            this.groupFirstItemMode = MediaGroupAdapter.GroupFirstItemMode.AllGroupFirstItem;
        }

        DetectUrlTracker.getInstance();
        DetectUrlTracker.LOG.debug("videoEnterViewSelectPage");
        AnalyticsTracker.getInstance().trackEvent("enter_view_select_page", null);

        dividerView = rootView.findViewById(R.id.v_divider);
        topContainer = (FrameLayout) rootView.findViewById(R.id.top_container);
        recyclerView = (ThinkRecyclerView) rootView.findViewById(R.id.rv_media);
        adsContainer = (LinearLayout) rootView.findViewById(R.id.ll_ads);
        upgradeButtonView = rootView.findViewById(R.id.btn_upgrade_to_pro);
        downloadButton = (MaterialButton) rootView.findViewById(R.id.btn_download);
        adTagView = (TextView) rootView.findViewById(R.id.tv_ad_tag);
        addToAlbumCheckBox = (CheckBox) rootView.findViewById(R.id.cb_add_into_album);
        saveToCloudCheckBox = (CheckBox) rootView.findViewById(R.id.cb_save_to_cloud);
        albumNameView = (TextView) rootView.findViewById(R.id.tv_album_name);

        String str = getDisplayTitle();
        albumNameView.setText(str);

        // The cloud checkbox gets its saved state only for a logged-in user with an active "cloud"
        // purchase. Otherwise it keeps its layout default.
        AccountController accountController = AccountController.getInstance();
        if (accountController.isLoggedIn()) {
            LicenseManager licenseManager = LicenseManager.getInstance();

            boolean featureFlag = browser.BrowserConfig.enabled;
            String product = "cloud";
            boolean hasActivePurchase = licenseManager.hasActivePurchase(product);

            if (hasActivePurchase) {
                CompoundButton cloudCheckBox = this.saveToCloudCheckBox;
                Context prefsContext = this.getContext();
                String v3 = "save_to_cloud_enable";
                boolean val2 = ConfigPrefs.prefs.getBoolean(prefsContext, v3, false);
                cloudCheckBox.setChecked(val2);
            }
        }

        RelativeLayout containerView = rootView.findViewById(R.id.rl_add_into_album);
        containerView.setOnClickListener(new DialogButtonClickListener(this, 0));

        RelativeLayout saveToCloudView = rootView.findViewById(R.id.rl_save_to_cloud);
        saveToCloudView.setOnClickListener(new com.mbridge.msdk.config.dynamic.baseview.cusview.b_2(this, 2));

        MediaGroupAdapter.Mode adapterMode;
        // allProMode wins over allFreeMode, and HDPro is used only when both are false.
        if (allProMode) {
            adapterMode = MediaGroupAdapter.Mode.AllPro;
        } else if (allFreeMode) {
            adapterMode = MediaGroupAdapter.Mode.AllFree;
        } else {
            adapterMode = MediaGroupAdapter.Mode.HDPro;
        }

        mediaAdapter = new MediaGroupAdapter(adapterMode);
        mediaAdapter.specialSource = isSpecialSource;

        imageAdapter = new DownloadImageAdapter(requireContext());

        // Mode 0 uses a vertical list without padding. Other modes use a grid with 15 dp side
        // padding, 120 dp per column (at least 3 columns, as in onConfigurationChanged), an empty
        // view, and a FastScroller touch listener for drag selection.
        if (this.displayMode == 0) {
            // Remove all padding
            recyclerView.setPadding(0, 0, 0, 0);

            // Set the layout manager for the RecyclerView
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);

            // Set the mediaAdapter to the RecyclerView
            recyclerView.setAdapter(mediaAdapter);
        } else {
            int paddingPx = DimenUtils.dpToPx(15.0F);

            // Apply padding to left and right, leaving top and bottom unchanged
            recyclerView.setPadding(paddingPx, 0, paddingPx, 0);

            // Calculate the number of columns based on screen width
            int spanCount = 120;

            int screenWidth = (int) AppUtils.getScreenWidthDp(requireContext());
            int columnCount = screenWidth / spanCount;

            // Ensure at least 3 columns
            int minColumns = 3;
            if (columnCount < minColumns) {
                columnCount = minColumns;
            }

            // Set the layout manager for the RecyclerView
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), columnCount);

            recyclerView.setLayoutManager(gridLayoutManager);

            // Set the imageAdapter to the RecyclerView
            recyclerView.setAdapter(imageAdapter);

            // Set the empty view for the RecyclerView
            View emptyView = rootView.findViewById(R.id.empty_view);

            recyclerView.setEmptyView(emptyView);

            // Initialize and set the touch select listener
            FastScroller fastScroller = new FastScroller(new BottomSheetSelectListener(this));
            touchSelectListener = fastScroller;
            recyclerView.addOnItemTouchListener(fastScroller);
        }

        // Set up the imageAdapter with callback references
        imageAdapter.host = new SelectAllChecker(this);

        // Set up the mediaAdapter with selection and dialog callback references
        MediaGroupAdapter groupAdapter = this.mediaAdapter;
        groupAdapter.callback = new CallbackTarget(this);
        groupAdapter.dialogHolder = new DialogHolder(this);

        // Set up the upgrade button with a click listener
        upgradeButtonView.setOnClickListener(new com.mbridge.msdk.config.dynamic.baseview.cusview.c_2(this, 2));

        // Set up the download button with a click listener
        downloadButton.setOnClickListener(new DispatchClickListener(this, 1));

        // Load ads if ads container is initialized and not in guide mode
        boolean isAdsContainerInitialized = (adsContainer != null);
        boolean isAdLoadHandleMissing = (adLoadHandle == null);
        boolean isGuideModeEnabled = guideMode;

        // Native ads load once per fragment (while adLoadHandle is null) and never in guide mode.
        // Pro users get the ad container hidden instead.
        if (isAdsContainerInitialized && isAdLoadHandleMissing && !isGuideModeEnabled) {

            LicenseManager licenseManager = LicenseManager.getInstance();

            boolean hasPaidLicense = licenseManager.hasProLicense();
            if (hasPaidLicense) {
                View adsContainerView = this.adsContainer;
                if (adsContainerView != null) {
                    adsContainerView.setVisibility(8);
                }
            } else {
                AdManager adManager = AdManager.getInstance();

                AlbumDisplayListener albumDisplayListener = new AlbumDisplayListener(this);

                adLoadHandle = adManager.loadNativeAd(albumDisplayListener);
            }
        }

        Context context = requireContext();
        // The video bar is assembled here: its flags are set first, then its layout is inflated
        // into it and attached. The flags must be set before the visibility and checked state are
        // applied from them.
        ExpandableGroupView expandableGroupView = new ExpandableGroupView(context);

        expandableGroupView.expanded = true;
        expandableGroupView.allChecked = false;
        expandableGroupView.showExpanded = true;

        View videoBarView = LayoutInflater.from(context).inflate(R.layout.view_video_select_bar, expandableGroupView, true);

        expandableGroupView.titleText = (TextView) videoBarView.findViewById(R.id.video_select_count);
        expandableGroupView.feedbackButton = (ImageButton) videoBarView.findViewById(R.id.btn_feedback);
        expandableGroupView.expandIcon = (ImageView) videoBarView.findViewById(R.id.img_videos_expand);
        expandableGroupView.expandContainer = (FrameLayout) videoBarView.findViewById(R.id.fl_img_videos_expand);
        expandableGroupView.selectCheckBox = (CheckBox) videoBarView.findViewById(R.id.cb_select_all_videos);

        int visibility = expandableGroupView.showExpanded ? View.VISIBLE : View.GONE;
        expandableGroupView.expandContainer.setVisibility(visibility);

        expandableGroupView.selectCheckBox.setChecked(expandableGroupView.allChecked);

        expandableGroupView.expandContainer.setOnClickListener(new ExpandToggleListener(expandableGroupView));
        expandableGroupView.feedbackButton.setOnClickListener(new ViewClickDispatcher(expandableGroupView, 1));
        expandableGroupView.selectCheckBox.setOnClickListener(new DialogClickListener2(expandableGroupView, 1));

        downloadSelectBar = expandableGroupView;

        Context filterBarContext = requireContext();
        // The image bar starts with sortType 0 and sizeFilter 10. onViewCreated then overwrites
        // both with the fragment's own values.
        FilterBarView filterBarView = new FilterBarView(filterBarContext);

        filterBarView.loaded = true;
        filterBarView.sortType = 0;
        filterBarView.sizeFilter = 10;
        filterBarView.spinnerVisible = true;
        filterBarView.allChecked = true;
        filterBarView.expanded = true;

        View imageBarView = LayoutInflater.from(filterBarContext).inflate(R.layout.view_image_select_bar, filterBarView, true);

        filterBarView.titleText = (TextView) imageBarView.findViewById(R.id.image_select_count);
        filterBarView.checkBox = (CheckBox) imageBarView.findViewById(R.id.cb_select_all_images);
        filterBarView.iconView = (ImageView) imageBarView.findViewById(R.id.img_images_expand);
        filterBarView.expandContainer = (FrameLayout) imageBarView.findViewById(R.id.fl_img_images_expand);
        BothSideSpinnerLayout spinner = (BothSideSpinnerLayout) imageBarView.findViewById(R.id.spinner_layout);
        filterBarView.spinnerLayout = spinner;

        if (filterBarView.spinnerVisible) {
            spinner.setVisibility(0);
        } else {
            spinner.setVisibility(8);
        }

        filterBarView.checkBox.setChecked(filterBarView.allChecked);

        filterBarView.expandContainer.setVisibility(filterBarView.expanded ? 0 : 8);

        filterBarView.animationView = (LottieAnimationView) imageBarView.findViewById(R.id.loading_animation);

        filterBarView.expandContainer.setOnClickListener(new MultiActionClickListener4(filterBarView, 3));
        filterBarView.checkBox.setOnClickListener(new MultiActionClickListener5(filterBarView, 3));
        filterBarView.spinnerLayout.spinnerListener = new FilterHolder(filterBarView);

        this.imageSelectBar = filterBarView;

        downloadSelectBar.setClickCallBack(new ImageVideoSelectCallback(this));

        downloadSelectBar.setFeedbackVisibility(this.fromWebBrowser);

        FilterBarView currentImageSelectBar = this.imageSelectBar;
        ListStateCallback listStateCallback = new ListStateCallback();
        listStateCallback.host = this;
        currentImageSelectBar.setClickCallBack(listStateCallback);

        // Starts at 0 of 0 until showItemDetails adds items.
        this.imageSelectBar.updateSelectedCount(0, 0);

        // -2 is WRAP_CONTENT for both sides.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-2, -2);

        // Mode 1 shows the image bar unmixed and mode 2 shows it mixed, with the sort spinner only
        // for web-browser launches. Mode 0 shows the video bar. Any other value adds no bar.
        int selectedDisplayMode = this.displayMode;
        if (selectedDisplayMode == 1) {
            if (this.imageSelectBar != null) {
                topContainer.removeAllViews();
                this.imageSelectBar.setShouldShowSpinner(this.fromWebBrowser);
                this.imageSelectBar.setIsShowExpanded(false);
                this.imageSelectBar.setIsMixShow(false);
                topContainer.addView(this.imageSelectBar, layoutParams);
            }
            dividerView.setVisibility(8);
            return rootView;
        }
        if (selectedDisplayMode == 0) {
            ExpandableGroupView selectBar = downloadSelectBar;
            if (selectBar != null) {
                selectBar.setIsShowExpanded(false);
                topContainer.removeAllViews();
                topContainer.addView(downloadSelectBar, layoutParams);
            }
            dividerView.setVisibility(8);
            return rootView;
        }
        if (selectedDisplayMode == 2) {
            if (this.imageSelectBar != null) {
                topContainer.removeAllViews();
                this.imageSelectBar.setShouldShowSpinner(this.fromWebBrowser);
                this.imageSelectBar.setIsShowExpanded(false);
                this.imageSelectBar.setIsMixShow(true);
                topContainer.addView(this.imageSelectBar, layoutParams);
            }
            dividerView.setVisibility(8);
        }
        return rootView;
    }

    /**
     * Releases what outlives the view: the permission helper and the native ad handle. It also
     * cancels the ad-wait timer, so its onFinish cannot start a download after the fragment is
     * destroyed.
     */
    @Override
    public final void onDestroy() {
        permissionHelper.release();

        AdManager.AdLoadHandle loadHandle = adLoadHandle;
        if (loadHandle != null) {
            loadHandle.destroy();
        }

        CountDownTimer timer = this.loadingTimer;
        if (timer != null) {
            timer.cancel();
            loadingTimer = null;
        }

        logger.debug("onDestory");
        super.onDestroy();
    }

    /**
     * Pairs with the registration in onViewCreated, so events stop arriving once the view is gone.
     * It also clears the back-references from the image adapter and both bars. Nulling
     * imageAdapter makes later showItemDetails calls return early.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);

        DownloadImageAdapter localImageAdapter = imageAdapter;
        if (localImageAdapter != null) {
            localImageAdapter.host = null;
            imageAdapter = null;
        }

        FilterBarView filterBarViewInstance = imageSelectBar;
        if (filterBarViewInstance != null) {
            filterBarViewInstance.callback = null;

            BothSideSpinnerLayout spinnerLayout = filterBarViewInstance.spinnerLayout;
            if (spinnerLayout != null) {
                spinnerLayout.spinnerListener = null;
            }

            filterBarViewInstance.filterPanel = null;
            filterBarViewInstance.sortView = null;

            LottieAnimationView animationView = filterBarViewInstance.animationView;
            if (animationView != null) {
                animationView.cancelAnimation();
            }
        }

        ExpandableGroupView expandableGroupView = downloadSelectBar;
        if (expandableGroupView != null) {
            expandableGroupView.callback = null;
        }
    }

    /**
     * Except in mode 2, a non-null download-state event on an attached fragment makes the
     * presenter run showTitle with the current page address.
     */
    @Subscribe
    public void onDownloadStateUpdate(DownloadEvents.DownloadStateEvent event) {
        int var2 = this.displayMode;
        if (var2 != 2 && !isDetached() && event != null) {
            logger.debug("Load Data: onDownloadStateUpdate");
            PresenterProvider<BookmarkView> presenterProvider = this.presenterProvider;
            BookmarkView presenter = presenterProvider.getPresenter();

            presenter.showTitle(referrerUrl);
        }
    }

    /**
     * Handles image URL updates only in mode 1, since modes 0 and 2 return early. The event counts
     * only when its first value equals referrerUrl. Its second value then goes to
     * presenter.setTexts, together with sizeFilter and the page address.
     */
    @Subscribe
    public void onImageUrlUpdated(ImagePreDownloadController.StringPair event) {
        int displayMode = this.displayMode;
        int previewImage = 2;

        if (displayMode == previewImage) {
            return;
        }

        boolean isDetached = this.isDetached();
        if (isDetached) {
            return;
        }

        if (event == null) {
            return;
        }

        if (displayMode == 0) {
            return;
        }

        logger.debug("Load Data: onImageUrlUpdated");
        String var9 = event.first;
        if (referrerUrl != null && referrerUrl.equals(var9)) {
            String var3 = event.second;
            PresenterProvider<BookmarkView> menu = this.presenterProvider;
            BookmarkView presenter = menu.getPresenter();
            String var6 = this.referrerUrl;
            presenter.setTexts(this.sizeFilter, var6, var3);
        }
    }

    /**
     * Shows the image bar's loading animation, except in mixed mode (mode 2), where it is hidden
     * instead.
     */
    @Override
    public final void notifyChanged() {
        int var1 = 8;
        FilterBarView filterBarView = imageSelectBar;
        if (filterBarView != null) {
            View animationView = filterBarView.animationView;
            if (animationView != null) {
                boolean mixShow = filterBarView.mixShow;
                if (mixShow) {
                    animationView.setVisibility(var1);
                    return;
                }
                animationView.setVisibility(0);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle var1) {
        super.onSaveInstanceState(var1);
        logger.debug("==> onSaveInstanceState");
    }

    /**
     * Every dismissal posts "request_key_end" to the parent FragmentManager. Outside web-browser
     * launches the bundle carries is_cancelled, which is true only after onCancel; for web-browser
     * launches the bundle is empty.
     */
    @Override
    public final void onDismiss(@NonNull DialogInterface var1) {
        super.onDismiss(var1);
        Bundle var2 = new Bundle();
        boolean var3 = this.fromWebBrowser;
        if (!var3) {
            boolean var4 = this.cancelledByUser;
            var2.putBoolean("is_cancelled", var4);
        }
        FragmentManager var5 = this.getParentFragmentManager();
        var5.setFragmentResult("request_key_end", var2);
    }

    /**
     * Hides the image bar's loading animation when the bar and its animation exist.
     */
    @Override
    public final void showLoading() {
        FilterBarView var1 = imageSelectBar;
        if (var1 != null) {
            View animationView = var1.animationView;
            if (animationView != null) {
                int visibility = 8;
                animationView.setVisibility(visibility);
            }
        }
    }

    /**
     * Finishes setup that needs the created view: it applies the sort and size settings to the
     * image bar, starts receiving EventBus events, prepares the permission helper, queues
     * initRunnable for the next loop pass, and registers the remaining activity-result launchers.
     */
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageSelectBar.setSortType(sortType);
        imageSelectBar.setSizeFilter(sizeFilter);
        EventBus.getDefault().register(this);
        permissionHelper = new PermissionRequester(requireActivity(), com.ironsource.adqualitysdk.sdk.R.string.app_name);
        permissionHelper.init();
        new Handler().post(initRunnable);
        settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ImagePreviewCallback(this));
        batteryPermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultCallback2(this));
        defaultBrowserLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new com.mbridge.msdk.config.component.vc.a_2(this));
        extraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CompositeCallback(this, 2));
    }

    /**
     * Error dialog shown as a child of the sheet. Retry re-runs the rewarded-ad wait on the
     * parent, which must be an ImageVideoSelectFragment for the cast to hold.
     */
    public static class AdPromptDialog extends AdLoadFailDialogFragment {
        @Override
        public final void onRetry() {
            // Retrieve the parent fragment reference
            ImageVideoSelectFragment imageVideoFragment = (ImageVideoSelectFragment) getParentFragment();

            if (imageVideoFragment != null) {
                // Call the method to show the rewarded ad then download action
                imageVideoFragment.showRewardedAdThenDownload();
            }
        }
    }

    /**
     * Disclaimer sheet opened by checkPrerequisitesAndDownload. Accepting it resumes that method.
     */
    public static class DownloadDisclaimerDialog extends BottomTipsDialogFragment {

        @Override
        public final int getButtonTextColor() {
            // Retrieve the context and get the color for the button text
            Context context = requireContext();

            int color = R.color.primary_button_text_color;

            // Return the color resource
            return context.getColor(color);
        }

        /**
         * Acceptance is saved before the parent re-runs checkPrerequisitesAndDownload. Without it
         * the disclaimer check would fail again and reopen this dialog. Dismissal comes last.
         */
        @Override
        public final void onPositiveClicked() {
            // Get the current context
            Context context = getContext();

            // Update the shared preference to indicate that the user has accepted the web browser disclaimer
            String prefKey = "has_accept_web_browser_disclaim";
            boolean prefValue = true;

            ConfigPrefs.prefs.putBoolean(context, prefKey, prefValue);

            // Retrieve the parent fragment
            Fragment parentFragment = getParentFragment();

            // Check if the parent fragment is not null
            boolean isParentFragmentNotNull = (parentFragment != null);

            if (isParentFragmentNotNull) {
                // Cast the parent fragment to ImageVideoSelectFragment
                ImageVideoSelectFragment fragment = (ImageVideoSelectFragment) parentFragment;

                // Call the method to check prerequisites and download
                fragment.checkPrerequisitesAndDownload();
            }

            // Dismiss the dialog fragment
            dismiss();
        }
    }

    /**
     * Immutable wrapper around a single long set at construction.
     */
    public static final class ValueHolder {
        public final long value;

        public ValueHolder(long value) {
            this.value = value;
        }
    }
}
