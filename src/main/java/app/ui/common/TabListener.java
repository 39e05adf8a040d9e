/*
 * Callback by which one item of a download list is redrawn, with or without animation.
 */
package app.ui.common;

import com.drasavik.main.business.download.model.DownloadTaskData;

/**
 * Told when one item of a download list changes (ReloadTabRunnable refreshes an item after a
 * long press entered edit mode).
 */
public interface TabListener {
    void notifyItem(DownloadTaskData item, boolean animate);
}
