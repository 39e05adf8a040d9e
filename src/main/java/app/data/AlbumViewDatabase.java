/*
 * Passes the context to DownloadTaskCounter and creates a class logger when loaded; it adds no
 * queries of its own.
 */
package app.data;

import android.content.Context;

import app.download5.DownloadTaskCounter;
import app.log.Logger2;

public final class AlbumViewDatabase extends DownloadTaskCounter {
  static {
    Logger2.forClass(AlbumViewDatabase.class);
  }

  public AlbumViewDatabase(Context context) {
    super(context);
  }
}
