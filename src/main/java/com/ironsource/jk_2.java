// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import android.content.ContentValues;
import android.graphics.Bitmap;

import com.drasavik.main.ui.presenter.WebBrowserPresenter;

import java.io.ByteArrayOutputStream;

/**
 * Work run off the main thread, chosen by kind. 1: stores a page's icon as the fav icon of the
 * bookmark with that url, as a PNG (a url with no bookmark changes nothing).
 */
public final class jk_2 implements Runnable {
    public final Object target;
    public final Object url;
    public final Object bitmap;
    public final int kind;

    public jk_2(Object target, Object url, Object bitmap, int kind) {
        this.target = target;
        this.url = url;
        this.bitmap = bitmap;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Other kinds neither compress the bitmap nor touch the database.
        if (kind == 1) {
            WebBrowserPresenter presenter = (WebBrowserPresenter) target;
            // The PNG is built in memory and stored as a byte blob in the fav_icon column.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ((Bitmap) bitmap).compress(Bitmap.CompressFormat.PNG, 100, out);
            ContentValues values = new ContentValues();
            values.put("fav_icon", out.toByteArray());
            // The url is matched exactly through a bound argument, so its characters are not read
            // as SQL; every row with that url gets the icon, and the returned row count is not
            // used.
            presenter.bookmarkStore.bookmarkDb.dbHelper.getWritableDatabase()
                    .update("bookmark", values, "url=?", new String[]{(String) url});
        }
    }
}
