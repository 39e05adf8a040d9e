/*
 * Maps the checked radio button in the search type group to the sheet's searchType string: all,
 * movie or episode. Any other id leaves searchType unchanged, so clearing the group, which reports
 * id -1, keeps the previous filter.
 */
package app.player.ui;

import android.widget.RadioGroup;

import com.welvelix.thvideoplayer.ui.view.OnlineSearchSheetView;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class TypeFilterListener implements RadioGroup.OnCheckedChangeListener {
    public final OnlineSearchSheetView view;

    public TypeFilterListener(OnlineSearchSheetView view) {
        this.view = view;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        OnlineSearchSheetView view = this.view;
        if (checkedId == R.id.rb_type_all) {
            view.searchType = "all";
        } else if (checkedId == R.id.rb_type_movie) {
            view.searchType = "movie";
        } else if (checkedId == R.id.rb_type_tv) {
            view.searchType = "episode";
        } else {
            view.getClass();
        }
    }
}
