/*
 * Supplies the third guide page by inflating fragment_guide_3; GuidePagerAdapter hands out one
 * shared instance of it for position 2.
 */
package app.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class GuideThirdFragment extends Fragment {
    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_guide_3, viewGroup, false);
    }
}
