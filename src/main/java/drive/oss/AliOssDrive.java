/*
 * Builds an Alibaba OSS client from an upload token and serves as the factory for upload tasks,
 * download tasks and storage-usage lookups. The constructor requires bucket, endpoint and region
 * on the token. It derives the endpoint host from the region and gives the client a
 * FederationTokenProvider, so credentials are obtained when the SDK asks for them rather than
 * stored here. createTask builds an uploader only after it finds the source file on disk.
 * createDownload just fills in a DriveFileDownloader, which the caller must start. getSettings
 * fetches the quota synchronously and saves it through the controller before returning it.
 */
package drive.oss;

import android.content.Context;
import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;

import settings.SettingsException;

import app.cloud.transfer.CloudApiController;
import app.cloud.transfer.CloudController;
import app.clouddownload.CloudDownloadTask;
import app.clouddownload.CloudUploadExecutor;
import app.log.Logger2;
import app.storage.DownloadFactory;
import app.storage.ManagedFile;
import app.storage.UriSource;

import cloud.CloudConfig;
import cloud.CloudUserApi;
import cloud.alvania.Quota;
import cloud.alvania.UploadToken;

import errors.ClientException2;
import errors.ResponseError;

import lifecycle.AdLifecycleListener;

import java.io.File;
import java.io.IOException;

public final class AliOssDrive implements DownloadFactory {

    public static final Logger2 LOG = new Logger2("AliOssDrive");

    /**
     * Holds the application context rather than the caller's, so the client and the tasks built
     * from this drive don't keep a shorter-lived context alive.
     */
    public final Context context;
    public final OSSClient client;

    public String accessKeyId = null;

    public AliOssDrive(Context context, UploadToken uploadToken) throws ResponseError {

        this.context = context.getApplicationContext();

        String url = uploadToken.callbackVar;
        context.getApplicationContext();

        // All three fields must be present even though only region feeds the host name below; a
        // missing one is reported as a ResponseError wrapping an IllegalArgumentException.
        if (uploadToken.bucket == null || uploadToken.endpoint == null || uploadToken.region == null) {
            throw new ResponseError(new IllegalArgumentException("aliossDriveExtPayLoadInfo can not be null"));
        }
        this.accessKeyId = uploadToken.bucket;
        // The host is built from the region alone, e.g. region "cn-hangzhou" gives
        // "oss-cn-hangzhou.aliyuncs.com".
        String endpoint = "oss-" + uploadToken.region + ".aliyuncs.com";
        // The client calls this provider for STS credentials instead of taking fixed keys here.
        FederationTokenProvider federationTokenProvider = new FederationTokenProvider();

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(8000); // 连接超时
        conf.setSocketTimeout(15000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(3); // 失败后最大重试次数
        // Created with the application context and the timeouts, concurrency and retry limits set
        // just above, so every transfer built from this drive shares them.
        this.client = new OSSClient(this.context, endpoint, federationTokenProvider, conf);
        OSSLog.enableLog();
    }

    @Override
    public final AliOssDriveFileUploader createTask(Context cx, UriSource uriSource, String key, String uploadId, String partETagMd5, CloudUploadExecutor.ProgressCallback progressListener) throws ResponseError {
        Uri uri = uriSource.uri;
        boolean isValid = false;
        if (uri != null && uri.getPath() != null) {
            File fileInput = new File(uri.getPath());
            if (!fileInput.exists()) {
                fileInput = new File(uri.toString());
            }
            if (fileInput.exists()) {
                isValid = true;
            }
        }
        if (isValid) {
            // Upload id, length, progress callback and a fresh AdLifecycleListener are set after
            // construction, so each task gets its own session object.
            AliOssDriveFileUploader driveFileUploader = new AliOssDriveFileUploader(cx, this, uriSource, partETagMd5);
            driveFileUploader.uploadId = uploadId;
            driveFileUploader.contentLength = uriSource.getLength();
            driveFileUploader.progressListener = progressListener;
            driveFileUploader.driveSession = new AdLifecycleListener();
            return driveFileUploader;
        }
        throw new ResponseError(42);
    }

    @Override
    public final OssUserStorageUsageInfo getSettings() throws SettingsException {
        try {
            CloudController instance = CloudController.getInstance();
            String currentUserId = CloudController.getCurrentUserId();
            String userId = CloudConfig.STORE.getString(instance.entryController.context, "think_account_user_id", "");
            OssUserStorageUsageInfo settings = new OssUserStorageUsageInfo();
            CloudApiController cloudApiController = instance.entryController;
            CloudApiController.LOG.debug("==> fetchStorageInfoSync");
            Quota storageInfo = CloudUserApi.getStorageInfo(cloudApiController.context, currentUserId);
            // The fetched quota is saved in the controller before the result object is filled, so
            // the saved copy and the returned sizes come from the same response.
            cloudApiController.saveStorageInfo(storageInfo);
            settings.userId = userId;
            settings.spaceUsedSize = storageInfo.usedSize;
            settings.spaceLeftSize = storageInfo.freeSize;
            settings.spaceTotalSize = storageInfo.totalSize;

            LOG.debug("ossStorageUsageInfo: " + settings.userId);
            return settings;
        } catch (ClientException2 e) {
            LOG.error(null, e);
            throw new SettingsException(e);
        }
    }

    @Override
    public final DriveFileDownloader createDownload(Context cx, String downloadURL, long settingFileSize, ManagedFile downloadFileUri, CloudDownloadTask.DownloadProgressListener progressListener) throws ResponseError, IOException {

        DriveFileDownloader driveFileDownloader = new DriveFileDownloader(cx);
        driveFileDownloader.url = downloadURL;
        driveFileDownloader.totalLength = settingFileSize;
        driveFileDownloader.target = downloadFileUri;
        driveFileDownloader.fileName = downloadFileUri.label;
        driveFileDownloader.listener = progressListener;
        return driveFileDownloader;
    }
}
