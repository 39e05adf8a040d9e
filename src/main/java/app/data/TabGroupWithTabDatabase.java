/*
 * Passes the context to DownloadTaskCounter; it declares no reads of its own over the tab group
 * view.
 */
package app.data;

import android.content.Context;

import app.download5.DownloadTaskCounter;

/**
 * Database to read tab groups together with their tabs.
 */
public final class TabGroupWithTabDatabase extends DownloadTaskCounter {
  public TabGroupWithTabDatabase(Context context) {
    super(context);
  }
}
