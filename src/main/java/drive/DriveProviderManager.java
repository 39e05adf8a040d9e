/*
 * Hands out cached transfer providers, one per key built from file type, account id and transfer
 * type. The manager is a lazily created singleton that holds only the application context. Callers
 * first get it with getInstance and then ask getProvider. Each new provider is an AliOssDrive
 * built from the token of the call that missed the cache.
 */
package drive;

import android.content.Context;
import android.text.TextUtils;

import androidx.activity.b_2;

import cloud.alvania.CloudEntry;
import cloud.alvania.UploadToken;

import com.google.android.gms.internal.ads.i_2;

import errors.ResponseError;

import drive.oss.AliOssDrive;

import app.storage.DownloadFactory;


import java.util.HashMap;

public final class DriveProviderManager {
    public static final HashMap providerCache = new HashMap<>();
    public static volatile DriveProviderManager instance;
    public final Context appContext;

    public DriveProviderManager(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public static DriveProviderManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DriveProviderManager.class) {
                if (instance == null) {
                    instance = new DriveProviderManager(context);
                }
            }
        }
        return instance;
    }

    public final DownloadFactory getProvider(CloudEntry.FileType fileType, UploadToken uploadToken, String str, int i) throws ResponseError {
        String str2;
        // For transfer type 2, a path and an account id must both be present, and failures are
        // reported as ResponseError code 93.
        if (i == 2 && str == null) {
            throw new ResponseError("GetDriveProvider failed, upload path is null", 93);
        }
        String str3 = uploadToken.callbackVar;
        if (i == 2 && TextUtils.isEmpty(str3)) {
            throw new ResponseError("GetDriveProvider failed, Unexpected CloudDriveAccountId: ".concat(String.valueOf(str3)), 93);
        }
        if (i == 2 && TextUtils.isEmpty(str3)) {
            throw new IllegalArgumentException("BuildDriveProviderHashId failed, Unexpected CloudDriveAccountId: ".concat(String.valueOf(str3)));
        }
        if (fileType == null) {
            throw new IllegalArgumentException("Unexpected CloudDriveProviderName");
        }
        String fileType2 = fileType.name();
        // Type 1 always ends here, so only other types go on to build a cache key.
        if (i == 1) {
            throw new IllegalArgumentException("Unknown transfer type");
        }
        // With account id "acc", the key reads name_acc_ followed by the b_2.g(i) text; without an
        // id, that segment is dropped.
        if (TextUtils.isEmpty(str3)) {
            str2 = i_2.c(fileType2, "_").append(b_2.g(i)).toString();
        } else {
            str2 = fileType2 + "_" + str3 + "_" + b_2.g(i);
        }
        // The unlocked get serves hits, and the second get inside the lock stops two racing
        // callers from each storing a provider for one key. Once cached, a provider is reused even
        // when a later call brings a different token.
        HashMap hashMap = providerCache;
        DownloadFactory driveProvider = (DownloadFactory) hashMap.get(str2);
        if (driveProvider == null) {
            DownloadFactory newProvider;
            synchronized (hashMap) {
                newProvider = (DownloadFactory) hashMap.get(str2);
                if (newProvider == null) {
                    newProvider = new AliOssDrive(this.appContext, uploadToken);
                    hashMap.put(str2, newProvider);
                }
            }
            return newProvider;
        }
        return driveProvider;
    }
}
