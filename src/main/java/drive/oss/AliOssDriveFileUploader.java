/*
 * Uploads one local file to an OSS bucket as a multipart upload in 1 MB parts, after checking the
 * user's storage quota. upload() runs up to three attempts; each attempt resumes from the parts
 * the server lists when an uploadId is held, otherwise initiateUpload() starts a new upload and,
 * when a progress callback is set, records the new id on its PartUploadTask. Both paths call
 * transferFrom(), which validates the file length and maps exceptions to ResponseError codes.
 * transferFrom() calls uploadWithUploadId(), which skips the uploaded bytes, sends the remaining
 * parts, rechecks the quota and completes the upload with a server callback. Callers must set
 * contentLength, storageInfoProvider and driveSession before upload(); cancel() and network loss
 * act through the shared isInterrupted flag.
 */
package drive.oss;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.AbortMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.AbortMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.ListPartsRequest;
import com.alibaba.sdk.android.oss.model.ListPartsResult;
import com.alibaba.sdk.android.oss.model.PartETag;
import com.alibaba.sdk.android.oss.model.PartSummary;
import com.alibaba.sdk.android.oss.model.UploadPartRequest;
import com.alibaba.sdk.android.oss.model.UploadPartResult;

import settings.SettingsException;
import errors.NetworkUnavailableException;
import errors.TransferInterruptedException;

import app.adapters.LogBuilderHelper;
import app.clouddownload.CloudUploadExecutor;
import app.cloud.transfer.CloudController;
import app.cloud.transfer.NetworkStatus;
import app.log.Logger2;
import app.storage.DownloadFactory;
import app.storage.FileInfo;
import app.storage.UriSource;
import task.Cancellable;

import cloud.alvania.UploadToken;
import cloud.alvania.PartUploadTask;

import errors.ClientException2;
import errors.ResponseError;

import lifecycle.AdLifecycleListener;

import uploader.DriveFileUploader;

import app.io.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public final class AliOssDriveFileUploader implements DriveFileUploader, Cancellable {
    public static final Logger2 log = new Logger2("AliOssDriveFileUploader");
    public final OSSClient ossClient;
    public final String bucketName;
    public final UriSource localFile;
    public final Context context;
    public final String mimeType = "application/binary";
    public final String objectKey;
    /**
     * Expected byte length of the local file; the caller must set it before upload(), since
     * transferFrom rejects any length that differs from localFile.getLength() with error 41.
     */
    public long contentLength;
    /**
     * Absolute offset of the next byte to send: set to the skipped length when a pass starts and
     * advanced by each part's planned size; compared with contentLength to decide readiness and
     * completion.
     */
    public long bytesTransferred;
    /**
     * Set only after the completion request returns with every byte counted; from then on cancel()
     * has no effect.
     */
    public boolean isCompleted = false;
    /**
     * Raised by cancel(), by network loss and by any ResponseError in transferFrom; no method in
     * this class clears it, and uploadWithUploadId stops before each part while it is set.
     */
    public boolean isInterrupted = false;
    /**
     * Only logged next to the completion request.
     */
    public String md5;
    /**
     * Raw list of PartETag sent with the completion request: initiateUpload empties it,
     * queryUploadedSize replaces it with the server's listed parts, and each uploaded part appends
     * its number and ETag.
     */
    public ArrayList partETags = new ArrayList();
    /**
     * Null until initiateUpload obtains one; while it is non-null, upload() tries to resume before
     * starting over.
     */
    public String uploadId = null;
    public DownloadFactory storageInfoProvider;
    public AdLifecycleListener driveSession;
    public CloudUploadExecutor.ProgressCallback progressListener;

    /**
     * Only logged before completing the upload.
     */
    public boolean isAssociate = false;

    /**
     * Takes the client and bucket from the drive; contentLength, storageInfoProvider, driveSession
     * and progressListener are left for the caller to set.
     */
    public AliOssDriveFileUploader(Context context, AliOssDrive aliOssDrive, UriSource localFileUri, String uploadKey) {
        this.ossClient = aliOssDrive.client;
        this.bucketName = aliOssDrive.accessKeyId;
        this.localFile = localFileUri;
        this.context = context;
        this.objectKey = uploadKey;
    }

    /**
     * Only raises the flag; the upload stops at the next part boundary, or when initiateUpload or
     * resumeUpload checks the flag after transferFrom and throws ResponseError(-2).
     */
    @Override
    public final void cancel() {
        if (!this.isCompleted) {
            this.isInterrupted = true;
        }
    }

    /**
     * Checks the quota once up front, then runs attempts until one returns or fails for good.
     */
    public final FileInfo upload() throws ClientException2 {
        // driveSession must be set, or this fails with 91; uploadWithUploadId raises the same code
        // if it becomes null mid-upload.
        if (driveSession == null) {
            throw new ResponseError(91);
        }

        long localFileSize = localFile.getLength();
        OssUserStorageUsageInfo basicInfo;
        try {
            basicInfo = this.storageInfoProvider.getSettings();
        } catch (SettingsException e) {
            log.warnWithException("checkDriveSpaceEnoughForUpload error ", e);
            throw new ResponseError("invalid user storage info", 13);
        }

        // A total of zero or below skips the check. Example: total 100, used 90 and a file of 12
        // leave 10 < 12, so error 13.
        long totalSize = basicInfo.spaceTotalSize;
        if (totalSize > 0) {
            long leftSize = totalSize - basicInfo.spaceUsedSize;
            if (leftSize <= 0 || leftSize < localFileSize) {
                throw new ResponseError(13);
            }
        }
        // Every ResponseError reaching the outer catch counts as one attempt, including the -2
        // rethrown below; the third failure is rethrown, and any other exception is wrapped in
        // ClientException2 without a retry.
        int retryTimes = 0;
        do {
            try {
                FileInfo result = null;
                // Try resume upload firstly if an uploadID already exists.
                if (this.uploadId != null) {
                    try {
                        result = this.resumeUpload();
                    } catch (ResponseError e) {
                        // A cancel (-2) must not start a fresh upload; any other resume error,
                        // such as 47 for NoSuchUpload, drops the old id and its parts.
                        if (e.errorCode == -2) {
                            throw new ResponseError(-2);
                        }
                        // the existing upload id is no longer usable, start a new multipart upload
                        log.warnWithException("the existing cloud upload id is invalid, just go fresh put file", null);
                        result = this.initiateUpload();
                    }
                } else {
                    result = this.initiateUpload();
                }
                return result;
            } catch (ResponseError e) {
                log.error("Upload exception: ", e);
                retryTimes++;

                if (retryTimes >= 3) {
                    log.error("Upload failed for network IO error, tried times: " + retryTimes, e);
                    throw e;
                }

                log.debug("Upload with network io error: " + e.getMessage() + ", tried times: " + retryTimes);

                // wait a short random delay before retrying
                try {
                    // Random pause of 0 to 599 ms; an interrupted sleep is reported as
                    // cancellation (-2).
                    Thread.sleep(new Random().nextInt(600));
                } catch (InterruptedException interruptedException) {
                    throw new ResponseError(-2);
                }
            } catch (Exception e) {
                log.error("Upload exception: ", e);
                throw new ClientException2(e);

            }
        } while (true);

    }

    /**
     * Starts a new multipart upload from byte 0; a ClientException maps to 45 and a
     * ServiceException to 31.
     */
    @SuppressWarnings("ConstantConditions")
    public final FileInfo initiateUpload() throws ClientException2 {
        FileInfo result = new FileInfo();

        if (this.localFile == null || this.localFile.uri == null || this.localFile.uri.getPath() == null) {
            log.error("mLocalFileUri is null or " + "" +
                    "mLocalFileUri.getUri() is " +
                    "null or mLocalFileUri.getUri" +
                    "().getPath()", null);
            throw new ResponseError(41);
        }

        File file = new File(this.localFile.uri.getPath());
        if (!file.exists()) {
            log.error("localFileUri does not exist : " + this.localFile, null);
            throw new ResponseError(41);
        }

        try {
            InitiateMultipartUploadRequest initiateRequest = new InitiateMultipartUploadRequest(bucketName, objectKey);
            InitiateMultipartUploadResult initiateUploadResult = ossClient.initMultipartUpload(initiateRequest);
            this.uploadId = initiateUploadResult.getUploadId();
        } catch (ClientException e) {
            // 本地异常如网络异常等
            log.error(null, e);
            throw new ResponseError(45);
        } catch (ServiceException e) {
            log.error(null, e);
            throw new ResponseError(31);
        }

        // A new upload id has no parts yet, so ETags from an older upload must not be sent with
        // it.
        partETags = new ArrayList();

        String driveUploadId = this.uploadId;
        // Bytes are sent only when an id was obtained or no callback is set; otherwise the fresh
        // result is returned without sending anything.
        if (driveUploadId != null || this.progressListener == null) {
            if (this.progressListener != null) {
                CloudUploadExecutor.ProgressCallback callback = this.progressListener;
                CloudUploadExecutor.logger.debug("CloudUploadCreateFile " + callback.type + " onUploadIdGet :" + driveUploadId);
                if (!TextUtils.isEmpty(driveUploadId)) {
                    CloudUploadExecutor.CloudUploadTask task = callback.task;
                    PartUploadTask uploadStrategy = null;
                    if (callback.type != null) {
                        uploadStrategy = (PartUploadTask) task.partTasks.get(callback.type);
                    }

                    String oldClondUploadId = uploadStrategy.cloudUploadId;
                    if (oldClondUploadId == null || !oldClondUploadId.equalsIgnoreCase(driveUploadId)) {
                        uploadStrategy.setCloudUploadId(driveUploadId);
                    }
                }
            }
            // transferFrom returns only after uploadWithUploadId has sent all parts, so this loop
            // normally runs once; it stops when a pass is not ready or all bytes are counted.
            long currentUploadedSize = 0;
            do {
                result = this.transferFrom(currentUploadedSize);
                currentUploadedSize = this.bytesTransferred;
                if (this.isInterrupted) {
                    throw new ResponseError(-2);
                }
            } while (result.ready && currentUploadedSize < this.contentLength);

            // Ready only when the counted bytes equal contentLength exactly.
            result.ready = (currentUploadedSize == this.contentLength);
        } else {
            Exception e = new Exception("failed to request DriveUploadId ");
        }

        return result;
    }

    /**
     * Continues under the held uploadId from the size the server reports; without an id it returns
     * an empty result.
     */
    public final FileInfo resumeUpload() throws ClientException2 {
        FileInfo result = new FileInfo();
        if (this.uploadId == null) {
            return result;
        }

        log.debug("[queryLastUploadedState] +++");
        long uploadedSize = 0;
        try {
            // Retrieve uploaded size for ensuring the correctness of resumed upload.
            uploadedSize = queryUploadedSize(this.uploadId);
        } catch (ClientException e1) {
            // 本地异常如网络异常等
            throw new ResponseError(21);
        } catch (ServiceException e) {
            // 服务异常
            if ("NoSuchUpload".equalsIgnoreCase(e.getErrorCode())) {
                // NoSuchUpload gets its own code 47, and other server and client errors become 21;
                // upload() falls back to a fresh upload for both.
                throw new ResponseError(47);
            }
            throw new ResponseError(21);
        }

        log.debug("[queryLastUploadedState] ---");

        // Encodes the start as one past the byte count, which uploadWithUploadId undoes. Example:
        // three 1 MB parts report 3145728, so the start is 3145729 and 3145728 bytes are skipped.
        long currentUploadedSize = uploadedSize > 0 ? (uploadedSize + 1) : 0L;

        do {
            result = this.transferFrom(currentUploadedSize);
            currentUploadedSize = this.bytesTransferred;
            if (this.isInterrupted) {
                throw new ResponseError(-2);
            }
        } while (result.ready && currentUploadedSize < this.contentLength);

        result.ready = (currentUploadedSize == this.contentLength);

        return result;
    }

    /**
     * Lists the server's parts for the id, replaces partETags with them and returns the sum of
     * their sizes; a null result or part list leaves partETags unchanged and returns 0.
     */
    public final long queryUploadedSize(String uploadId) throws ClientException, ServiceException {
        // Query the uploaded parts
        ListPartsRequest listPartsRequest = new ListPartsRequest(bucketName, objectKey, uploadId);
        ListPartsResult listPartsResult = ossClient.listParts(listPartsRequest);
        long uploadedSize = 0L;

        log.debug("query Oss Uploaded Parts");
        if (listPartsResult != null) {
            List<PartSummary> parts = listPartsResult.getParts();
            if (parts != null) {
                ArrayList etags = new ArrayList();

                for (PartSummary part : parts) {
                    log.debug("Upload Part#" + part.getPartNumber() + ", ETag=" + part.getETag());
                    etags.add(new PartETag(part.getPartNumber(), part.getETag()));
                    uploadedSize += part.getSize();
                }

                // Sorted by an int key from PartNumberExtractor; parts uploaded later are appended
                // after these.
                etags.sort(Comparator.comparingInt(new PartNumberExtractor()));
                this.partETags = etags;
            }
        }

        return uploadedSize;
    }

    /**
     * Sends the bytes from the decoded start to the end in 1 MB parts, then completes the upload
     * and returns the completion request id, or null when only the callback failed (status 203);
     * the input stream is closed on every exit.
     */
    public final String uploadWithUploadId(final long startPosition) throws ClientException2, IOException, ClientException, ServiceException {
        long timeStart = System.currentTimeMillis();
        // startPosition is one past the number of bytes already uploaded
        final long skipLength = startPosition > 0 ? startPosition - 1 : 0L;

        InputStream inputStream = null;
        try {
            // Open the input stream
            try {
                inputStream = new DataInputStream(this.localFile.openStream());
            } catch (IOException e) {
                throw new ResponseError(41, e);
            }

            final int partSize = 1 * 1024 * 1024; // Set part size with 1 MB;
            int partNumber = 1;

            log.debug("[putFileWithUploadID] start write outputStream from byte position " + skipLength);

            // Reads and discards skipLength bytes in chunks of at most 1 MB and never asks for
            // more than remain. Example: skipping 2.5 MB reads 1 MB, 1 MB, then 0.5 MB; a short
            // read just loops again, and end of stream stops early.
            if (skipLength > 0) {
                // Skip the uploaded bytes
                long readSum = 0;
                byte[] tmpBuf = new byte[partSize];
                int readTmp = 0;
                int arrayLen = partSize < skipLength ? partSize : (int) skipLength;
                while ((readTmp = inputStream.read(tmpBuf, 0, arrayLen)) != -1) {
                    readSum += readTmp;
                    if (readSum >= skipLength) {
                        break;
                    }

                    arrayLen = (arrayLen < skipLength - readSum) ? partSize : (int) (skipLength - readSum);
                }
            }

            // begin multipart upload
            UploadPartResult uploadPartResult;
            long writeLength = skipLength;
            this.bytesTransferred = writeLength;
            int bytesRead;
            String requestId;
            String fileMD5 = this.md5;

            String key = this.objectKey;
            // Numbering continues after the known parts, which must be numbered 1..n: three listed
            // parts make the next part number 4.
            if (!this.partETags.isEmpty()) {
                // add 1 from latest
                partNumber = this.partETags.size() + 1;
            }

            do {
                // Each pass either sends one part or, once writeLength reaches contentLength,
                // finishes the upload and returns.
                if (writeLength < this.contentLength) {
                    if (this.isInterrupted) {
                        throw new TransferInterruptedException();
                    }

                    // Network loss also raises isInterrupted, so any later pass stops at its first
                    // part check.
                    if (!NetworkStatus.getInstance(this.context).isNetworkAvailable()) {
                        this.isInterrupted = true;
                        throw new NetworkUnavailableException();
                    }

                    // initialize buffer
                    final long curPartSize = Math.min(partSize, this.contentLength - writeLength);
                    // The last part is shorter: with 2.5 MB of content and 2 MB written,
                    // curPartSize is 0.5 MB. Bytes are read at most 2048 at a time until the part
                    // is full or the stream ends.
                    ByteArrayOutputStream partBuffers = new ByteArrayOutputStream();

                    if (this.driveSession != null) {
                        byte[] buffer = new byte[4096];
                        int bufLen = 0;
                        while (bufLen < curPartSize && (bytesRead = inputStream.read(buffer, 0, Math.min(2048, (int) (curPartSize - bufLen)))) > -1) {
                            partBuffers.write(buffer, 0, bytesRead);
                            bufLen = bufLen + bytesRead;
                        }
                        partBuffers.flush();
                    } else {
                        throw new ResponseError(91);
                    }
                    // close output stream
                    IoUtils.close(partBuffers);

                    // The whole part, up to 1 MB, is held in memory and sent as the part body.
                    byte[] retVal = partBuffers.toByteArray();

                    // initialize UploadPart request
                    UploadPartRequest uploadPartRequest = new UploadPartRequest(bucketName, key, uploadId, partNumber);
                    uploadPartRequest.setPartContent(retVal);

                    // upload part
                    uploadPartResult = ossClient.uploadPart(uploadPartRequest);
                    // persist ETag and partNumber
                    partETags.add(new PartETag(partNumber, uploadPartResult.getETag()));

                    // writeLength and bytesTransferred advance by the planned part size, and
                    // progress is reported after each part the server accepts.
                    writeLength += curPartSize;
                    this.bytesTransferred = writeLength;

                    if (this.progressListener != null) {
                        this.progressListener.onProgressChanged(writeLength, this.contentLength);
                    }

                    partNumber++;
                    log.debug("Oss uploading length ...: " + writeLength);
                } else {
                    // Final step: the quota is rechecked with a 10 MB allowance over the total; on
                    // failure the server-side upload is aborted and 13 raised, and a settings
                    // error becomes 45.
                    long uploadedDriveSpace = this.localFile.getLength();

                    boolean checkFileSpaceEnoughResult;
                    try {
                        OssUserStorageUsageInfo basicInfo = this.storageInfoProvider.getSettings();
                        long totalSize = basicInfo.spaceTotalSize;
                        checkFileSpaceEnoughResult = true;
                        if (totalSize > 0) {
                            long uploadedSize = basicInfo.spaceUsedSize;
                            // Example: total 100 MB, used 95 MB, file 14 MB gives 100 + 10 − 95 =
                            // 15 > 14, so the check passes. As in upload(), a total of zero or
                            // below counts as enough here.
                            checkFileSpaceEnoughResult = (totalSize + 10 * 1024 * 1024 - uploadedSize) >= 0 && // 有配额就行
                                    (totalSize + 10 * 1024 * 1024 - uploadedSize > uploadedDriveSpace);
                        }
                    } catch (SettingsException e) {
                        log.warnWithException("checkDriveSpaceEnoughForUpload api error ", e);
                        throw new ResponseError(e.getMessage(), 45);
                    }

                    if (!checkFileSpaceEnoughResult) {
                        // 容量不足情况下取消后台分片上传任务
                        AbortMultipartUploadRequest abortMultipartUploadRequest = new AbortMultipartUploadRequest(bucketName, key, this.uploadId);
                        AbortMultipartUploadResult abortMultipartUploadResult = ossClient.abortMultipartUpload(abortMultipartUploadRequest);
                        if (abortMultipartUploadResult != null) {
                            log.debug("AbortMultipartUploadResult status:" + abortMultipartUploadResult.getStatusCode());
                        }
                        throw new ResponseError(13);
                    }

                    // Complete the multipart upload
                    // bucketName: the name of bucket
                    //  objectKey: 上传文件至OSS时使用的文件名
                    //   uploadId: 本次上传文件所使用的分片上传ID
                    // partETags: OSS根据这个集合来验证所有的分片数据
                    UploadToken uploadToken = CloudController.getInstance().getOrFetchValidUploadToken();
                    // The body's ${x:userId} placeholder is replaced by the quoted callbackVar; if
                    // either value is empty, the body is sent as null.
                    String callbackVar = uploadToken.callbackVar;
                    String callbackBody = uploadToken.callbackBody;
                    if (!TextUtils.isEmpty(callbackBody) && !TextUtils.isEmpty(callbackVar)) {
                        callbackBody = callbackBody.replace("${x:userId}", "\"" + callbackVar + "\"");
                    } else {
                        callbackBody = null;
                    }

                    String callbackUrl = uploadToken.callbackUrl;
                    CompleteMultipartUploadRequest completeMultipartUploadRequest = new CompleteMultipartUploadRequest(bucketName, key, uploadId, partETags);

                    // complete upload callback url 及请求参数
                    CallbackParams callbackParams = new CallbackParams();
                    callbackParams.put("callbackUrl", callbackUrl);
                    callbackParams.put("callbackBodyType", "application/json");
                    callbackParams.put("callbackBody", callbackBody);
                    completeMultipartUploadRequest.setCallbackParam(callbackParams);

                    log.debug("callback url: " + callbackUrl + ", callback body: " + callbackBody);

                    // callback 请求参数
                    HashMap<String, String> callbackVars = new HashMap<>();
                    // The same callbackVar is also sent as the x:user_id custom variable.
                    callbackVars.put("x:user_id", uploadToken.callbackVar);
                    completeMultipartUploadRequest.setCallbackVars(callbackVars);

                    try {
                        log.debug("upload callback prepare, oss id：" + uploadId + ", md5:" + fileMD5 + ", is associate:" + isAssociate);
                        CompleteMultipartUploadResult completeMultipartUploadResult = ossClient.completeMultipartUpload(completeMultipartUploadRequest);
                        log.debug("multipart upload success! success Location: " + completeMultipartUploadResult.getLocation());
                        requestId = completeMultipartUploadResult.getRequestId();
                        log.debug("upload callback success, requestId is : " + requestId);
                    } catch (ServiceException e) {
                        // Status 203 means the parts were joined but the server callback failed:
                        // the token is fetched again, the original exception is rethrown only if
                        // that fetch fails, and null is returned as the request id.
                        if (e.getStatusCode() == 203) {
                            log.error("upload callback url failed, but upload has been completed", e);
                            try {
                                CloudController.getInstance().getOrFetchValidUploadToken();
                            } catch (ClientException2 e1) {
                                throw e;
                            }
                            requestId = null;
                        } else {
                            throw e;
                        }
                    }

                    log.debug("multipart Upload end spend time " + (System.currentTimeMillis() - timeStart));

                    // Set only on an exact byte match, which lets transferFrom update the task
                    // length and makes cancel() a no-op.
                    if (bytesTransferred == contentLength) {
                        this.isCompleted = true;
                    }

                    log.debug("[putFileWithUploadID] Completed");

                    return requestId;
                }

            } while (true);

        } finally {
            IoUtils.close(inputStream);
        }
    }

    /**
     * One transfer pass from startAt: checks the file length, reports starting progress, runs
     * uploadWithUploadId and maps its failures; a ResponseError sets isInterrupted and is
     * rethrown, IOException and ClientException become 21, and ServiceException becomes 45 with
     * its raw message.
     */
    public final FileInfo transferFrom(long startAt) throws ClientException2 {
        FileInfo result = new FileInfo();


        log.debug("[putFileWithUploadID] --- Begin Transfer");
        long mFileContentLength = this.localFile.getLength();
        // A missing or empty file, or one whose length differs from contentLength, fails with 41.
        if (mFileContentLength <= 0 || mFileContentLength != this.contentLength) {
            throw new ResponseError(41);
        }

        log.debug("[putFileWithUploadID] fileUri : " + this.localFile.uri.toString());
        log.debug("[putFileWithUploadID] contentLength : " + contentLength);
        LogBuilderHelper.appendAndLog(new StringBuilder("[putFileWithUploadID] mimeType : ")
                , this.mimeType, log);

        if (this.progressListener != null) {
            this.progressListener.onProgressChanged(startAt, this.contentLength);
        }

        String md5;

        try {
            md5 = this.uploadWithUploadId(startAt);
            // The completion request id, not a checksum, is stored as the result path.
            result.path = md5;
        } catch (ResponseError e) {
            this.isInterrupted = true;
            log.error("[putFileWithUploadID] DriveTransferException: " + e.getMessage(), null);
            log.error("[putFileWithUploadID] mIsInterrupted: " + this.isInterrupted, null);
            log.error("[putFileWithUploadID] mBytesTransferred: " + this.bytesTransferred, null);

            throw e;
        } catch (IOException | ClientException e1) {
            log.error("[putFileWithUploadID] IOException: " + e1.getMessage(), null);
            log.error("[putFileWithUploadID] mIsInterrupted: " + this.isInterrupted, null);
            log.error("[putFileWithUploadID] mBytesTransferred: " + this.bytesTransferred, null);
            throw new ResponseError(21);
        } catch (ServiceException e2) {
            log.error("[putFileWithUploadID] ServiceException: " + e2.getMessage(), null);
            throw new ResponseError(e2.getRawMessage(), 45);
        }



        log.debug("[putFileWithUploadID] --- Transfer Success");
        // After a completed upload, a positive uploadedSize on the callback's PartUploadTask is
        // copied into its length, but only when the owner chain has a listener.
        if (this.isCompleted && this.progressListener != null) {
            CloudUploadExecutor.ProgressCallback callback = this.progressListener;
            CloudUploadExecutor.CloudUploadTask task = callback.task;
            if (task.owner != null && task.owner.outer.listener != null && callback.type != null) {
                PartUploadTask uploadStrategy = (PartUploadTask) task.partTasks.get(callback.type);
                if (uploadStrategy != null) {
                    long uploadSize = uploadStrategy.uploadedSize;
                    if (uploadSize > 0L) {
                        uploadStrategy.length = uploadSize;
                    }

                }
            }
        }

        // Success always marks the result ready; the callers then compare the byte count
        // themselves.
        result.ready = true;
        return result;
    }
}
