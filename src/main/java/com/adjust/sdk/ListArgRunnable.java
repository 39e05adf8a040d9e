/*
 * Pairs two arguments with a type code so that a deferred action can run later. Type 1 is the main
 * path: it turns a DownloadTaskStatus's media entries into DownloadItem rows for an
 * ImageVideoSelectFragment's adapter, diffing against the previous list when there is one, then
 * refreshes the fragment's selection bar and loading view. Type 0 forwards to ActivityHandler.f,
 * and other types stop a TaskToken through a TaskScheduler's launcher.
 */
package com.adjust.sdk;

import androidx.recyclerview.widget.DiffUtil;

import app.norritro.ui.DownloadImageAdapter;

import app.log.Logger2;

import app.ui.dialog.ImageVideoSelectFragment;

import app.webmedia.DownloadTaskStatus;

import model.DownloadItem;

import java.util.ArrayList;
import java.util.List;

import browser.BrowserConfig;

import tokens.TaskToken;

import app.util.StringUtils;

import work.TaskScheduler;

// Runs one of several deferred actions on two arguments, chosen by type.
public final class ListArgRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final int type;

    public ListArgRunnable(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        Object argument;
        switch (this.type) {
            case 0:
                ActivityHandler.f((ActivityHandler) this.first, (OnIsEnabledListener) this.second);
                break;
            case 1:
                ImageVideoSelectFragment fragment = (ImageVideoSelectFragment)this.first;
                argument = this.second;
                DownloadTaskStatus status = (DownloadTaskStatus)argument;
                Logger2 logger = ImageVideoSelectFragment.logger;
                // The fragment may have lost its activity by the time this runs; in that case the
                // adapter's list is left unchanged.
                if (fragment.getActivity() == null) {
                    return;
                }

                ArrayList<DownloadItem> items = new ArrayList<>();
                ArrayList entries = status.entries;
                int size = entries.size();
                int index = 0;
                // Builds one DownloadItem per entry, in entry order, each marked selected and
                // pointing back at the status and its referrer URL.
                while (index < size) {
                    Object entryObject = entries.get(index);
                    index++;
                    DownloadTaskStatus.MediaEntry entry = (DownloadTaskStatus.MediaEntry)entryObject;
                    DownloadItem item = new DownloadItem();
                    item.source = status;
                    item.url = entry.url;
                    item.title = entry.title;
                    int kind = entry.kind;
                    // Entry kinds 1 and 2 keep their value as mediaType; any other kind, 0
                    // included, maps to 4.
                    if (kind == 1) {
                        item.mediaType = 1;
                    } else if (kind == 2) {
                        item.mediaType = 2;
                    } else {
                        item.mediaType = 4;
                    }

                    item.thumbnailUrl = entry.thumbnailUrl;
                    item.mimeType = entry.mimeType;
                    item.duration = StringUtils.parseDuration(entry.durationText);
                    item.referer = status.referrerUrl;
                    item.fileSize = entry.size;
                    item.selected = true;
                    item.title = entry.title;
                    items.add(item);
                }

                DownloadImageAdapter adapter = fragment.imageAdapter;
                List<DownloadItem> oldItems = adapter.items;
                // With an existing list, DiffUtil computes item-level changes so that only those
                // rows are updated. On first load, when items is null, the adapter falls back to a
                // full notifyDataSetChanged. The new list is assigned before dispatch so the
                // adapter reports the new size.
                if (oldItems != null) {
                    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DownloadImageAdapter.ImageDiffCallback(oldItems, items));
                    adapter.items = items;
                    diffResult.dispatchUpdatesTo(adapter);
                } else {
                    adapter.items = items;
                    adapter.notifyDataSetChanged();
                }

                adapter.items = items;
                fragment.updateSelectBarState();
                fragment.showLoading();
                boolean enabled = BrowserConfig.enabled;
                return;
            default:
                argument = this.first;
                TaskScheduler scheduler = (TaskScheduler)argument;
                TaskToken token = (TaskToken)this.second;
                // Stops the token through the scheduler's launcher, passing 3 as the second
                // argument.
                scheduler.launcher.stop(token, 3);
        }

    }
}
