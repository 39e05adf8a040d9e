/*
 * Prepares a CloudEntry for upload on the shared pool. It hashes each associated local file, asks
 * CloudDriveApi for an upload path for each hash and for the entry's own md5, and writes the
 * returned FileInfo, with its name as ossId, onto the files and the entry. The caller must set
 * entry.md5 first, and UploadCallback does so before calling getUploadPath. The updated entry is
 * posted to the callback on the main thread. ClientException2 and IOException are posted through
 * separate runnables, and only ClientException2 is logged.
 */
package app.cloud.transfer;

import android.content.Context;
import android.text.TextUtils;

import app.log.Logger2;
import app.log.MainThreadPoster;
import app.task3.WebBrowserRunnable;
import cloud.CloudDriveApi;
import cloud.alvania.AssociatedFile;
import cloud.alvania.CloudEntry;
import cloud.alvania.FileInfo;
import cloud.alvania.ResultCallback2;
import com.adjust.sdk.k_2;
import com.ironsource.lk_2;
import errors.ClientException2;
import crypto.util.CryptoUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class GetUploadPathTask implements Runnable {
    public final CloudApiController controller;
    public final CloudEntry entry;
    public final String name;
    public final ResultCallback2<CloudEntry> callback;

    public GetUploadPathTask(CloudApiController controller,
                             CloudEntry entry,
                             String name,
                             final ResultCallback2<CloudEntry> callback) {
        this.controller = controller;
        this.entry = entry;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public void run() {
        final CloudEntry entry = this.entry;
        final ResultCallback2<CloudEntry> callback = this.callback;
        Context context = controller.context;
        final Logger2 logger = CloudApiController.LOG;
        try {
            if(entry.hasAssociatedFiles()){
                List<AssociatedFile> associatedFiles =entry.associatedFiles;
                // Each AssociatedFile is changed in place as it is processed, but the entry's list
                // is swapped only at the end. A failure partway therefore leaves the earlier files
                // holding md5 and upload data while the entry keeps its old list.
                List<AssociatedFile> associatedFileList=new ArrayList<>();
                for(AssociatedFile associatedFile:associatedFiles){
                    File associateFile=new File(associatedFile.localFileUri.path);
                    logger.debug("==> start calculating associate file md5");
                    String md5 = CryptoUtils.digestFile(associateFile);
                    if (TextUtils.isEmpty(md5)) {
                        // Code 46 is used for all four failures in this method, so the code alone
                        // does not show which step failed.
                        throw new ClientException2("calculate associate file md5 failed", 46);
                    }
                    logger.debug("==> calculate associate file md5 success");
                    associatedFile.md5=md5;
                    // Associated files ask with the last argument true; the main file below asks
                    // with false.
                    FileInfo uploadPath = CloudDriveApi.getUploadPath(context, md5, name,true);
                    // The FileInfo's name becomes the ossId, but nothing is stored on the file
                    // until the path check below passes.
                    String ossId=uploadPath.name;
                    if(TextUtils.isEmpty(uploadPath.path)){
                        throw new ClientException2("associate file get upload path failed", 46);
                    }
                    logger.debug("associate file oss id is: " + ossId +", md5 :" + md5+", exist:"+uploadPath.fileExists);
                    associatedFile.uploadPath=uploadPath;
                    associatedFile.ossId=ossId;
                    associatedFileList.add(associatedFile);
                }
                entry.associatedFiles=associatedFileList;
            }
            String md5 = entry.md5;
            if (TextUtils.isEmpty(md5)) {
                throw new ClientException2("No md5 in cloud task", 46);
            }
            FileInfo uploadPath = CloudDriveApi.getUploadPath(context, md5, name,false);
            String ossId=uploadPath.name;
            if (TextUtils.isEmpty(uploadPath.path)) {
                throw new ClientException2("uploadPath is null", 46);
            }
            logger.debug("file oss id is: " + ossId + ", md5 :" + md5+", exist:"+uploadPath.fileExists);
            entry.uploadPath=uploadPath;
            entry.ossId=ossId;
            // Reassigns the md5 read above. The entry is posted only after uploadPath and ossId
            // are both set.
            entry.md5=md5;
            postSuccess(callback, entry);
        } catch(ClientException2 e) {
            logger.error("get upload path failed, e : " + e, null);
            postFailure(callback, e);
        } catch (IOException e) {
            postIOException(callback, e);
        }
    }

    private static void postSuccess(ResultCallback2<CloudEntry> callback,
                                    CloudEntry entry) {
        MainThreadPoster.post(new WebBrowserRunnable(1, callback, entry));
    }

    private static void postFailure(ResultCallback2<CloudEntry> callback,
                                    ClientException2 e) {
        MainThreadPoster.post(new k_2(3, callback, e));
    }

    private static void postIOException(ResultCallback2<CloudEntry> callback,
                                        IOException e) {
        MainThreadPoster.post(new lk_2(1, callback, e));
    }
}
