// Stand-in for Alibaba OSS: a client whose object store is a folder on this machine (multipart upload, list, complete, abort).
package com.alibaba.sdk.android.oss;

import android.content.Context;
import android.net.Uri;

import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.AbortMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.AbortMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.ListPartsRequest;
import com.alibaba.sdk.android.oss.model.ListPartsResult;
import com.alibaba.sdk.android.oss.model.MultipartRequest;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PartETag;
import com.alibaba.sdk.android.oss.model.PartSummary;
import com.alibaba.sdk.android.oss.model.UploadPartRequest;
import com.alibaba.sdk.android.oss.model.UploadPartResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.Semaphore;

/**
 * Keeps each bucket as a folder and each object as a file under a root folder. The root is the
 * system property {@code oss.local.root}, else the {@code root} entry of the settings file, else
 * {@code oss-local} in the app's files dir. The settings file is the system property
 * {@code oss.local.settings}, else {@code oss-local.properties} in the app's files dir; when it
 * names an {@code accessKeyId} (and {@code accessKeySecret}), requests signed with other
 * credentials are refused as the service would refuse them.
 */
public class OSSClient {
    private static final String MULTIPART_DIR = ".multipart";
    private static final String UPLOAD_INFO = "upload.properties";
    private static final String PART_PREFIX = "part-";
    private static final int MAX_PART_NUMBER = 10000;

    private final String endpoint;
    private final OSSCredentialProvider credentialProvider;
    private final ClientConfiguration conf;
    private final File root;
    private final Properties settings;
    private final Semaphore requestSlots;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
        // The endpoint is only kept for getEndpoint and the log, and no request goes out to it,
        // whereas the real client sends each request there.
        this.endpoint = endpoint;
        this.credentialProvider = credentialProvider;
        this.conf = conf == null ? new ClientConfiguration() : conf;
        File filesDir = context.getApplicationContext().getFilesDir();
        String settingsPath = System.getProperty("oss.local.settings");
        this.settings = loadSettings(settingsPath != null ? new File(settingsPath) : new File(filesDir, "oss-local.properties"));
        String rootPath = System.getProperty("oss.local.root", settings.getProperty("root"));
        this.root = rootPath != null ? new File(rootPath) : new File(filesDir, "oss-local");
        this.requestSlots = new Semaphore(this.conf.getMaxConcurrentRequest(), true);
        OSSLog.logDebug("OSSClient for " + endpoint + " stores objects in " + root.getAbsolutePath());
    }

    public String getEndpoint() {
        return endpoint;
    }

    public InitiateMultipartUploadResult initMultipartUpload(InitiateMultipartUploadRequest request) throws ClientException, ServiceException {
        String requestId = begin(request);
        try {
            objectFile(request, requestId);
            String uploadId = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.US);
            File uploadDir = new File(multipartDir(), uploadId);
            if (!uploadDir.mkdirs()) {
                throw new ClientException("Can't create " + uploadDir);
            }
            Properties info = new Properties();
            info.setProperty("bucket", request.getBucketName());
            info.setProperty("key", request.getObjectKey());
            try (OutputStream out = new FileOutputStream(new File(uploadDir, UPLOAD_INFO))) {
                info.store(out, null);
            }
            InitiateMultipartUploadResult result = new InitiateMultipartUploadResult();
            result.setBucketName(request.getBucketName());
            result.setObjectKey(request.getObjectKey());
            result.setUploadId(uploadId);
            result.setStatusCode(200);
            result.setRequestId(requestId);
            OSSLog.logDebug("initMultipartUpload " + request.getObjectKey() + " -> " + uploadId);
            return result;
        } catch (IOException e) {
            throw new ClientException(e);
        } finally {
            requestSlots.release();
        }
    }

    public UploadPartResult uploadPart(UploadPartRequest request) throws ClientException, ServiceException {
        String requestId = begin(request);
        try {
            File uploadDir = uploadDir(request, requestId);
            int partNumber = request.getPartNumber();
            if (partNumber < 1 || partNumber > MAX_PART_NUMBER) {
                throw error(400, "InvalidArgument", "Part number must be an integer between 1 and " + MAX_PART_NUMBER, requestId);
            }
            byte[] content = request.getPartContent() == null ? new byte[0] : request.getPartContent();
            File part = new File(uploadDir, PART_PREFIX + partNumber);
            File tmp = new File(uploadDir, PART_PREFIX + partNumber + ".tmp");
            try (OutputStream out = new FileOutputStream(tmp)) {
                out.write(content);
            }
            Files.move(tmp.toPath(), part.toPath(), StandardCopyOption.REPLACE_EXISTING);
            UploadPartResult result = new UploadPartResult();
            result.setETag(hex(md5(content)));
            result.setStatusCode(200);
            result.setRequestId(requestId);
            OSSLog.logDebug("uploadPart " + request.getUploadId() + " #" + partNumber + " " + content.length + " bytes");
            return result;
        } catch (IOException e) {
            throw new ClientException(e);
        } finally {
            requestSlots.release();
        }
    }

    public ListPartsResult listParts(ListPartsRequest request) throws ClientException, ServiceException {
        String requestId = begin(request);
        try {
            File uploadDir = uploadDir(request, requestId);
            ListPartsResult result = new ListPartsResult();
            result.setUploadId(request.getUploadId());
            // Every part is listed in one answer; the paging by max parts and part number marker
            // that OSS applies is not done here.
            for (int partNumber : partNumbers(uploadDir)) {
                File part = new File(uploadDir, PART_PREFIX + partNumber);
                PartSummary summary = new PartSummary();
                summary.setPartNumber(partNumber);
                summary.setSize(part.length());
                summary.setLastModified(new Date(part.lastModified()));
                summary.setETag(hex(md5(part)));
                result.addPart(summary);
            }
            result.setStatusCode(200);
            result.setRequestId(requestId);
            return result;
        } catch (IOException e) {
            throw new ClientException(e);
        } finally {
            requestSlots.release();
        }
    }

    /**
     * Joins the listed parts, in the order given, into the object. When the request names a
     * callback URL, its body is posted there afterwards; if that fails the object stays stored and
     * a ServiceException with status 203 tells so.
     */
    public CompleteMultipartUploadResult completeMultipartUpload(CompleteMultipartUploadRequest request) throws ClientException, ServiceException {
        String requestId = begin(request);
        try {
            File uploadDir = uploadDir(request, requestId);
            File target = objectFile(request, requestId);
            List<PartETag> partETags = request.getPartETags();
            if (partETags == null || partETags.isEmpty()) {
                throw error(400, "InvalidRequest", "The list of parts is empty", requestId);
            }
            // Parts of any size are joined here, whereas OSS refuses with EntityTooSmall any part
            // but the last that is under 100 KB.
            List<File> parts = new ArrayList<>();
            int lastNumber = 0;
            for (PartETag partETag : partETags) {
                if (partETag.getPartNumber() <= lastNumber) {
                    throw error(400, "InvalidPartOrder", "The list of parts was not in ascending order", requestId);
                }
                lastNumber = partETag.getPartNumber();
                File part = new File(uploadDir, PART_PREFIX + partETag.getPartNumber());
                if (!part.isFile() || !hex(md5(part)).equalsIgnoreCase(unquote(partETag.getETag()))) {
                    throw error(400, "InvalidPart", "Part " + partETag.getPartNumber() + " was not found or its ETag does not match", requestId);
                }
                parts.add(part);
            }

            File parent = target.getParentFile();
            if (!parent.isDirectory() && !parent.mkdirs()) {
                throw new ClientException("Can't create " + parent);
            }
            File tmp = new File(parent, "." + target.getName() + "." + request.getUploadId() + ".tmp");
            long size = 0;
            MessageDigest partDigests = newMd5();
            byte[] buffer = new byte[64 * 1024];
            try (OutputStream out = new FileOutputStream(tmp)) {
                for (File part : parts) {
                    partDigests.update(md5(part));
                    try (InputStream in = new FileInputStream(part)) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            size += read;
                        }
                    }
                }
            }
            Files.move(tmp.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            deleteTree(uploadDir);
            String eTag = hex(partDigests.digest()) + "-" + parts.size();
            OSSLog.logDebug("completeMultipartUpload " + request.getObjectKey() + ": " + parts.size() + " parts, " + size + " bytes");

            CompleteMultipartUploadResult result = new CompleteMultipartUploadResult();
            result.setBucketName(request.getBucketName());
            result.setObjectKey(request.getObjectKey());
            // The location is a file URI here, not the object's URL at the endpoint that OSS
            // returns.
            result.setLocation(Uri.fromFile(target).toString());
            result.setETag(eTag);
            result.setRequestId(requestId);
            result.setStatusCode(200);
            Map<String, String> callback = request.getCallbackParam();
            String callbackUrl = callback == null ? null : callback.get("callbackUrl");
            if (callbackUrl != null && !callbackUrl.isEmpty()) {
                String body = fillCallbackBody(callback.get("callbackBody"), request, eTag, size);
                String contentType = callback.get("callbackBodyType");
                result.setServerCallbackReturnBody(postCallback(callbackUrl, contentType, body, requestId));
            }
            return result;
        } catch (IOException e) {
            throw new ClientException(e);
        } finally {
            requestSlots.release();
        }
    }

    public AbortMultipartUploadResult abortMultipartUpload(AbortMultipartUploadRequest request) throws ClientException, ServiceException {
        String requestId = begin(request);
        try {
            File uploadDir = uploadDir(request, requestId);
            deleteTree(uploadDir);
            AbortMultipartUploadResult result = new AbortMultipartUploadResult();
            result.setStatusCode(204);
            result.setRequestId(requestId);
            OSSLog.logDebug("abortMultipartUpload " + request.getUploadId());
            return result;
        } finally {
            requestSlots.release();
        }
    }

    // ---- the request's credentials and a slot to run in

    private String begin(OSSRequest request) throws ClientException, ServiceException {
        String requestId = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.US);
        checkCredentials(requestId);
        try {
            requestSlots.acquire();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ClientException("Interrupted while waiting to send the request", e);
        }
        try {
            bucketDir(request.getBucketName(), requestId);
        } catch (ServiceException e) {
            requestSlots.release();
            throw e;
        }
        return requestId;
    }

    private void checkCredentials(String requestId) throws ClientException, ServiceException {
        if (credentialProvider == null) {
            throw new ClientException("No credential provider is set");
        }
        OSSFederationToken token = credentialProvider instanceof OSSFederationCredentialProvider
                ? ((OSSFederationCredentialProvider) credentialProvider).getValidFederationToken()
                : credentialProvider.getFederationToken();
        if (token == null) {
            throw new ClientException("Can't get a federation token");
        }
        if (token.getExpiration() * 1000 < System.currentTimeMillis()) {
            throw error(403, "SecurityTokenExpired", "The security token has expired", requestId);
        }
        // The keys are compared only when the settings file names them; without them any unexpired
        // token passes, whereas OSS checks the signature of every request.
        String acceptedKeyId = settings.getProperty("accessKeyId");
        if (acceptedKeyId != null && !acceptedKeyId.equals(token.getTempAK())) {
            throw error(403, "InvalidAccessKeyId", "The access key id does not exist", requestId);
        }
        String acceptedSecret = settings.getProperty("accessKeySecret");
        if (acceptedSecret != null && !acceptedSecret.equals(token.getTempSK())) {
            throw error(403, "SignatureDoesNotMatch", "The request signature does not match", requestId);
        }
    }

    // ---- where things are kept

    private File bucketDir(String bucketName, String requestId) throws ServiceException {
        // Only empty names, a leading dot and slashes are refused here, whereas OSS takes only 3
        // to 63 lowercase letters, digits and hyphens.
        if (bucketName == null || bucketName.isEmpty() || bucketName.startsWith(".")
                || bucketName.contains("/") || bucketName.contains("\\")) {
            throw error(400, "InvalidBucketName", "The bucket name is not valid: " + bucketName, requestId);
        }
        // The bucket need not exist beforehand, since completing an upload makes its folder,
        // whereas OSS answers NoSuchBucket for a bucket that was never created.
        return new File(root, bucketName);
    }

    private File objectFile(OSSRequest request, String requestId) throws ServiceException {
        String key = request.getObjectKey();
        boolean valid = key != null && !key.isEmpty() && !key.startsWith("/") && !key.contains("\\");
        if (valid) {
            for (String segment : key.split("/", -1)) {
                if (segment.isEmpty() || segment.equals(".") || segment.equals("..")) {
                    valid = false;
                    break;
                }
            }
        }
        if (!valid) {
            throw error(400, "InvalidObjectName", "The object name is not valid: " + key, requestId);
        }
        return new File(bucketDir(request.getBucketName(), requestId), key);
    }

    private File multipartDir() {
        return new File(root, MULTIPART_DIR);
    }

    /** The folder of an upload begun for the request's bucket and key, or NoSuchUpload. */
    private File uploadDir(MultipartRequest request, String requestId) throws ServiceException, ClientException {
        String uploadId = request.getUploadId();
        if (uploadId != null && uploadId.matches("[0-9A-F]{32}")) {
            File uploadDir = new File(multipartDir(), uploadId);
            File infoFile = new File(uploadDir, UPLOAD_INFO);
            if (infoFile.isFile()) {
                Properties info = new Properties();
                try (InputStream in = new FileInputStream(infoFile)) {
                    info.load(in);
                } catch (IOException e) {
                    throw new ClientException(e);
                }
                if (String.valueOf(request.getBucketName()).equals(info.getProperty("bucket"))
                        && String.valueOf(request.getObjectKey()).equals(info.getProperty("key"))) {
                    return uploadDir;
                }
            }
        }
        throw error(404, "NoSuchUpload", "The specified upload does not exist: " + uploadId, requestId);
    }

    private static List<Integer> partNumbers(File uploadDir) {
        List<Integer> numbers = new ArrayList<>();
        String[] names = uploadDir.list();
        if (names != null) {
            for (String name : names) {
                if (name.startsWith(PART_PREFIX) && name.substring(PART_PREFIX.length()).matches("[0-9]+")) {
                    numbers.add(Integer.parseInt(name.substring(PART_PREFIX.length())));
                }
            }
        }
        numbers.sort(null);
        return numbers;
    }

    private static Properties loadSettings(File file) {
        Properties properties = new Properties();
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                OSSLog.logError("Can't read " + file, e);
            }
        }
        return properties;
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    // ---- the upload callback

    private static String fillCallbackBody(String body, CompleteMultipartUploadRequest request, String eTag, long size) {
        if (body == null) {
            return "";
        }
        // mimeType is always application/octet-stream here, where OSS puts in the object's own
        // content type.
        String filled = body.replace("${bucket}", request.getBucketName())
                .replace("${object}", request.getObjectKey())
                .replace("${etag}", eTag)
                .replace("${size}", String.valueOf(size))
                .replace("${mimeType}", "application/octet-stream");
        Map<String, String> vars = request.getCallbackVars();
        if (vars != null) {
            for (Map.Entry<String, String> var : vars.entrySet()) {
                filled = filled.replace("${" + var.getKey() + "}", var.getValue() == null ? "" : var.getValue());
            }
        }
        return filled;
    }

    /** Posts the body, trying again up to the configured retries; returns the answer's body. */
    private String postCallback(String callbackUrl, String contentType, String body, String requestId) throws ServiceException {
        // The client posts the callback itself here, whereas with OSS the service makes the call
        // after storing the object and hands back the answer.
        IOException lastError = null;
        int lastStatus = 0;
        for (int attempt = 0; attempt <= conf.getMaxErrorRetry(); attempt++) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(callbackUrl).openConnection();
                connection.setConnectTimeout(conf.getConnectionTimeout());
                connection.setReadTimeout(conf.getSocketTimeout());
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType != null ? contentType : "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                lastStatus = connection.getResponseCode();
                if (lastStatus >= 200 && lastStatus < 300) {
                    try (InputStream in = connection.getInputStream()) {
                        return readAll(in);
                    }
                }
                break;
            } catch (IOException e) {
                lastError = e;
                OSSLog.logError("Upload callback to " + callbackUrl + " failed", e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        String message = lastError != null ? lastError.toString() : "The callback answered " + lastStatus;
        throw error(203, "CallbackFailed", "The object was stored but the upload callback failed: " + message, requestId);
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toString("UTF-8");
    }

    // ---- digests and errors

    private static ServiceException error(int status, String code, String message, String requestId) {
        String raw = "<Error><Code>" + code + "</Code><Message>" + message + "</Message><RequestId>" + requestId + "</RequestId></Error>";
        return new ServiceException(status, message, code, requestId, raw);
    }

    private static String unquote(String eTag) {
        if (eTag == null) {
            return "";
        }
        return eTag.length() >= 2 && eTag.startsWith("\"") && eTag.endsWith("\"") ? eTag.substring(1, eTag.length() - 1) : eTag;
    }

    private static MessageDigest newMd5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] md5(byte[] content) {
        return newMd5().digest(content);
    }

    private static byte[] md5(File file) throws IOException {
        MessageDigest digest = newMd5();
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        }
        return digest.digest();
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format(Locale.US, "%02X", b));
        }
        return sb.toString();
    }
}
