/*
 * Turns the items picked on a media selection screen into download entries and hands them to the
 * download manager in two batches: detected media from a sparse array first, then images from a
 * list. Media entries get a default mime type and file name, and image entries get a save path
 * under the download directory chosen for their mime type. Afterwards a daily download counter in
 * preferences is increased unless the only result is the bundled guide video. A UI action with
 * code 4 is then posted to the main thread for the presenter.
 */
package app.task3;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import app.adapters.ConcatHelper;
import logging.LogFormat;
import app.adapters.LogBuilderHelper;
import app.download3.DownloadManager2;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.mvp.BasePresenter;
import app.prefs.KeyValueStore;
import links.AppTypeMapper;
import app.support.ConfigPrefs;
import app.support.StoragePaths;
import app.task.UiActionTask;
import app.ui.callback2.MediaInfoView;
import app.util.FileUtils;
import app.webmedia.DownloadTaskStatus;
import model.DownloadItem;

import com.drasavik.main.business.download.model.DownloadEntryData;
import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class DownloadSelectionRunnable implements Runnable {
    public final ImageAndVideoDownloadSelectPresenter presenter;
    /**
     * Values are cast to DownloadItem, and a null value is logged with its position and skipped.
     */
    public final SparseArray results;
    /**
     * Copied into each media entry's source field, not its quality; a value of 1 enables the
     * one-time website-download flag check.
     */
    public final int quality;
    public final boolean fromWebsite;
    public final List images;
    /**
     * Used only to get the context for the daily counter, separately from the presenter's view.
     */
    public final MediaInfoView view;
    public DownloadSelectionRunnable(ImageAndVideoDownloadSelectPresenter downloadanyfilemainpresenter, SparseArray sparsearray, int i, boolean flag, List list,
    MediaInfoView downloadmainview1)
    {
        presenter = downloadanyfilemainpresenter;
        results = sparsearray;
        quality = i;
        fromWebsite = flag;
        images = list;
        view = downloadmainview1;
    }

    @Override
    public final void run()
    {
        Logger2 log = ImageAndVideoDownloadSelectPresenter.LOG;
        BasePresenter basePresenter = presenter;
        MediaInfoView mediaView = (MediaInfoView) basePresenter.view;
        SparseArray results = this.results;
        boolean flag = fromWebsite;
        // The media batch needs an attached presenter view and at least one result; when either is
        // missing, the image batch below still runs.
        if(mediaView != null && results != null && results.size() != 0)
        {
            ArrayList<DownloadEntryData> list = new ArrayList<>();
            // Iterating by position and looking values up by keyAt visits sparse keys such as 0, 5
            // and 9 in turn.
            for(int i = 0; i < results.size(); i++)
            {
                DownloadItem item = (DownloadItem) results.get(results.keyAt(i));
                if(item == null)
                {
                    log.error("downloadResult is null, index:" + i, null);
                } else
                {
                    String webUrl = item.webUrl;
                    DownloadEntryData data = new DownloadEntryData();
                    String mimeType = item.mimeType;
                    if(TextUtils.isEmpty(mimeType))
                    {
                        mimeType = "video/mp4";
                    }
                    data.mimeType = mimeType;
                    String fileName;
                    // A file name is kept only if it contains a dot. Otherwise it is the item name
                    // plus the extension for the mime type, or ".mp4" when that lookup returns
                    // null (for example "clip" becomes "clip.mp4"). With no name it becomes the
                    // current time in milliseconds followed by ".mp4".
                    if(!TextUtils.isEmpty(item.fileName) && item.fileName.contains("."))
                    {
                        fileName = item.fileName;
                    } else
                    {
                        boolean empty = TextUtils.isEmpty(item.name);
                        String extension = ".mp4";
                        if(!empty)
                        {
                            String mimeExtension = FileUtils.getExtensionFromMimeType(mimeType);
                            if(mimeExtension != null)
                            {
                                extension = mimeExtension;
                            }
                            fileName = ConcatHelper.join(new StringBuilder(), item.name, extension);
                        } else
                        {
                            fileName = System.currentTimeMillis() + ".mp4";
                        }
                    }
                    data.fileName = fileName;
                    data.url = item.url;
                    data.referer = item.referer;
                    data.title = item.title;
                    data.userAgent = item.userAgent;
                    data.cookie = item.cookie;
                    data.webUrl = webUrl;
                    data.pageUrl = item.pageUrl;
                    data.duration = item.durationText;
                    data.thumbnailUrl = item.thumbnailUrl;
                    data.fileSize = item.fileSize;
                    data.headers = item.headers;
                    data.quality = item.quality;
                    // The constructor value becomes the entry's source, while the item's own
                    // quality went into data.quality above.
                    int source = data.source = quality;
                    data.albumId = -1L;
                    data.albumName = null;
                    data.extraInfo = item.extraInfo;
                    data.saveToCloud = flag;
                    list.add(data);
                    if(source == 1 && webUrl != null && !webUrl.startsWith("file://"))
                    {
                        Context context = mediaView.getContext();
                        KeyValueStore prefs = ConfigPrefs.prefs;
                        // The flag is written once: it must still be unset, and the URL must be
                        // empty or map to link type 5.
                        if(!prefs.getBoolean(context, "has_ever_download_video_from_website", false)
                                && (TextUtils.isEmpty(webUrl) || AppTypeMapper.getLinkType(webUrl) == 5))
                        {
                            prefs.putBoolean(mediaView.getContext(), "has_ever_download_video_from_website", true);
                        }
                    }
                }
            }
            // Called even when every result was null and the list is empty.
            DownloadManager2.getInstance().addDownloads(list);
        }
        // The view is read again, so the image batch needs its own attached view and a non-null
        // context.
        MediaInfoView imageView = (MediaInfoView) basePresenter.view;
        if(imageView != null)
        {
            Context context = imageView.getContext();
            if(context != null)
            {
                List images = this.images;
                if(images != null && images.size() != 0)
                {
                    ArrayList<DownloadEntryData> list = new ArrayList<>();
                    for(DownloadItem downloaditem : (List<DownloadItem>) images)
                    {
                        LogBuilderHelper.appendAndLog(new StringBuilder("downloadImages, path: ").append(downloaditem.path).append(", mimeType:"),
                                downloaditem.mimeType, log);
                        // The item's source object picks the path: a DownloadItem or a
                        // DownloadTaskStatus. Items with any other source add no entry.
                        Object source = downloaditem.source;
                        boolean isDownloadItem = source instanceof DownloadItem;
                        String mimeType = "image/*";
                        if(isDownloadItem)
                        {
                            DownloadItem item = (DownloadItem) source;
                            if(!TextUtils.isEmpty(downloaditem.mimeType))
                            {
                                mimeType = downloaditem.mimeType;
                            }
                            DownloadItem sourceItem = (DownloadItem) downloaditem.source;
                            // The source item's file name falls back to the listed item's name,
                            // then to the current time in milliseconds. The source item is changed
                            // in place.
                            if(sourceItem.fileName == null)
                            {
                                String entryFileName = downloaditem.fileName;
                                if(entryFileName != null)
                                {
                                    sourceItem.fileName = entryFileName;
                                }
                            }
                            if(sourceItem.fileName == null)
                            {
                                sourceItem.fileName = String.valueOf(System.currentTimeMillis());
                            }
                            // A name without a dot gets the mime extension appended, while a
                            // dotted name is replaced by the last segment of the listed item's
                            // local path.
                            if(!sourceItem.fileName.contains("."))
                            {
                                sourceItem.fileName = sourceItem.fileName + FileUtils.getExtensionFromMimeType(mimeType);
                            } else
                            {
                                sourceItem.fileName = new File(downloaditem.path).getName();
                            }
                            String fileName = FileUtils.sanitizeName(sourceItem.fileName);
                            // After sanitizing, the mime extension is appended once more if the
                            // name still has no extension.
                            if(TextUtils.isEmpty(FileUtils.getExtension(fileName)))
                            {
                                fileName = com.google.android.gms.internal.ads.f_2.d(fileName).append(FileUtils.getExtensionFromMimeType(mimeType)).toString();
                            }
                            // The save path is the download directory for the mime type followed
                            // by the name, sanitized a second time.
                            String newPath = StoragePaths.getDownloadDir(context, mimeType) + FileUtils.sanitizeName(fileName);
                            log.debug("newPath: " + newPath);
                            // URL, page, cookie, headers and dimensions come from the source item;
                            // size and source path come from the listed item.
                            DownloadEntryData data = new DownloadEntryData();
                            data.fileName = fileName;
                            data.mimeType = mimeType;
                            data.url = item.url;
                            data.pageUrl = item.pageUrl;
                            data.title = item.title;
                            data.userAgent = item.userAgent;
                            data.cookie = item.cookie;
                            data.webUrl = item.webUrl;
                            data.savePath = newPath;
                            data.fileSize = downloaditem.fileSize;
                            data.sourcePath = downloaditem.path;
                            data.headers = item.headers;
                            data.width = item.width;
                            data.height = item.height;
                            data.albumId = -1L;
                            data.albumName = null;
                            data.saveToCloud = flag;
                            list.add(data);
                        } else
                        if(source instanceof DownloadTaskStatus)
                        {
                            DownloadEntryData data = new DownloadEntryData();
                            String type;
                            if(!TextUtils.isEmpty(downloaditem.mimeType))
                            {
                                type = downloaditem.mimeType;
                            } else
                            {
                                int mediaType = androidx.datastore.preferences.protobuf.v_2.a(downloaditem.mediaType);
                                if(mediaType != 0)
                                {
                                    if(mediaType != 1)
                                    {
                                        type = null;
                                    } else
                                    {
                                        type = "video/mp4";
                                    }
                                } else
                                {
                                    type = "image/*";
                                }
                            }
                            if(!TextUtils.isEmpty(downloaditem.fileName) && !TextUtils.isEmpty(type))
                            {
                                downloaditem.fileName = downloaditem.fileName + FileUtils.getExtensionFromMimeType(type);
                            }
                            String newPath = StoragePaths.getDownloadDir(imageView.getContext(), type) + FileUtils.sanitizeName(downloaditem.fileName);
                            LogFormat.logConcat("newPath: ", newPath, log);
                            data.fileName = downloaditem.fileName;
                            data.mimeType = type;
                            data.url = downloaditem.url;
                            data.referer = downloaditem.referer;
                            data.savePath = newPath;
                            data.title = downloaditem.title;
                            data.fileSize = downloaditem.fileSize;
                            DownloadTaskStatus status = (DownloadTaskStatus) downloaditem.source;
                            // Web URL, page URL and headers come from the task status, and the app
                            // type is the normalized link type of that web URL.
                            String webUrl = data.webUrl = status.webUrl;
                            data.pageUrl = status.pageUrl;
                            data.headers = status.headers;
                            data.albumId = -1L;
                            data.albumName = null;
                            data.appType = AppTypeMapper.normalize(AppTypeMapper.getLinkType(webUrl));
                            data.saveToCloud = flag;
                            list.add(data);
                        }
                    }
                    // Image entries are added in a second call, separate from the media batch.
                    DownloadManager2.getInstance().addDownloads(list);
                }
            }
        }
        Context context = view.getContext();
        if(context != null)
        {
            boolean isGuide;
            // Only a single result stored under key 0 can be the guide, because the lookup is by
            // key; a single result under any other key is counted.
            if(results == null || results.size() != 1)
            {
                isGuide = false;
            } else
            {
                isGuide = results.get(0) == null ? false
                        : "file:///android_asset/guide/assets/guide.mp4".equals(((DownloadItem) results.get(0)).url);
            }
            if(!isGuide)
            {
                log.debug("daily download count ++");
                KeyValueStore prefs = ConfigPrefs.prefs;
                // Read-then-write increment starting from 0 when the key is absent.
                prefs.putLong(context, "daily_download_count", prefs.getLong(context, "daily_download_count", 0L) + 1L);
            }
        }
        // Posted whatever happened above, including when no entries were added.
        MainThreadPoster.post(new UiActionTask(basePresenter, 4));
    }
}
