/*
 * Warning dialog that offers four alternative video sites as tappable layers, and the fragment
 * itself is the click listener for all four. onCreateView binds the layers and registers the
 * listener. onClick compares the clicked view with the stored fields, opens the matching site
 * through MainActivity's browser, and then closes the dialog.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;

import com.drasavik.main.ui.activity.MainActivity;

import ui.dialog.BaseDialogFragment;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class VideoSiteWarningDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Compared by identity in onClick, so these must be the same view objects that were given the
     * listener.
     */
    public Layer facebookLayer;
    public Layer instagramLayer;
    public Layer dailymotionLayer;
    public Layer vimeoLayer;

    @Override
    public void onClick(View v) {
        // When the host is some other activity, no site opens, but the dialog is still dismissed.
        if (getActivity() instanceof MainActivity) {
            if (v == facebookLayer) {
                ((MainActivity) getActivity()).openBrowserUrl("https://m.facebook.com/", false, false);
            } else if (v == instagramLayer) {
                ((MainActivity) getActivity()).openBrowserUrl("https://www.instagram.com/", false, false);
            } else if (v == dailymotionLayer) {
                ((MainActivity) getActivity()).openBrowserUrl("https://www.dailymotion.com/", false, false);
            } else if (v == vimeoLayer) {
                ((MainActivity) getActivity()).openBrowserUrl("https://vimeo.com/watch/", false, false);
            }
        }
        // Runs for every click, matched or not. The state-loss variant avoids an exception if the
        // host has already saved its state.
        dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_youtube_warning, container);
        facebookLayer = view.findViewById(R.id.layer_facebook);
        instagramLayer = view.findViewById(R.id.layer_instagram);
        dailymotionLayer = view.findViewById(R.id.layer_dailymotion);
        vimeoLayer = view.findViewById(R.id.layer_vimeo);
        // All four layers share this one listener, and onClick tells them apart.
        facebookLayer.setOnClickListener(this);
        instagramLayer.setOnClickListener(this);
        dailymotionLayer.setOnClickListener(this);
        vimeoLayer.setOnClickListener(this);
        return view;
    }

}
