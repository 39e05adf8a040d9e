/*
 * A plain "preparing ads" dialog with no count-down. onCreate applies the PreparingAdsDialog style
 * and onCreateView inflates dialog_preparing_ads.
 */
package app.countdown;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.common.ui.dialog.c_2;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class PreparingAdsDialogFragment extends c_2 {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(1, R.style.PreparingAdsDialog);
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // With a non-null container, inflate attaches the layout to it and returns the container;
        // with null it returns the layout itself.
        return layoutInflater.inflate(R.layout.dialog_preparing_ads, viewGroup);
    }
}
