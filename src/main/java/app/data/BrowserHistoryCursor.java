/*
 * Wraps a browser_history cursor and records the positions of its _id, url, host and title columns
 * once, for callers that read rows through these indexes; a column missing from the query gives
 * -1.
 */
package app.data;

import android.database.Cursor;

import app.model.BrowserHistory;
import app.sqlite.CursorHolder;

public final class BrowserHistoryCursor extends CursorHolder<BrowserHistory> {
  public final int idIndex;
  public final int urlIndex;
  public final int hostIndex;
  public final int titleIndex;

  public BrowserHistoryCursor(Cursor c) {
    super(c);
    idIndex = c.getColumnIndex("_id");
    urlIndex = c.getColumnIndex("url");
    hostIndex = c.getColumnIndex("host");
    titleIndex = c.getColumnIndex("title");
  }
}
