/*
 * Passes the context to DownloadTaskCounter for tab group storage and adds no queries of its own.
 */
package app.data;

import android.content.Context;

import app.download5.DownloadTaskCounter;

/**
 * Database to store tab groups.
 */
public final class TabGroupDatabase extends DownloadTaskCounter {
  public TabGroupDatabase(Context context) {
    super(context);
  }
}
