/*
 * Runs the app's process-wide startup as the Android Application. attachBaseContext registers a
 * log tag for each listed class, then onCreate runs its steps in a fixed order. It sets up console
 * and file logging, installs the crash handler and applies the saved night mode. It then runs the
 * startup hooks and records fresh-install or upgrade version codes in ConfigPrefs. Next it
 * configures the remote config client (settings, XML defaults and custom conditions, waited on
 * together), resolves the install source and starts the toolbar service. Remote config and
 * install-source state are shared through static fields on RemoteConfigManager2, ForegroundState
 * and InstallReferrerHelper rather than passed between calls.
 */
package com.drasavik.application;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import browser.DetectUrlTracker;
import app.norritro.ui.BookmarkAdapter;
import app.norritro.ui.CloudFileListAdapter;
import app.norritro.ui.DownloadListAdapter;
import app.norritro.ui.DownloadListAdapter2;
import app.norritro.ui.DownloadListAdapter3;
import app.norritro.ui.DownloadedVideoAdapter;
import app.norritro.ui.EditUrlListAdapter;
import app.norritro.ui.LocalVideoFolderAdapter;
import app.norritro.ui.UpgradeOptionsAdapter;

import appevent.ConfigTasksCompleteListener;
import app.adapters.EventTracker;
import app.adapters.StringAppender;

import app.network.CrashHandler;
import app.network.DesktopModeChecker;
import app.player.dialogs.EnabledCallback;
import app.network.GoogleSignInHelper;
import app.network.MediaUtils;
import app.network.ShareTipChecker;
import app.network.VideoHelper;

import app.support.ActivityLifecycleListener;
import app.support.AlbumController;
import app.support.ConfigPrefs;
import app.support.ContextSingleton;
import app.support.StoragePaths;
import app.support.ThumbnailHelper;

import app.download.ui.AllLocalVideoFolderListFragment;
import app.download.ui.BottomMenuLocalFragment;
import app.download.ui.CloudDriveFragment;
import app.download.ui.DownloadFromAppFragment;
import app.download.ui.DownloadedAlbumListFragment;
import app.download.ui.DownloadedListFragment;
import app.download.ui.DownloadedParentListFragment;
import app.download.ui.DownloadedSelectFragment;
import app.download.ui.LocalVideoListFragment;
import app.download.ui.SelectionAndResultHandler;
import app.download.ui.VaultEntryFragment;
import app.download.ui.WebBrowserFragment;
import app.download.ui.WebBrowserFragment2;
import app.download.ui.WebBrowserHomeFragment;

import app.ui.dialog.BottomMenuDialogFragment;
import app.ui.dialog.ChooseDownloadLocationDialog;
import app.ui.dialog.DisplayModeDialog;
import app.ui.dialog.ImageVideoSelectFragment;

import app.task2.AlbumDeleteTask;
import app.task2.DownloadCopyTask;
import app.task2.FileExistenceCheckTask;
import app.task2.FileTransferTask;
import task.MediaTransferTask;
import app.task2.StubTask;

import app.log.ErrorReporter;
import app.log.InstallReferrerHandler;
import app.log.InstallReferrerHelper;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.log.TaskRunner;
import app.log.TrackerApplication;

import app.download3.DownloadEvents;
import app.download3.ImagePreDownloadController;

import app.mvp.BasePresenter;
import app.ui2.LoginDialogFragment;

import app.pridaria.PendingUrlRegistry;
import app.pridaria.WebMediaDetector;
import app.pridaria.WhitelistParser;

import tracking.ChannelPrefs;
import tracking.TrackingComponent;

import app.browser.DefaultBrowserUtil;
import util.AppHelper;
import app.util.AppUtils;
import util.ServiceManager;
import app.util.StringUtils;

import remoteconfig.CustomConditions;
import app.remoteconfig.ForegroundState;
import remoteconfig.InstallSourceListener;
import app.remoteconfig.RemoteConfig;
import app.remoteconfig.InitState;
import app.remoteconfig.RemoteConfigManager2;
import remoteconfig.RemoteConfigSync;
import app.remoteconfig.ConfigSource;

import app.thumbnail2.LocalMediaThumbnailLoader;
import app.ads3.AdsSetupDelegate;
import videolist.LocalVideoGridAdapter;

import model.DisplayConfig;
import app.model.SecurityQuestion;
import model.SortParams;

import app.data.AlbumDatabase;
import app.data.AlbumViewDatabase;
import app.data.TabDatabase;
import app.data.TabGroupDatabase;
import app.data.TabGroupWithTabDatabase;

import app.download4.DownloadEngine;
import fileops.FileOperator;
import ads5.AdManager;
import app.permission.PermissionUtils;
import ads.max.MaxAdapter;
import ads3.TestDeviceAdProvider;
import permissionguide.RuntimePermissionHelper;
import permission.PermissionChecker;
import permission.PermissionUtil;
import app.rom.SamsungDevice;
import analytics.AnalyticsTracker;

import app.startup.AppLifecycleHook;
import app.startup.CommonAppDelegate;
import app.startup.MainApplicationHolder;

import app.prefs.KeyValueStore;
import androidx.appcompat.app.AppCompatDelegate;

import logging.LogConfig;
import logging.LogManager;
import logging.Logger;
import printer.ConsolePrinter;
import fileprinter.FilePrinter;
import filename.FixedFileNameGenerator;
import flattener.PatternFlattener;
import printers.Printer;
import printers.PrinterSet;
import logplatform.LogPlatform;
import time.DefaultClock;

import firebaseconfig.ConfigSettings;
import firebaseconfig.RemoteConfigComponent;
import app.frc.RemoteConfigClient;
import firebaseconfig.SetConfigSettingsCallable;
import firebaseapp.FirebaseAppHandle;
import app.concurrent.DirectExecutor;
import continuation.ConfigTaskContinuation;
import app.init.InitCallback;

import com.drasavik.common.ui.DeveloperActivity;
import com.drasavik.main.business.download.service.ToolbarService;
import com.drasavik.main.service.ClearWebBrowserCacheService;
import com.drasavik.main.service.SyncToSystemAlbumWorker;
import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;
import com.drasavik.main.ui.activity.ChooseLanguageActivity;
import com.drasavik.main.ui.activity.DetectByShareActivity;
import com.drasavik.main.ui.activity.LandingActivity;
import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.activity.PasscodeLockActivity;
import com.drasavik.main.ui.activity.PreviewImageActivity;
import com.drasavik.main.ui.activity.PreviewLocalVideoActivity;
import com.drasavik.main.ui.activity.RemoveAdsActivity;
import com.drasavik.main.ui.activity.SetSecurityActivity;
import com.drasavik.main.ui.activity.VaultActivity;
import com.drasavik.main.ui.activity.VerifyEmailActivity;
import com.drasavik.main.ui.activity.VerifySecurityQuestionActivity;
import com.drasavik.main.ui.activity.WebBrowserNavigationActivity;
import com.drasavik.main.ui.activity.cloud.ChooseUploadFileActivity;
import com.drasavik.main.ui.activity.cloud.CloudLicenseUpgradeActivity;
import com.drasavik.main.ui.activity.cloud.CloudLoginActivity;
import com.drasavik.main.ui.activity.cloud.CloudLoginWithEmailActivity;
import com.drasavik.main.ui.activity.video.DownloadTaskVideoPlayerActivity;
import com.drasavik.main.ui.presenter.AllLocalVideoFolderListPresenter;
import com.drasavik.main.ui.presenter.AllLocalVideoListPresenter;
import com.drasavik.main.ui.presenter.ChooseUploadFilePresenter;
import com.drasavik.main.ui.presenter.CloudLoginPresenter;
import com.drasavik.main.ui.presenter.CloudManagerPresenter;
import com.drasavik.main.ui.presenter.CloudPhotoViewPresenter;
import com.drasavik.main.ui.presenter.NorriTroTaskPresenter;
import com.drasavik.main.ui.presenter.DownloadFromAppPresenter;
import com.drasavik.main.ui.presenter.DownloadFromWebBrowserPresenter;
import com.drasavik.main.ui.presenter.DownloadManagerPresenter;
import com.drasavik.main.ui.presenter.DownloadedFolderListPresenter;
import com.drasavik.main.ui.presenter.DownloadedListPresenter;
import com.drasavik.main.ui.presenter.DownloadingListPresenter;
import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;
import com.drasavik.main.ui.presenter.SettingPresenter;
import com.drasavik.main.ui.presenter.VerificationCodePresenter;
import com.drasavik.main.ui.presenter.WebBrowserHomePresenter;
import com.drasavik.main.ui.presenter.WebBrowserPresenter;
import com.drasavik.main.ui.view.DownloadBottomSheetView;
import com.drasavik.main.ui.view.NavigationDotView;

import com.android.installreferrer.api.InstallReferrerClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionGuideActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * Registered in onCreate as an observer of ProcessLifecycleOwner, so onStateChanged receives
 * app-wide foreground and background events rather than events for a single activity.
 */
public class MainApplication extends TrackerApplication implements LifecycleEventObserver {
    /**
     * Startup hooks, in the order they are called: CommonAppDelegate, then AdsSetupDelegate. The
     * list stays null until onCreate builds it, so anything reading it earlier sees null.
     */
    public ArrayList initializers;

    /**
     * Starts ToolbarService through the ServiceManager singleton unless the "allow_toolbar"
     * preference is false. A missing preference counts as true, so a fresh install gets the
     * service. The foreground flag is passed straight to ServiceManager.startService; onCreate
     * passes false.
     */
    public static void startToolbarService(Context context, boolean foreground) {
        ServiceManager.getInstance(context).getClass();
        ServiceManager serviceManager = ServiceManager.getInstance(context);
        new SelectionAndResultHandler(context);
        serviceManager.getClass();
        if (ConfigPrefs.prefs.getBoolean(context, "allow_toolbar", true)) {
            Intent intent = new Intent(context, ToolbarService.class);
            ServiceManager.getInstance(context).startService(intent, foreground, null);
        }
    }

    /**
     * Returns null when no "language" preference has been saved. Otherwise the stored string is
     * turned into a Locale by DefaultBrowserUtil.toLocale.
     */
    @Override
    public final Locale getLocale(Context context) {
        String string = ConfigPrefs.prefs.getString(context, "language", null);
        if (string == null) {
            return null;
        }
        return DefaultBrowserUtil.toLocale(string);
    }

    /**
     * Android calls attachBaseContext before onCreate, so every tag registered here is already in
     * Logger2's table when onCreate and the objects it creates start logging. Each class maps to
     * exactly one tag string; to give a new class a tag, add a registerTag call for it to this
     * list.
     */
    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Associate each class with its encoded log tag
        Logger2.registerTag(DeveloperActivity.class, "230A1901330806021D2E072B0E000E1B16");
        Logger2.registerTag(ShareTipChecker.class, "33060410300C231503270133171315");
        Logger2.registerTag(DesktopModeChecker.class, "210E0C013D08190C3A1D0817021A170A1D");
        Logger2.registerTag(EnabledCallback.class, "34070E163A2F130B1F0A16");
        Logger2.registerTag(MediaUtils.class, "21060301101713150E1B0D30093E02031F012D");
        Logger2.registerTag(GoogleSignInHelper.class, "20000003330237040C001131133E02031F012D");
        Logger2.registerTag(TrackingComponent.class, "220E1C1D0B15170404270133171315");
        Logger2.registerTag(LocalMediaThumbnailLoader.class, "2B000C05332A1303060E3037121B05010E0D332A19030A0328300612021D");
        Logger2.registerTag(AdsSetupDelegate.class, "260B1C252F173202030A033E1313");
        Logger2.registerTag(DownloadListAdapter.class, "240300113B32060B000E00190E1A022306172B2612061F1B012D");
        Logger2.registerTag(DownloadListAdapter2.class, "2300180A330817030A0B28361402260B0E142B0204");
        Logger2.registerTag(UpgradeOptionsAdapter.class, "2E0E0D253B0606130A1D");
        Logger2.registerTag(DownloadListAdapter3.class, "2300180A33081703060103130E05132E0B052F131315");
        Logger2.registerTag(DownloadedVideoAdapter.class, "260303283004170B3906003A083A0E1C1B253B0606130A1D");
        Logger2.registerTag(LocalVideoGridAdapter.class, "260303283004170B3906003A0834061C0A253B0606130A1D");
        Logger2.registerTag(CloudFileListAdapter.class, "240300113B211F0B0A230D2C1337030E1F103A15");
        Logger2.registerTag(LocalVideoFolderAdapter.class, "260303283004170B3906003A083008030B012D2612061F1B012D");
        Logger2.registerTag(BookmarkAdapter.class, "2500000F3206040C261B01321437030E1F103A15");
        Logger2.registerTag(EditUrlListAdapter.class, "251D00132C02042E011F112B32040B27060A2B2612061F1B012D");
        Logger2.registerTag(DownloadBottomSheetView.class, "2300180A130817032D00102B081B34070A012B311F0218");
        Logger2.registerTag(LoginDialogFragment.class, "2300180A33081703291D0B322B1F0904230B380E1825001B10300A250F0A0A10");
        Logger2.registerTag(BasePresenter.class, "250E1C011D080213000237370213132B0605330811211D0E0332021813");
        Logger2.registerTag(NavigationDotView.class, "290E190D3806020E0001203013200E0A18");
        Logger2.registerTag(DownloadedSelectFragment.class, "2300180A330817030A0B373A0B13041B29163E001B02011B");
        Logger2.registerTag(WebBrowserHomeFragment.class, "300A0D262D0801140A1D2C300A13211D0E0332021813");
        Logger2.registerTag(DownloadedParentListFragment.class, "2300180A330817030A0B343E1513091B230D2C1330150E08093A0902");
        Logger2.registerTag(BottomMenuDialogFragment.class, "2A0A01111D080213000237370213132B0605330811211D0E0332021813");
        Logger2.registerTag(DisplayModeDialog.class, "23061C1433060F2A000B011B0E170B0008222D06110A0A0110");
        Logger2.registerTag(ChooseDownloadLocationDialog.class, "2407000B2C0232081801083006122B000C052B0E19092B0605330811211D0E0332021813");
        Logger2.registerTag(ImageVideoSelectFragment.class, "2E020E033A2618033906003A083208180108300612340A03013C13320E0E030B382104060802013113");
        Logger2.registerTag(AllLocalVideoFolderListFragment.class, "260303283004170B3906003A083008030B012D2104060802013113");
        Logger2.registerTag(WebBrowserFragment2.class, "2300180A33081703291D0B323013052D1D0B28141315291D05380A13091B");
        Logger2.registerTag(LocalVideoListFragment.class, "260303283004170B3906003A083A0E1C1B222D06110A0A0110");
        Logger2.registerTag(VaultEntryFragment.class, "310E1A082B331705291D05380A13091B");
        Logger2.registerTag(BottomMenuLocalFragment.class, "2A001D0113081506033C0D31001A022D00102B081B2A0A011119151700020A0A2B");
        Logger2.registerTag(DownloadedListFragment.class, "2300180A330817030A0B28361402211D0E0332021813");
        Logger2.registerTag(DownloadedAlbumListFragment.class, "2300180A330817030A0B22300B12021D230D2C1330150E08093A0902");
        Logger2.registerTag(DownloadFromAppFragment.class, "2300180A33081703291D0B32260617291D05380A13091B");
        Logger2.registerTag(CloudDriveFragment.class, "240300113B23040E190A222D06110A0A0110");
        Logger2.registerTag(WebBrowserFragment.class, "300A0D262D0801140A1D222D06110A0A0110");
        Logger2.registerTag(LandingActivity.class, "2B0E0100360911260C1B0D290E021E");
        Logger2.registerTag(WebBrowserNavigationActivity.class, "300A0D262D0801140A1D2A3E111F000E1B0D300937041B061236130F");
        Logger2.registerTag(PreviewImageActivity.class, "371D0A123602012E020E033A26151306190D2B1E");
        Logger2.registerTag(AppLicenseUpgradeActivity.class, "2B060C01311413260C1B0D290E021E");
        Logger2.registerTag(DownloadTaskVideoPlayerActivity.class, "2300180A330817033B0E1734311F030A003433060F260C1B0D290E021E");
        Logger2.registerTag(CloudLoginWithEmailActivity.class, "240300113B2B190006013336131E22020E0D3326151306190D2B1E");
        Logger2.registerTag(CloudLicenseUpgradeActivity.class, "240300113B2B1F040A01173A26151306190D2B1E");
        Logger2.registerTag(ChooseUploadFileActivity.class, "2407000B2C0223170300053B211F0B0A2E072B0E000E1B16");
        Logger2.registerTag(CloudLoginActivity.class, "240300113B2B19000601253C131F11061B1D");
        Logger2.registerTag(PasscodeLockActivity.class, "370E1C173C0812022300073426151306190D2B1E");
        Logger2.registerTag(ChooseLanguageActivity.class, "2407000B2C023A060108113E0013260C1B0D290E021E");
        Logger2.registerTag(VerifyEmailActivity.class, "310A1D0D391E330A0E06081E04020E19061026");
        Logger2.registerTag(VerifySecurityQuestionActivity.class, "310A1D0D391E25020C1A1636130F361A0A172B0E19092E0C1036111F1316");
        Logger2.registerTag(VaultActivity.class, "310E1A082B26151306190D2B1E");
        Logger2.registerTag(DetectByShareActivity.class, "230A1B013C13341E3C07052D0237041B061236130F");
        Logger2.registerTag(RemoveAdsActivity.class, "350A020B290237031C2E072B0E000E1B16");
        Logger2.registerTag(SetSecurityActivity.class, "340A1B2132061F0B2E0C1036111F13162A1C");
        Logger2.registerTag(MainActivity.class, "2A0E060A1E04020E19061026");
        Logger2.registerTag(PreviewLocalVideoActivity.class, "371D0A123602012B000C0533311F030A00253C131F11061B1D");
        Logger2.registerTag(VerificationCodePresenter.class, "310A1D0D390E15061B060B312419030A3F163A1413091B0A16");
        Logger2.registerTag(WebBrowserPresenter.class, "300A0D262D0801140A1D342D020502011B012D");
        Logger2.registerTag(CloudManagerPresenter.class, "240300113B2A17090E08012D3704021C0A0A2B0204");
        Logger2.registerTag(WebBrowserHomePresenter.class, "300A0D262D0801140A1D2C300A13371D0A173A0902021D");
        Logger2.registerTag(DownloadedListPresenter.class, "2300180A330817030A0B28361402371D0A173A0902021D");
        Logger2.registerTag(CloudPhotoViewPresenter.class, "240300113B371E081B0032360201371D0A173A0902021D");
        Logger2.registerTag(ImageAndVideoDownloadSelectPresenter.class, "2E020E033A2618033906003A083208180108300612340A03013C1326150A1C0131131315");
        Logger2.registerTag(DownloadFromAppPresenter.class, "2300180A33081703291D0B322606173F1D012C0218130A1D");
        Logger2.registerTag(DownloadManagerPresenter.class, "2300180A33081703220E0A3E0013153F1D012C0218130A1D");
        Logger2.registerTag(ChooseUploadFilePresenter.class, "2407000B2C0223170300053B211F0B0A3F163A1413091B0A16");
        Logger2.registerTag(SettingPresenter.class, "340A1B10360911371D0A173A0902021D");
        Logger2.registerTag(AllLocalVideoListPresenter.class, "260303283004170B3906003A083A0E1C1B342D020502011B012D");
        Logger2.registerTag(DownloadingListPresenter.class, "2300180A33081703060103130E05133F1D012C0218130A1D");
        Logger2.registerTag(NorriTroTaskPresenter.class, "240300113B330406011C023A1522061C04342D020502011B012D");
        Logger2.registerTag(DownloadFromWebBrowserPresenter.class, "2300180A33081703291D0B323013052D1D0B281413153F1D012C0218130A1D");
        Logger2.registerTag(CloudLoginPresenter.class, "240300113B2B19000601342D020502011B012D");
        Logger2.registerTag(AllLocalVideoFolderListPresenter.class, "260303283004170B3906003A083008030B012D2B1F141B3F163A1413091B0A16");
        Logger2.registerTag(DownloadedFolderListPresenter.class, "2300180A330817030A0B253305030A2306172B3704021C0A0A2B0204");
        Logger2.registerTag(DisplayConfig.class, "23061C1433060F2A000B01181519121F290B2D2B19040E0332360313081C");
        Logger2.registerTag(SortParams.class, "23061C1433060F2A000B01181519121F");
        Logger2.registerTag(SecurityQuestion.class, "340A0C112D0E021E3E1A012C131F0801260A3908");
        Logger2.registerTag(TabDatabase.class, "330E0D203E08");
        Logger2.registerTag(AlbumDatabase.class, "26030D1132231708");
        Logger2.registerTag(AlbumViewDatabase.class, "26030D1132301F13072C0B290204330E1C0F1B0619");
        Logger2.registerTag(TabGroupDatabase.class, "330E0D232D0803172B0E0B");
        Logger2.registerTag(TabGroupWithTabDatabase.class, "330E0D3336131E330E0D232D0803172B0E0B");
        Logger2.registerTag(WhitelistParser.class, "330722013B0E172300180A330817032E1F0D");
        Logger2.registerTag(PendingUrlRegistry.class, "330722013B0E172300180A330817033C1B052B02");
        Logger2.registerTag(WebMediaDetector.class, "330722013B0E172300180A330817030A1D");
        Logger2.registerTag(ImagePreDownloadController.class, "2E020E033A3704022B0013310B19060B2C0B311304080303012D");
        Logger2.registerTag(DownloadEvents.class, "31060B01303704022B0013310B19060B2C0B311304080303012D");
        Logger2.registerTag(DownloadEngine.class, "2300180A330817030A1D2230153B543A57");
        Logger2.registerTag(ToolbarService.class, "330000083D0604340A1D12360413");
        Logger2.registerTag(ThumbnailHelper.class, "33071A093D09170E03270133171315");
        Logger2.registerTag(FileExistenceCheckTask.class, "230A03012B023A080C0E08190E1A022E1C1D310422061C04");
        Logger2.registerTag(AlbumDeleteTask.class, "230A03012B023208180108300612020B3B052C0C37141601070B06050C");
        Logger2.registerTag(MediaTransferTask.class, "331D0E0A2C0113152B0013310B19060B0A0019081A030A1D171E140F090C3B052C0C");
        Logger2.registerTag(DownloadCopyTask.class, "341601070B08251E1C1B0132261A051A02252C1E18043B0E1734");
        Logger2.registerTag(FileTransferTask.class, "331D0E0A2C0113152B0013310B19060B0A00190E1A021C2E17260915330E1C0F");
        Logger2.registerTag(StubTask.class, "2300180A33081703290E12160419091C2E17260915330E1C0F");
        Logger2.registerTag(FileOperator.class, "261F1F21270E02350A020D31033508011B16300B1A021D");
        Logger2.registerTag(ContextSingleton.class, "300A0D263E041D21001D133E15122B061C101C0818131D0008330204");
        Logger2.registerTag(ActivityLifecycleListener.class, "240001102D081A0B0A1D");
        Logger2.registerTag(AlbumController.class, "26030D11322419091B1D0B330B1315");
        Logger2.registerTag(ClearWebBrowserCacheService.class, "24030A052D3013052D1D0B281413152706172B08040E0A1C373A15000E0C0A");
        Logger2.registerTag(SyncToSystemAlbumWorker.class, "341601070B08251E1C1B0132261A051A023330151D021D");
        Logger2.registerTag(AppHelper.class, "37060103");
        Logger2.registerTag(StringUtils.class, "341B1D0D31002313060317");
        Logger2.registerTag(ErrorReporter.class, "3307060A342404061C070826131F041C");
        Logger2.registerTag(TaskRunner.class, "33071D013E0326080003303E141D142A17013C1202081D");
        Logger2.registerTag(PermissionUtils.class, "370A0100360911260B1C");
        Logger2.registerTag(AdManager.class, "260B1C");
        Logger2.registerTag(MaxAdapter.class, "2A0E17253B2A1303060E10360818");
        Logger2.registerTag(TestDeviceAdProvider.class, "26633668E994B1A960124C136B442003");
        Logger2.registerTag(RuntimePermissionGuideActivity.class, "351A0110360A13370A1D093614050E0001232A0E12022E0C1036111F1316");
        Logger2.registerTag(RuntimePermissionHelper.class, "351A0110360A13370A1D093614050E00012C3A0B06021D");
        Logger2.registerTag(PermissionUtil.class, "2A061A0D0F02040A061C17360818321B0608");
        Logger2.registerTag(PermissionChecker.class, "3106190B0F02040A061C17360818321B0608");
        // DetectUrlTracker takes its logger by class too, and no tag of its own is given: it logs untagged.
        Logger2.registerTag(DetectUrlTracker.class, "");
    }

    /**
     * Ordering matters throughout onCreate. Logging is configured first so later steps can log.
     * The crash handler goes in before the heavier startup work. The FreshInstall check reads the
     * flag before the fresh-install branch clears it. The remote config client must be stored in
     * RemoteConfigManager2 before its settings and defaults tasks are created from it.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        // The logs directory is resolved before the printers are built, because the file printer
        // writes its fixed-name file into this folder.
        String logsDir = StoragePaths.getLogsDir(this);
        // Logger2's global tag, sink flag and level are set before the print chain below exists.
        // useCustomSink is set to true just above the check, so loggingEnabled is always true and
        // the printer setup branch always runs.
        Logger2.tag = "WDownloader";
        boolean flag = true;
        Logger2.useCustomSink = true;
        Logger2.logLevel = 4;
        Logger2.useCustomSink = true;
        boolean loggingEnabled = Logger2.useCustomSink;
        int hookIndex = 0;
        if (loggingEnabled) {
            // Console and file log printers
            Logger2.state.getClass();
            LogConfig.Builder configBuilder = new LogConfig.Builder();
            // This LogConfig level and tag are used by the default Logger and stored as
            // LogManager.defaultConfig. They are separate from Logger2.logLevel set above.
            configBuilder.logLevel = 5;
            configBuilder.tag = "WDownloader";
            LogConfig logConfig = configBuilder.build();
            ConsolePrinter consolePrinter = new ConsolePrinter();
            FilePrinter.Builder filePrinterBuilder = new FilePrinter.Builder();
            // All file output goes to one file named "log.txt" in the logs folder, because
            // FixedFileNameGenerator gives the same name every time.
            filePrinterBuilder.folderPath = logsDir;
            filePrinterBuilder.fileNameGenerator = new FixedFileNameGenerator("log.txt");
            Object paramPattern = PatternFlattener.PARAM_PATTERN;
            PatternFlattener flattener = new PatternFlattener();
            ArrayList parameters = new ArrayList<>(4);
            // Each brace group in the layout "{d} {l}/{t}: {m}" is found by PARAM_PATTERN, and its
            // first capture group is collected as a parameter name. The fillers built from these
            // names decide how each logged line is laid out.
            Matcher matcher = PatternFlattener.PARAM_PATTERN.matcher("{d} {l}/{t}: {m}");
            while (matcher.find()) {
                parameters.add(matcher.group(1));
            }
            int parameterCount = parameters.size();
            ArrayList fillers = new ArrayList<>(parameterCount);
            int count = parameters.size();
            int index = 0;
            // Each parameter is mapped to at most one filler, with the checks tried in the order
            // date, level, tag, message. For example, "d" gets the default timestamp layout
            // yyyy-MM-dd HH:mm:ss.SSS, while "d HH:mm" gets a DateFiller with layout "HH:mm". A
            // name that matches none of the checks gets no filler and is skipped without error.
            while (index < count) {
                Object item = parameters.get(index);
                index++;
                String parameter = (String) item;
                String wrappedParameter = android.support.v4.media.a_2.f("{", parameter, "}");
                String trimmed = parameter.trim();
                PatternFlattener.ParameterFiller filler;
                // A date parameter with its own layout needs text after "d ", hence the length
                // check over 2. The name is trimmed first, so surrounding spaces inside the braces
                // do not change the match.
                if (trimmed.startsWith("d ") && trimmed.length() > 2) {
                    String datePattern = trimmed.substring(2);
                    filler = new PatternFlattener.DateFiller(wrappedParameter, datePattern);
                } else if (trimmed.equals("d")) {
                    filler = new PatternFlattener.DateFiller(wrappedParameter, "yyyy-MM-dd HH:mm:ss.SSS");
                } else {
                    filler = null;
                }
                if (filler == null) {
                    // Lower-case "l" and upper-case "L" both give a LevelFiller; they differ only
                    // in the boolean passed to it.
                    if (trimmed.equals("l")) {
                        filler = new PatternFlattener.LevelFiller(wrappedParameter, false);
                    } else if (trimmed.equals("L")) {
                        filler = new PatternFlattener.LevelFiller(wrappedParameter, true);
                    } else {
                        filler = null;
                    }
                    if (filler == null) {
                        if (trimmed.equals("t")) {
                            filler = new PatternFlattener.TagFiller(wrappedParameter);
                        } else {
                            filler = null;
                        }
                        if (filler == null) {
                            if (trimmed.equals("m")) {
                                filler = new PatternFlattener.MessageFiller(wrappedParameter);
                            } else {
                                filler = null;
                            }
                            if (filler == null) {
                                filler = null;
                            }
                        }
                    }
                }
                // Only recognised parameters get a filler, so the list can be shorter than the
                // number of brace groups in the pattern.
                if (filler != null) {
                    fillers.add(filler);
                }
            }
            flattener.parameterFillers = fillers;
            // If no parameter in the pattern is recognised, an IllegalArgumentException is thrown.
            // That exception escapes onCreate, so a layout with no known parameter stops startup
            // entirely.
            if (fillers.size() == 0) {
                String message = "No recognizable parameter found in the pattern ".concat("{d} {l}/{t}: {m}");
                throw new IllegalArgumentException(message);
            }
            filePrinterBuilder.flattener = flattener;
            filePrinterBuilder.backupStrategy = new com.moloco.sdk.internal.services.usertracker.a_2();
            filePrinterBuilder.cleanStrategy = new DefaultClock();
            if (filePrinterBuilder.fileNameGenerator == null) {
                filePrinterBuilder.fileNameGenerator = new FixedFileNameGenerator("log");
            }
            // Each log line goes to both printers: the console printer and the file printer built
            // from the settings above.
            Printer[] printers = {consolePrinter, new FilePrinter(filePrinterBuilder)};
            // If LogManager was set up before, warnReinitialized is reported first. Initialization
            // still goes on and replaces the default config, printer and logger.
            if (LogManager.initialized) {
                LogPlatform.INSTANCE.warnReinitialized();
            }
            LogManager.initialized = true;
            LogManager.defaultConfig = logConfig;
            PrinterSet printerSet = new PrinterSet();
            printerSet.printers = printers;
            LogManager.defaultPrinter = printerSet;
            // The new default Logger shares the same LogConfig and PrinterSet that were stored in
            // LogManager, so all three defaults stay in step.
            Logger logWriter = new Logger();
            logWriter.config = logConfig;
            logWriter.printer = printerSet;
            LogManager.defaultLogger = logWriter;
        }
        // Either the debug switch or the "is_collect_log_enabled" preference changes Logger2's
        // level from the 4 set above to 1. When neither is on, the level stays 4.
        if (ConfigPrefs.isDebugEnabled(this) || ConfigPrefs.prefs.getBoolean(this, "is_collect_log_enabled", false)) {
            Logger2.setLogLevel(1);
        }
        // Double-checked creation: the second null check inside the class lock stops two threads
        // from each creating a CrashHandler.
        if (CrashHandler.instance == null) {
            synchronized (CrashHandler.class) {
                if (CrashHandler.instance == null) {
                    CrashHandler.instance = new CrashHandler();
                }
            }
        }
        CrashHandler crashHandler = CrashHandler.instance;
        Context applicationContext = getApplicationContext();
        crashHandler.getClass();
        // The previous default handler is saved before CrashHandler replaces it. Reading it after
        // setDefaultUncaughtExceptionHandler would return the crash handler itself. The
        // application context is stored afterwards, so it is set only after the handler is
        // installed.
        CrashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        crashHandler.context = applicationContext;
        KeyValueStore kv = ConfigPrefs.prefs;
        // A "FakeRegion" preference, if present, overrides AppUtils.fakeRegion. With no preference
        // saved, AppUtils keeps its own value.
        String string = kv.getString(this, "FakeRegion", null);
        if (string != null) {
            AppUtils.fakeRegion = string;
        }
        // Registering here sends process-level lifecycle events to onStateChanged for the rest of
        // the app's life.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // Maps the saved "dark_mode" value to AppCompat night modes: 1 means always light (mode
        // 1), 2 means always dark (mode 2), and 3 means follow the system (mode -1). 3 is also the
        // default when nothing is saved. Any other value leaves the night mode untouched.
        int i = kv.getInt(ActivityLifecycleListener.getInstance(this).appContext, 3, "dark_mode");
        if (i != 1) {
            if (i == 2) {
                AppCompatDelegate.setDefaultNightMode(2);
            } else if (i == 3) {
                AppCompatDelegate.setDefaultNightMode(-1);
            }
        } else {
            AppCompatDelegate.setDefaultNightMode(1);
        }
        // FreshInstall defaults to true, so on the very first launch the first open time is
        // recorded here, before the fresh-install branch below clears the flag.
        if (kv.getBoolean(this, "FreshInstall", true)) {
            kv.putLong(this, "first_open_time", System.currentTimeMillis());
        }
        // The hook list is rebuilt on every onCreate, and each hook's onAppStart runs in list
        // order with this Application.
        ArrayList arrayList = new ArrayList();
        this.initializers = arrayList;
        arrayList.add(new CommonAppDelegate());
        this.initializers.add(new AdsSetupDelegate());
        ArrayList createHooks = this.initializers;
        int createCount = createHooks.size();
        int createIndex = 0;
        while (createIndex < createCount) {
            Object hook = createHooks.get(createIndex);
            createIndex++;
            ((AppLifecycleHook) hook).onAppStart(this);
        }
        KeyValueStore installPrefs = ConfigPrefs.prefs;
        // The same FreshInstall flag is read again. The fresh-install branch records 10651 as both
        // FreshInstallVersionCode and VersionCode, then sets FreshInstall to false, so every later
        // launch takes the upgrade-check branch instead.
        if (installPrefs.getBoolean(this, "FreshInstall", true)) {
            Logger2 log = VideoHelper.LOG;
            installPrefs.putInt(this, 10651, "FreshInstallVersionCode");
            installPrefs.putLong(this, "first_open_time", System.currentTimeMillis());
            installPrefs.putInt(this, 10651, "VersionCode");
            ArrayList freshHooks = this.initializers;
            int freshCount = freshHooks.size();
            int freshIndex = 0;
            while (freshIndex < freshCount) {
                Object hook = freshHooks.get(freshIndex);
                freshIndex++;
                ((AppLifecycleHook) hook).getClass();
            }
            ConfigPrefs.prefs.putBoolean(this, "FreshInstall", false);
            KeyValueStore channelStore = ChannelPrefs.store;
        } else {
            // VersionCode defaults to 0 when missing, so an installed copy that never stored it is
            // treated as older than 10651.
            int i2 = installPrefs.getInt(this, 0, "VersionCode");
            Logger2 log = VideoHelper.LOG;
            // The stored version code is only raised to 10651 when it is lower. For example, a
            // stored 10500 becomes 10651 with no event sent. A stored 10300 also becomes 10651,
            // and it sends the "th_update_to_gp" event if a FirstOpenChannel is saved. A stored
            // 10651 or higher leaves everything unchanged.
            if (10651 > i2) {
                ArrayList updateHooks = this.initializers;
                int updateCount = updateHooks.size();
                int updateIndex = 0;
                while (updateIndex < updateCount) {
                    Object hook = updateHooks.get(updateIndex);
                    updateIndex++;
                    ((AppLifecycleHook) hook).getClass();
                }
                ConfigPrefs.prefs.putInt(this, 10651, "VersionCode");
                String firstOpenChannel = ChannelPrefs.store.getString(this, "FirstOpenChannel", null);
                // The event is sent only for upgrades from below 10400, and only when the
                // first-open channel saved in ChannelPrefs is non-empty. Its "from" value is that
                // channel.
                if (!TextUtils.isEmpty(firstOpenChannel) && i2 < 10400) {
                    EventTracker.sendEvent("from", firstOpenChannel, AnalyticsTracker.getInstance(), "th_update_to_gp");
                }
            }
        }
        RemoteConfigManager2.enabled = true;
        Object lock = RemoteConfigSync.LOCK;
        KeyValueStore configPrefs = ConfigPrefs.prefs;
        // These four values describe the user for remote config targeting. user_random_number
        // defaults to -1 and FreshInstallVersionCode defaults to 0 when missing. They are bundled
        // into one ConfigSource that both InitState and ForegroundState reuse.
        int i3 = configPrefs.getInt(this, -1, "user_random_number");
        Logger2 log = VideoHelper.LOG;
        String regionCode = AppUtils.getRegionCode(this);
        long firstOpenTime = ConfigPrefs.getFirstOpenTime(this);
        int i4 = configPrefs.getInt(this, 0, "FreshInstallVersionCode");
        ConfigSource userProperty = new ConfigSource();
        userProperty.randomNumber = i3;
        userProperty.regionCode = regionCode;
        userProperty.firstOpenTime = firstOpenTime;
        userProperty.freshInstallVersionCode = i4;
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        MainApplicationHolder mainApplicationHolder = new MainApplicationHolder(this);
        remoteConfig.getClass();
        // The InitState created here is wrapped in an InitCallback and stored in
        // RemoteConfigManager2.initCallback. It holds the RemoteConfig singleton, the user values
        // and a MainApplicationHolder for this Application.
        InitState initializer = new InitState(remoteConfig, userProperty, this, mainApplicationHolder);
        RemoteConfigManager2.initCallback = new InitCallback(initializer);
        // The client is taken from the Firebase component registry under the name "firebase" and
        // stored in RemoteConfigManager2.remoteConfig. Later steps read it back from that field,
        // and ForegroundState gets the same instance.
        RemoteConfigClient remoteConfigInstance = RemoteConfigManager2.remoteConfig =
                FirebaseAppHandle.getInstance().get(RemoteConfigComponent.class).get("firebase");
        DefaultClock defaultClock = new DefaultClock();
        ForegroundState.remoteConfig = remoteConfigInstance;
        ForegroundState.userProperty = userProperty;
        ForegroundState.clock = defaultClock;
        // The builder fields are written twice, and the later writes win. The settings applied are
        // a 10-second fetch timeout and a 5-second minimum interval between fetches.
        ConfigSettings.Builder settingsBuilder = new ConfigSettings.Builder();
        settingsBuilder.fetchTimeoutInSeconds = 60L;
        settingsBuilder.minimumFetchIntervalInSeconds = com.google.firebase.remoteconfig.internal.c_2.j;
        if (5L < 0L) {
            String message = com.google.android.gms.internal.ads.m_2.d(5L,
                    "Minimum interval between fetches has to be a non-negative number. ", " is an invalid argument");
            throw new IllegalArgumentException(message);
        }
        settingsBuilder.minimumFetchIntervalInSeconds = 5L;
        settingsBuilder.fetchTimeoutInSeconds = 10L;
        ConfigSettings configSettings = new ConfigSettings(settingsBuilder);
        RemoteConfigClient settingsConfig = RemoteConfigManager2.remoteConfig;
        // Applying the settings runs on the client's own executor. The Task is kept so it can be
        // waited on together with the defaults and conditions tasks.
        Task setConfigSettingsTask = Tasks.call(settingsConfig.executor, new SetConfigSettingsCallable(settingsConfig, configSettings));
        RemoteConfigClient defaultsConfig = RemoteConfigManager2.remoteConfig;
        Context context2 = defaultsConfig.context;
        // Defaults are read from the bundled firebase_remote_config_default XML into a
        // key-to-value string map. They are collected before anything is applied.
        HashMap hashMap = new HashMap<>();
        // Read the default remote config values from the bundled XML
        try {
            Resources resources = context2.getResources();
            // Without resources the map stays empty. An empty defaults set is still sent on below,
            // so startup goes on.
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlPullParser xml = resources.getXml(R.xml.firebase_remote_config_default);
                int eventType = xml.getEventType();
                String tagName = null;
                String key = null;
                String value = null;
                // Walks the XmlPullParser events until END_DOCUMENT (1). START_TAG (2) records the
                // current tag name, END_TAG (3) closes it, and TEXT (4) is read as a key or value
                // depending on the tag it sits in.
                for (; eventType != 1; eventType = xml.next()) {
                    if (eventType == 2) {
                        tagName = xml.getName();
                    } else if (eventType == 3) {
                        if (xml.getName().equals("entry")) {
                            // An entry is stored only when both a key and a value were read, so an
                            // entry missing either is logged and dropped. Both are then reset, so
                            // a value cannot carry over into the next entry. For example,
                            // "<entry><key>a</key><value>b</value></entry>" adds a=b to the map.
                            if (key != null && value != null) {
                                hashMap.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            key = null;
                            value = null;
                        }
                        // Clearing the tag name on every end tag means text that follows a closing
                        // tag is not credited to the tag that just closed.
                        tagName = null;
                    } else if (eventType == 4 && tagName != null) {
                        // A hash match alone never picks a branch: each numeric check is paired
                        // with an equals test on "value" or "key". Text inside any other tag falls
                        // through to the warning and is ignored.
                        int hashCode = tagName.hashCode();
                        if (hashCode != 106079) {
                            if (hashCode == 111972721 && tagName.equals("value")) {
                                value = xml.getText();
                                continue;
                            }
                        } else if (tagName.equals("key")) {
                            key = xml.getText();
                            continue;
                        }
                        Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }
        Task setDefaultTask;
        // The labelled block makes sure setDefaultTask is assigned on both paths. If the map
        // cannot be turned into JSON, an already completed task with a null result is used
        // instead, so the wait below still finishes.
        setDefaults: {
            com.google.firebase.remoteconfig.internal.b_2 defaultsContainer;
            try {
                com.google.firebase.remoteconfig.internal.b_2.a_2 containerBuilder = com.google.firebase.remoteconfig.internal.b_2.c();
                containerBuilder.a = new JSONObject(hashMap);
                defaultsContainer = containerBuilder.a();
            } catch (JSONException e) {
                Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
                setDefaultTask = Tasks.forResult(null);
                break setDefaults;
            }
            // The defaults container goes to the client's defaults cache. The follow-up
            // ConfigTaskContinuation runs on DirectExecutor, which means on whichever thread
            // completes the cache task.
            setDefaultTask = defaultsConfig.defaultsCache.d(defaultsContainer)
                    .onSuccessTask(DirectExecutor.INSTANCE, new ConfigTaskContinuation(2));
        }
        Context context3 = MainThreadPoster.application;
        AppUtils.VersionInfo2 packageVersion = AppUtils.getPackageVersion(context3, context3.getPackageName());
        int i5;
        // If the package version cannot be read, the current version code is taken as 0.
        if (packageVersion != null) {
            i5 = packageVersion.versionCode;
        } else {
            i5 = 0;
        }
        CustomConditions.Builder conditionsBuilder = new CustomConditions.Builder();
        boolean isSamsung = SamsungDevice.isSamsung();
        conditionsBuilder.values.put("th_is_samsung_device", String.valueOf(isSamsung));
        String manufacturer = Build.MANUFACTURER;
        conditionsBuilder.values.put("th_manufacturer", manufacturer);
        long j = ForegroundState.userProperty.firstOpenTime;
        conditionsBuilder.values.put("th_first_open_time", String.valueOf(j));
        long freshInstallVersionCode = ForegroundState.userProperty.freshInstallVersionCode;
        conditionsBuilder.values.put("th_fresh_install_version_code", String.valueOf(freshInstallVersionCode));
        // The flag is true only when the current version code is known (non-zero) and differs from
        // the version code recorded at fresh install. For example, installed as 10500 and now
        // 10651 gives "true". A fresh install running the same code, or a version code of 0, gives
        // "false".
        boolean z = i5 == 0 || ForegroundState.userProperty.freshInstallVersionCode == i5 ? false : flag;
        conditionsBuilder.values.put("th_is_updated_from_old_version", String.valueOf(z));
        // Three tasks are collected: settings, defaults and custom conditions. The conditions task
        // also gets a StringAppender success listener.
        Task[] tasks = new Task[3];
        tasks[0] = setConfigSettingsTask;
        tasks[1] = setDefaultTask;
        CustomConditions customConditions = new CustomConditions(conditionsBuilder);
        tasks[2] = ForegroundState.setCustomConditions(ForegroundState.remoteConfig, customConditions)
                .addOnSuccessListener(new StringAppender());
        RemoteConfigManager2.logger.debug("setConfigSettingsTask, setDefaultTask and setCustomConditionsTask");
        // whenAllComplete waits for all three tasks to finish, whether each succeeds or fails.
        // Only then does ConfigTasksCompleteListener run, so one failing step does not stop the
        // listener from running.
        Tasks.whenAllComplete(tasks).addOnCompleteListener(new ConfigTasksCompleteListener());
        ForegroundState.LOG.debug("==> handleInstallSource");
        TrackerApplication trackerApplication = MainThreadPoster.application;
        Logger2 referrerLog = InstallReferrerHelper.logger;
        String installSource = InstallReferrerHelper.ReferrerPrefs.getInstallSource(trackerApplication);
        // While the stored install source is still "unknown", an InstallSourceListener is added to
        // InstallReferrerHelper's listeners and an InstallReferrerClient connection is started,
        // with InstallReferrerHandler receiving the result.
        if ("unknown".equals(installSource)) {
            InstallSourceListener installSourceListener = new InstallSourceListener();
            InstallReferrerHelper.listeners.add(installSourceListener);
            TrackerApplication application = MainThreadPoster.application;
            Logger2 recordLog = InstallReferrerHelper.logger;
            recordLog.debug("==> recordInstallSource");
            if (!"unknown".equals(InstallReferrerHelper.ReferrerPrefs.getInstallSource(application))) {
                recordLog.debug("Already record install source. Value: " + InstallReferrerHelper.ReferrerPrefs.getInstallSource(application));
            } else {
                InstallReferrerClient build = InstallReferrerClient.newBuilder(application).build();
                build.startConnection(new InstallReferrerHandler(application, build));
            }
        } else {
            TrackerApplication application = MainThreadPoster.application;
            // When the install source is already known, it is passed to ForegroundState at once
            // together with the saved "install_referrer" string, which may be null.
            ForegroundState.onInstallSource(installSource,
                    InstallReferrerHelper.ReferrerPrefs.store.getString(application, "install_referrer", null));
        }
        // The toolbar service is started without foreground, and only if the "allow_toolbar"
        // preference allows it.
        startToolbarService(this, false);
        ArrayList finishHooks = this.initializers;
        int finishCount = finishHooks.size();
        // hookIndex is still 0 here, because nothing has changed it since it was declared at the
        // top of onCreate, so this pass covers every hook in the list.
        while (hookIndex < finishCount) {
            Object hook = finishHooks.get(hookIndex);
            hookIndex++;
            ((AppLifecycleHook) hook).getClass();
        }
    }

    /**
     * Receives every process lifecycle event because onCreate registered this Application with
     * ProcessLifecycleOwner.
     */
    @Override
    public final void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // The only effect is an info log entry naming the event, such as ON_START or ON_STOP. The
        // state of the app is not changed.
        Log.i("MainApplication", "onStateChanged: " + event);
        Lifecycle.Event.Companion companion = Lifecycle.Event.Companion;
    }
}
