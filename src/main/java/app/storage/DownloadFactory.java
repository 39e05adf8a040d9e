/*
 * Declares what a storage backend supplies: a download of a remote object into a ManagedFile with
 * progress reporting, storage usage info, and an upload task reading from a UriSource under an
 * object key.
 */
package app.storage;

import android.content.Context;

import app.clouddownload.CloudDownloadTask.DownloadProgressListener;
import app.clouddownload.CloudUploadExecutor.ProgressCallback;

import settings.SettingsException;
import errors.ResponseError;

import drive.oss.AliOssDriveFileUploader;
import drive.oss.DriveFileDownloader;
import drive.oss.OssUserStorageUsageInfo;

import java.io.IOException;

public interface DownloadFactory {
    DriveFileDownloader createDownload(Context context, String lastErrorMessage, long uploadId, ManagedFile result, DownloadProgressListener listener) throws ResponseError, IOException;
    OssUserStorageUsageInfo getSettings() throws SettingsException;
    AliOssDriveFileUploader createTask(Context base, UriSource uriSource, String objectKey, String userId, String busId, ProgressCallback listener) throws ResponseError;
}
