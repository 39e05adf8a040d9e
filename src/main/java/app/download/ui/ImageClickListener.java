/*
 * On click, loads the fragment's current menu data into the stored image view.
 */
package app.download.ui;

import android.view.View;
import android.widget.ImageView;

public final class ImageClickListener implements View.OnClickListener {
    public final BottomMenuLocalFragment owner;
    public final ImageView image;

    public ImageClickListener(BottomMenuLocalFragment bottomMenuLocalFragment, ImageView imageView) {
        this.owner = bottomMenuLocalFragment;
        this.image = imageView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BottomMenuLocalFragment bottomMenuLocalFragment = this.owner;
        // menuData is read when the click happens, not when the listener is built, so it uses the
        // latest data.
        bottomMenuLocalFragment.loadThumbnail(this.image, bottomMenuLocalFragment.menuData);
    }
}
