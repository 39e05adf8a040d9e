/*
 * Supplies four tip pages. Each page is a new DownloadFromAppTipsFragment that gets the app type
 * to show through its arguments.
 */
package app.ui.listeners2;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.download.ui.DownloadFromAppTipsFragment;
import app.pager.FragmentStatePagerBase;
import links.AppTypeMapper;
import com.drasavik.main.ui.activity.DownloadFromAppTipsActivity;

public final class AppTypePagerAdapter extends FragmentStatePagerBase {

    public AppTypePagerAdapter(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {
        // Fixed at four, so APP_TYPES needs at least four entries or createFragment fails for the
        // higher positions.
        return 4;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The raw type at this position is normalized first, and the fragment reads the mapped
        // value under the key app_type.
        int appType = AppTypeMapper.normalize(DownloadFromAppTipsActivity.APP_TYPES[position]);

        Fragment fragment = new DownloadFromAppTipsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("app_type", appType);
        fragment.setArguments(bundle);
        return fragment;
    }

}
