/*
 * Dialog shown for a video saved to the cloud, with a close icon and two buttons for opening the
 * video or jumping to the cloud list. Each of the three views gets its own click listener that
 * holds this fragment. The close icon uses ViewActionListener with mode 0, which dismisses this
 * dialog.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.applovin.impl.kc_2;
import com.applovin.impl.lc_2;
import com.welvelix.common.ui.dialog.CommonDialogFragment;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class SaveToCloudDialogFragment extends CommonDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated into the given container, as the dialog base supplies it.
        View view = inflater.inflate(R.layout.dialog_show_save_to_cloud, container);
        AppCompatImageView imgClose = view.findViewById(R.id.img_close);
        Button openVideoBtn = view.findViewById(R.id.btn_open_video);
        Button jumpToCloudBtn = view.findViewById(R.id.btn_jump_to_cloud_list);
        imgClose.setOnClickListener(new ViewActionListener(this, 0));
        openVideoBtn.setOnClickListener(new kc_2(this, 1));
        jumpToCloudBtn.setOnClickListener(new lc_2(this,3));
        return view;
    }
}
