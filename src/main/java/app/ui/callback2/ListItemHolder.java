/*
 * Holds a DownloadTaskCursor and an int position as two public mutable fields.
 */
package app.ui.callback2;

import app.download.database.DownloadTaskCursor;

public final class ListItemHolder {
    public DownloadTaskCursor mediaItem;
    public int position;
}
