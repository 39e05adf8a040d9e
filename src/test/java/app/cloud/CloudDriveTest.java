package app.cloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import app.account.AccountController;
import app.cloud.transfer.CloudController;
import app.clouddownload.CloudDownloadTask;
import app.clouddownload.CloudDownloadTaskController;
import app.clouddownload.CloudUploadExecutor;
import app.clouddownload.CloudUploadTaskController;
import cloud.alvania.ResultCallback2;
import cloud.alvania.UploadTask2;
import cloud.FileChecksum;
import app.cloud.transfer.UploadCallback;
import errors.ClientException2;
import app.remoteconfig.RemoteConfigManager2;
import app.storage.ManagedFile;
import cloud.alvania.CloudEntry;
import cloud.alvania.LocalFileUri;
import com.drasavik.application.HostTestRunner;
import app.download.ui.CloudDriveFragment;
import app.download2.CloudManager;
import app.util.AdapterCache;
import com.drasavik.main.business.download.model.DownloadEntryData;
import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.activity.cloud.ChooseUploadFileActivity;
import com.drasavik.main.ui.activity.cloud.CloudLoginActivity;
import com.drasavik.main.ui.activity.cloud.CloudLoginWithEmailActivity;
import com.drasavik.main.ui.activity.cloud.CloudManagementActivity;
import com.drasavik.main.ui.activity.cloud.CloudPhotoViewActivity;
import com.drasavik.main.ui.activity.cloud.CloudLicenseUpgradeActivity;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import licensing.LicenseManager;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * The cloud drive against a stand-in of the account server (a local HTTPS server that the remote config setting
 * com_StoreApiServerHostName points at) and the OSS stand-in: signed in with an e-mail code, the upload stays
 * refused without a cloud purchase, and the transfer engine below it uploads a downloaded file and downloads it back;
 * the cloud upgrade screen lists its products and a purchase ends unpaid; the management screen signs the user out.
 */
@RunWith(HostTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CloudDriveTest {
    private HttpsServer server;
    private final javax.net.ssl.SSLSocketFactory defaultTls = HttpsURLConnection.getDefaultSSLSocketFactory();
    private final AtomicReference<CloudEntry> stored = new AtomicReference<>();
    private final AtomicBoolean loggedOut = new AtomicBoolean();
    /** The storage total the account server reports. */
    private long storageTotal = 1 << 20;

    /** Starts the account server stand-in, points the app at it and signs in with an e-mail code. */
    private AccountController signIn(File ossRoot) throws Exception {
        String host = startAccountServer(ossRoot);
        waitFor(RemoteConfigManager2::isReady);
        RemoteConfigManager2.remoteConfig.activatedCache.configs =
                new com.google.firebase.remoteconfig.internal.b_2(new JSONObject().put("com_StoreApiServerHostName", host));
        AccountController accounts = AccountController.getInstance();
        accounts.loginWithVerificationCode("user@example.com", "123456");
        assertTrue(accounts.isLoggedIn());
        return accounts;
    }

    @Test
    public void cloudUpgradeScreenListsProductsAndPurchaseStaysUnpaid() throws Exception {
        CloudLicenseUpgradeActivity upgrade = Robolectric.buildActivity(CloudLicenseUpgradeActivity.class).setup().get();
        waitFor(() -> upgrade.upgradeOptionsAdapter.getItemCount() == 3);
        assertEquals("wdownloader.cloud.subscription_1y_01", upgrade.selectedSku.skuId);
        // Signed out, a purchase asks for a sign-in, whose e-mail button leads to the e-mail sign-in.
        upgrade.purchaseButton.performClick();
        CloudLoginActivity login = Robolectric.buildActivity(CloudLoginActivity.class, shadowOf(upgrade).getNextStartedActivity()).setup().get();
        login.findViewById(R.id.rl_login_with_email).performClick();
        assertEquals(CloudLoginWithEmailActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        signIn(new File(upgrade.getFilesDir(), "oss-local"));
        // The store's purchase flow is left: nothing is bought and the drive stays locked.
        upgrade.purchaseButton.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(upgrade.getString(R.string.pay_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(LicenseManager.getInstance().hasActivePurchase(upgrade.getDefaultTitle()));
    }

    @Test
    public void managementShowsAccountAndStorageAndSignsOut() throws Exception {
        File ossRoot = new File(RuntimeEnvironment.getApplication().getFilesDir(), "oss-local");
        new File(ossRoot, "drive").mkdirs();
        Files.write(new File(ossRoot, "drive/kept.bin").toPath(), new byte[2048]);
        AccountController accounts = signIn(ossRoot);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.switchTab(3);
        waitFor(() -> main.getCurrentFragment() instanceof CloudDriveFragment);
        CloudDriveFragment cloudTab = (CloudDriveFragment) main.getCurrentFragment();
        cloudTab.requireView().findViewById(R.id.iv_manager).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        CloudManagementActivity manager = Robolectric.buildActivity(CloudManagementActivity.class, open).setup().get();
        // Unpaid with files kept on the drive: the account and the storage it uses.
        waitFor(() -> manager.downgradeAccountView.isShown());
        assertEquals("user", manager.downgradeAccountView.accountText.getText().toString());
        assertEquals(manager.getString(R.string.used) + " 2.0 KB", manager.downgradeAccountView.storageText.getText().toString());

        // The Log-out row opens its sheet, whose button signs out through the server.
        manager.findViewById(R.id.tlv_setting_items).findViewById(1).performClick();
        waitFor(() -> manager.getSupportFragmentManager().findFragmentByTag("CloudLogoutFragment") != null);
        ((androidx.fragment.app.Fragment) manager.getSupportFragmentManager().findFragmentByTag("CloudLogoutFragment"))
                .requireView().findViewById(R.id.btn_logout).performClick();
        waitFor(manager::isFinishing);
        assertFalse(accounts.isLoggedIn());
        assertTrue(loggedOut.get());
        shadowOf(main).receiveResult(open, android.app.Activity.RESULT_CANCELED, null);
        waitFor(() -> cloudTab.loginView.isShown());
    }

    @Test
    public void thePictureViewerOutlivesATurnOfTheScreen() {
        CloudEntry picture = new CloudEntry();
        picture.id = 7;
        AdapterCache.getInstance().put(new ArrayList<>(List.of(picture)), "cloud_photo_list");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CloudPhotoViewActivity.class).putExtra("image_id", 7L);
        ActivityController<CloudPhotoViewActivity> viewer = Robolectric.buildActivity(CloudPhotoViewActivity.class, open).setup();
        viewer.recreate();
        assertEquals(1, viewer.get().photoAdapter.photos.size());
    }

    @Test
    public void signedInUploadIsRefusedAndEngineUploadsAndDownloadsBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File ossRoot = new File(app.getFilesDir(), "oss-local");
        AccountController accounts = signIn(ossRoot);
        String host = "localhost:" + server.getAddress().getPort();

        // The Cloud tab shows the drive of the signed-in user, unpaid: the Pro badge, no entries, the upload button.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.switchTab(3);
        waitFor(() -> main.getCurrentFragment() instanceof CloudDriveFragment && ((CloudDriveFragment) main.getCurrentFragment()).proIcon.isShown());
        CloudDriveFragment cloudTab = (CloudDriveFragment) main.getCurrentFragment();
        assertFalse(cloudTab.loginView.isShown());
        assertEquals(0, cloudTab.entryAdapter.items.size());
        cloudTab.uploadFab.performClick();
        Intent choose = shadowOf(main).getNextStartedActivity();
        ChooseUploadFileActivity chooser = Robolectric.buildActivity(ChooseUploadFileActivity.class, choose).setup().get();
        chooser.findViewById(R.id.rl_upload_button).performClick();
        Intent next = shadowOf(chooser).getNextStartedActivity();
        assertEquals(CloudLicenseUpgradeActivity.class.getName(), next.getComponent().getClassName());

        // A picture opened from the tab shows in the viewer, loaded through the app's Glide module (VDGlideModule).
        new File(ossRoot, "drive").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(ossRoot, "drive/picture.png"))) {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CloudEntry picture = new CloudEntry();
        picture.id = 7;
        picture.url = "https://" + host + "/objects/drive/picture.png";
        cloudTab.showSummary(picture.id, new ArrayList<>(List.of(picture)));
        CloudPhotoViewActivity viewer = Robolectric.buildActivity(CloudPhotoViewActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView pages = (RecyclerView) viewer.viewPager.getChildAt(0);
        waitFor(() -> pages.getChildCount() > 0 && ((ImageView) pages.getChildAt(0).findViewById(R.id.photo_view_item)).getDrawable() != null);

        // A downloaded file whose name holds a percent sign, as a page title may give it.
        File downloaded = new File(app.getFilesDir(), "clip 100%25.mp4");
        byte[] bytes = "a downloaded video".getBytes(StandardCharsets.UTF_8);
        Files.write(downloaded.toPath(), bytes);
        // The task table finds a task by a selection the code leaves blank (a hidden string), so startTasks stops
        // there; the engine's steps below it run as the task runners call them.
        CloudEntry upload = uploadAndCreateEntry(app, accounts, downloaded, bytes.length);

        File target = new File(app.getFilesDir(), "back.mp4");
        CloudEntry back = stored.get();
        back.localFileUri = new LocalFileUri(target.getPath(), back.size);
        UploadTask2 backData = new UploadTask2();
        backData.id = 2L;
        CloudDownloadTask.CloudDownloadTaskInfo download = new CloudDownloadTask.CloudDownloadTaskInfo(app, 2L, target.getPath(), backData);
        download.entry = back;
        assertTrue(download.isReady());
        CloudDownloadTaskController.getInstance(app).downloadTask.downloadFile(download, new ManagedFile(target.getPath(), upload.name),
                CloudEntry.FileType.FILE_TYPE_RAW_FILE, back.url, CloudEntry.FileType.FILE_TYPE_RAW_FILE);
        assertArrayEquals(bytes, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void aDriveReportingNoStorageTotalTakesTheUploadOfADownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        storageTotal = 0;
        AccountController accounts = signIn(new File(app.getFilesDir(), "oss-local"));
        File downloaded = new File(app.getFilesDir(), "clip.mp4");
        byte[] bytes = "a downloaded video".getBytes(StandardCharsets.UTF_8);
        Files.write(downloaded.toPath(), bytes);
        uploadAndCreateEntry(app, accounts, downloaded, bytes.length);
    }

    @Test
    public void aCloudCacheLeftByAnOlderVersionTakesTheUploadOfADownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File path = app.getDatabasePath("cloud_cache.db");
        path.getParentFile().mkdirs();
        DownloadEntryData download = new DownloadEntryData();
        download.fileName = "clip.mp4";
        download.mimeType = "video/mp4";
        download.filePath = new File(app.getFilesDir(), "clip.mp4").getPath();
        // Version 1 had no cloud tables; version 2 had the transfer table without its later columns.
        for (int version = 1; version <= 2; version++) {
            app.deleteDatabase("cloud_cache.db");
            try (SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null)) {
                if (version == 2) {
                    old.execSQL("CREATE TABLE cloud_transfer (_id INTEGER PRIMARY KEY AUTOINCREMENT, item_key TEXT NOT NULL, type INTEGER NOT NULL, cloud_alvania_id TEXT, uuid TEXT NOT NULL, state INTEGER NOT NULL DEFAULT 0, bytes_current BIGINT NOT NULL DEFAULT 0, bytes_total BIGINT NOT NULL DEFAULT 0,begin_time INTEGER NOT NULL DEFAULT 0, thumbnail TEXT, error_code INTEGER NOT NULL DEFAULT 0);");
                    new UploadPartTasksMigration().create(old);
                    new DownloadPartTasksMigration().create(old);
                }
                old.setVersion(version);
            }
            CloudCacheHelper.instance = null;
            CloudUploadTaskController.INSTANCE = null;
            // A download saved to the cloud queues its upload as DownloadTaskRunnable does.
            CloudUploadTaskController uploads = CloudUploadTaskController.getInstance(app);
            assertTrue("from version " + version, uploads.insertTask(CloudManager.buildEntry(download), 2) > 0);
            uploads.database.dbHelper.close();
        }
    }

    /** Uploads a downloaded file through the engine's upload step, then creates its entry on the server. */
    private static CloudEntry uploadAndCreateEntry(Application app, AccountController accounts, File downloaded, long length) throws Exception {
        CloudEntry upload = new CloudEntry();
        upload.name = "clip.mp4";
        upload.type = 2;
        upload.mimeType = "video/mp4";
        upload.localFileUri = new LocalFileUri(downloaded.getAbsolutePath(), length);
        upload.size = length;
        CloudController cloud = CloudController.getInstance();
        String userId = accounts.getAccountInfo().id;
        AtomicReference<CloudEntry> result = new AtomicReference<>();
        ResultCallback2<CloudEntry> callback = new ResultCallback2<CloudEntry>() {
            public void onSuccess(CloudEntry entry) { result.set(entry); }
            public void onFailure(ClientException2 e) { throw new AssertionError(e); }
        };
        FileChecksum.calculate(downloaded.getPath(), FileChecksum.Priority.High, new UploadCallback(cloud, upload, userId, callback));
        waitFor(() -> result.get() != null);
        UploadTask2 data = new UploadTask2();
        data.id = 1L;
        data.extraInfo = new JSONObject().put("name", upload.name).put("local_path", downloaded.getPath()).toString();
        CloudUploadExecutor.CloudUploadTask task = new CloudUploadExecutor.CloudUploadTask(app, 1L, downloaded.getPath(), data);
        task.entry = upload;
        assertTrue(task.isReady());
        assertTrue(CloudUploadTaskController.getInstance(app).uploadExecutor.startUpload(task, CloudEntry.FileType.FILE_TYPE_RAW_FILE, null).ready);
        result.set(null);
        cloud.createEntry(upload, userId, callback);
        waitFor(() -> result.get() != null);
        assertTrue(upload.id > 0);
        return upload;
    }

    /** Runs the main looper until the condition holds. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    private String startAccountServer(File ossRoot) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(getClass().getResourceAsStream("/cloud/localhost.p12"), "testpass".toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(keys, "testpass".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX");
        tmf.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        server = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        String host = "localhost:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().replace("/api/v2", "");
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] reply;
            try {
                if (path.startsWith("/objects/")) {
                    reply = Files.readAllBytes(new File(ossRoot, path.substring("/objects/".length())).toPath());
                } else {
                    reply = new JSONObject().put("message", "success").put("data", answer(path, body, host, ossRoot)).toString().getBytes(StandardCharsets.UTF_8);
                }
            } catch (Exception e) {
                throw new java.io.IOException(e);
            }
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        return host;
    }

    /** The data part of the account server's answer to a call. */
    private JSONObject answer(String path, String body, String host, File ossRoot) throws Exception {
        JSONObject request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
        switch (path) {
            case "/passport/email/login":
                return new JSONObject().put("token", "user-token");
            case "/user/info":
                return new JSONObject().put("info", new JSONObject().put("", "user-1").put("nickname", "user")
                        .put("email", "user@example.com").put("phone_number", "").put("register_type", 1)
                        .put("recovery_email", "").put("package_name", "app"));
            case "/user/storage_info":
                long used = 0;
                File[] kept = new File(ossRoot, "drive").listFiles();
                for (int i = 0; kept != null && i < kept.length; i++) used += kept[i].length();
                return new JSONObject().put("storage_info", new JSONObject().put("total_size", storageTotal).put("used_size", used)
                        .put("free_size", storageTotal - used));
            case "/passport/logout":
                loggedOut.set(true);
                return new JSONObject();
            case "/cloud_storage/get_upload_path":
                String object = "drive/" + request.getString("md5");
                return new JSONObject().put("", object).put("path", object).put("file_exists", false);
            case "/cloud_storage/get_token":
                String sts = new JSONObject().put("access_key_id", "id").put("access_key_secret", "secret")
                        .put("security_token", "token").toString();
                return new JSONObject().put("certification", Base64.encodeToString(sts.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP))
                        .put("oss_bucket", "drive").put("oss_endpoint", "localhost").put("oss_region", "local")
                        .put("callback_params", new JSONObject().put("callback_url", "https://" + host + "/oss/callback")
                                .put("callbackBody", "bucket=${bucket}&object=${object}")
                                .put("oss_callback_var", new JSONObject().put("", "user-1")));
            case "/cloud_storage/entry/create":
                CloudEntry entry = CloudEntry.fromJson(request);
                entry.id = 101;
                entry.url = "https://" + host + "/objects/drive/" + entry.ossId;
                entry.size = new File(ossRoot, "drive/" + entry.ossId).length();
                stored.set(entry);
                return new JSONObject().put("id", entry.id);
            default:
                return new JSONObject();
        }
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultTls);
    }
}
