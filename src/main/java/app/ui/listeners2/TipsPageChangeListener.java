/*
 * Keeps the tips screen in step with its pager. On each page change it reads the app type for that
 * position, updates the header icon for the four mapped cases and stores the type on the activity.
 */
package app.ui.listeners2;

import androidx.viewpager2.widget.ViewPager2;

import com.drasavik.main.ui.activity.DownloadFromAppTipsActivity;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class TipsPageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final DownloadFromAppTipsActivity activity;

    public TipsPageChangeListener(DownloadFromAppTipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        int appType = DownloadFromAppTipsActivity.APP_TYPES[position];
        DownloadFromAppTipsActivity activity = this.activity;
        // A type of 0 skips the icon update but is still stored below.
        if (appType != 0) {
            int iconResId = 0;
            // Maps the app type to its index
            switch (androidx.datastore.preferences.protobuf.v_2.a(appType)) {
                case 0:
                    iconResId = R.drawable.pic_icon_facebook;
                    break;
                case 1:
                    iconResId = R.drawable.pic_icon_instagram;
                    break;
                case 2:
                    iconResId = R.drawable.pic_icon_twitter;
                    break;
                case 3:
                    iconResId = R.drawable.pic_icon_tiktok;
                    break;
            }
            // Any result outside cases 0 to 3 leaves iconResId at 0, so the current icon stays as
            // it is.
            if (iconResId != 0) {
                activity.appIconView.setImageResource(iconResId);
            }
        }
        // Stored for every page, including type 0, so the activity always holds the type of the
        // selected page.
        activity.appType = appType;
    }
}
