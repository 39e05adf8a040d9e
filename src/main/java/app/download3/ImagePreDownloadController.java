/*
 * Tracks images to be pre-downloaded for each referring page and hands them to a DownloadManager.
 * addImageUrl records a DownloadItem under its referrer, raises that referrer's pending count,
 * posts a PendingCountEvent and submits a download task. The manager's listener callbacks then
 * fill in the item's size and MIME type, and mark it complete with its local file path. On a
 * finish or a failure they lower the pending count and post again. The two maps are shared across
 * these callbacks, so they are concurrent maps. switchDownload makes a referrer current and
 * submits the requests the manager had queued for it.
 */
package app.download3;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.adapters.LogBuilderHelper;
import app.adapters.NetworkPermissionWarning;
import model.DownloadItem;
import app.predownload.PreDownloadStat;
import org.greenrobot.eventbus.EventBus;
import app.log.Logger2;
import app.adapters.LogUtils;
import browser.BrowserConfig;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public final class ImagePreDownloadController {
   public static final Logger2 LOG = new Logger2("ImagePreDownloadController");
   public final DownloadManager downloadManager;
   public static volatile ImagePreDownloadController instance;
   public static final int MAX_PENDING_IMAGES = 100;
   public static final int MAX_QUEUED_IMAGES = 100;
   /**
    * Referrer, then image url, then that image's DownloadItem; a url appears at most once per
    * referrer.
    */
   public final ConcurrentHashMap<String, ConcurrentHashMap<String, DownloadItem>> urlsByReferrer;
   /**
    * Per-referrer count of images registered but not yet finished or cancelled, raised in
    * addImageUrl and lowered on completion or failure.
    */
   public final ConcurrentHashMap<String, PreDownloadStat> countsByReferrer;

   public static final class EmptyHolder {
   }

   public static final class PendingCountEvent {
      @NonNull
      public final String url;
      public final int count;

      public PendingCountEvent(@NonNull String url, int count) {
         this.url = url;
         this.count = count;
      }


   }

   /**
    * A referrer with no stats is reported with count 0, so listeners still get an event.
    */
   public final void postPendingCount(String referrer) {
      PreDownloadStat stats = this.countsByReferrer.get(referrer);
      int count = stats != null ? stats.count : 0;
      EventBus.getDefault().post(new PendingCountEvent(referrer, count));
   }

   public ImagePreDownloadController(Context context) {
      super();
      this.urlsByReferrer = new ConcurrentHashMap<>();
      this.countsByReferrer = new ConcurrentHashMap<>();
      // Using the application context keeps the long-lived singleton from holding onto an Activity
      // passed in by the caller.
      Context appContext = context.getApplicationContext();
      this.downloadManager = new DownloadManager(appContext);
      this.downloadManager.listener = new DownloadManager.DownloadTaskListener() {
         public void onDownloadStart(@NonNull DownloadManager.DownloadRequest request) {
            if (BrowserConfig.enabled) {
               LogBuilderHelper.appendAndLog(new StringBuilder("onDownloadStart, url: "), request.url, ImagePreDownloadController.LOG);
            }
            // the looked-up entry is not used here
            ImagePreDownloadController.this.getImageEntry(request.referrer, request.url);
         }

         public void onDownloadProgress(@NonNull DownloadManager.DownloadRequest request, long totalBytes, @Nullable String mimeType) {
            Map itemsMap = ImagePreDownloadController.this.urlsByReferrer.get(request.referrer);
            if (itemsMap != null) {
               DownloadItem entry = (DownloadItem)itemsMap.get(request.url);
               if (entry != null) {
                  // A null MIME type or a non-positive size leaves the earlier value in place, so
                  // a progress report missing either does not erase what is known.
                  if (mimeType != null) {
                     entry.mimeType = mimeType;
                  }

                  if (totalBytes > 0L) {
                     entry.fileSize = totalBytes;
                  }
               }
            }

         }

         // A fetched image is marked complete and no longer counts as waiting; listeners hear of
         // it through a StringPair of referrer and url.
         public void onDownloadComplete(@NonNull DownloadManager.DownloadRequest request, @NonNull java.io.File file) {
            DownloadItem entry = ImagePreDownloadController.this.getImageEntry(request.referrer, request.url);
            if (entry != null) {
               entry.localPath = file.getAbsolutePath();
               entry.complete = true;
            }
            PreDownloadStat stats = ImagePreDownloadController.this.countsByReferrer.get(request.referrer);
            if (stats != null) {
               // The count is lowered even when the item was no longer in the map.
               --stats.count;
               ImagePreDownloadController.this.postPendingCount(stats.referrer);
            }
            EventBus.getDefault().post(new StringPair(request.referrer, request.url));
         }

         public void onDownloadFailed(@NonNull DownloadManager.DownloadRequest request, int errorCode) {
            ImagePreDownloadController.cancelDownload(ImagePreDownloadController.this, request);
         }
      };
   }

   /**
    * Returns null for a null referrer or url, for an unknown referrer, or for a url not registered
    * under that referrer.
    */
   public final DownloadItem getImageEntry(String referrer, String url) {
      if (referrer != null && url != null) {
         Map itemsMap = this.urlsByReferrer.get(referrer);
         return itemsMap != null ? (DownloadItem)itemsMap.get(url) : null;
      } else {
         return null;
      }
   }

   public static void cancelDownload(ImagePreDownloadController controller, @NonNull DownloadManager.DownloadRequest request) {
      Map itemsMap = controller.urlsByReferrer.get(request.referrer);
      if (itemsMap != null) {
         // Removing the item lets a later addImageUrl register the same url again under this
         // referrer.
         itemsMap.remove(request.url);
      }

      PreDownloadStat stats = controller.countsByReferrer.get(request.referrer);
      if (stats != null) {
         --stats.count;
         controller.postPendingCount(stats.referrer);
         LogUtils.appendAndLog(new StringBuilder("cancelDownload, notDownloadedCount--, notDownloadedCount = "), stats.count, LOG);
      }

   }

   @NonNull
   public static final ImagePreDownloadController getInstance(@NonNull Context context) {
      // Double-checked locking: the volatile field makes a fully built instance visible to other
      // threads, and the second null check inside the lock stops two threads from each creating
      // one.
      if (instance == null) {
         synchronized(ImagePreDownloadController.class) {
            if (instance == null) {
               instance = new ImagePreDownloadController(context.getApplicationContext());
            }
         }
      }

      return instance;
   }


   public final boolean addImageUrl(@NonNull String url, String referrer, @NonNull String website, @Nullable String path) {
      // Empty urls and inline "data:" urls are skipped and return false.
      if (!TextUtils.isEmpty(url) && !url.startsWith("data:")) {
         if (!this.urlsByReferrer.containsKey(referrer)) {
            this.urlsByReferrer.put(referrer, new ConcurrentHashMap<>());
         }

         ConcurrentHashMap<String, DownloadItem> imageMap = this.urlsByReferrer.get(referrer);
         // A url already recorded for this referrer is rejected, so each image is counted only
         // once.
         if (imageMap == null || imageMap.containsKey(url)) {
            return false;
         }

         imageMap.put(url, new DownloadItem(url, referrer));
         if (!this.countsByReferrer.containsKey(referrer)) {
            this.countsByReferrer.put(referrer, new PreDownloadStat(referrer));
         }

         PreDownloadStat stats = this.countsByReferrer.get(referrer);
         if (stats != null) {
            ++stats.count;
            this.postPendingCount(stats.referrer);
            LogUtils.appendAndLog(new StringBuilder("addToBeDownloadedImageUrl, notDownloadedCount++, notDownloadedCount = "), stats.count, LOG);
         }

         DownloadManager.DownloadRequest request = new DownloadManager.DownloadRequest();
         request.url = url;
         request.referrer = referrer;
         request.type = DownloadManager.DownloadType.Image;
         // The file name ends with the current time in milliseconds and a random number from 10 to
         // 98, since nextInt(89) gives 0 to 88 before the 10 is added.
         request.fileName = com.google.android.gms.internal.ads.i_2.c(website, "_").append(System.currentTimeMillis()).append(new Random().nextInt(89) + 10).toString();
         LOG.debug("image path: " + request.fileName);
         if (!TextUtils.isEmpty(path)) {
            request.taskId = path;
         }

         Logger2 managerLog = DownloadManager.LOG;
         DownloadManager manager = this.downloadManager;
         ExecutorService executor = manager.executor;
         // From here on, true means the url was recorded and counted, even when the request is
         // then reported as failed rather than submitted.
         if (executor.isShutdown()) {
            manager.notifyFailure(request, DownloadManager.ERROR_EXECUTOR_SHUTDOWN);
            return true;
         }

         if (TextUtils.isEmpty(request.referrer)) {
            if (BrowserConfig.enabled) {
               managerLog.warn("ReferrerUrl is empty. Do not download. Url: " + request.url, null);
            }

            manager.notifyFailure(request, DownloadManager.ERROR_EMPTY_REFERRER);
            return true;
         }

         // Submitting a request makes its referrer the manager's current one.
         if (!request.referrer.equals(manager.currentReferrer)) {
            manager.currentReferrer = request.referrer;
         }

         try {
            // DownloadTask is an inner class of DownloadManager, so it is created against this
            // manager instance.
            executor.submit(manager.new DownloadTask(request));
            return true;
         } catch (Exception e) {
            managerLog.error("submit downloadAsync failed", e);
            manager.notifyFailure(request, DownloadManager.ERROR_SUBMIT_FAILED);
            return true;
         }
      } else {
         if (BrowserConfig.enabled) {
            NetworkPermissionWarning.sendConcatenated("Skip pre download image: ", url, LOG);
         }

         return false;
      }
   }

   @SuppressWarnings("unchecked")
   public final void switchDownload(@NonNull String referrer) {
      DownloadManager manager = downloadManager;
      if (BrowserConfig.enabled) {
         NetworkPermissionWarning.sendConcatenated("switchDownload:", referrer, DownloadManager.LOG);
      }

      manager.currentReferrer = referrer;
      // Holding the pendingRequests lock keeps other threads from changing the queue while it is
      // read, submitted and removed.
      synchronized (manager.pendingRequests) {
         List pending = (List) manager.pendingRequests.get(referrer);
         if (pending != null) {
            for (DownloadManager.DownloadRequest request : (List<DownloadManager.DownloadRequest>) pending) {
               if (BrowserConfig.enabled) {
                  DownloadManager.LOG.debug("submit download:" + request.url);
               }

               // A failed submit is reported for that request alone, and the loop goes on to the
               // others.
               try {
                  manager.executor.submit(manager.new DownloadTask(request));
               } catch (Exception e) {
                  DownloadManager.LOG.debug("Resume downalod failed");
                  manager.notifyFailure(request, DownloadManager.ERROR_SUBMIT_FAILED);
               }
            }

            manager.pendingRequests.remove(referrer);
         }
      }
   }

   /**
    * The event posted when an image download completes, carrying the referrer first and the image
    * url second.
    */
   public static final class StringPair {
      @NonNull
      public final String first;
      @NonNull
      public final String second;

      public StringPair(@NonNull String first, @NonNull String second) {
         this.first = first;
         this.second = second;
      }
   }
}
