/*
 * Shows a tips dialog on how to download from one kind of app, chosen by the "app_type" argument.
 * AppTypeMapper normalizes the raw value, then one of four branches sets a title string and an
 * image, and an unmatched branch closes the dialog. With no arguments, or a normalized type of 0,
 * the layout stays as inflated and OK gets no listener.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import links.AppTypeMapper;
import app.download.ui.MultiActionClickListener42;
import ui.dialog.BaseDialogFragment;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class AppDownloadTipsDialog extends BaseDialogFragment {
    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_app_download_tips, container);

        Bundle args = getArguments();
        if (args != null) {
            // A missing "app_type" reads as 0, which skips all the setup below.
            int appType = AppTypeMapper.normalize(args.getInt("app_type", 0));
            if (appType != 0) {
                AppCompatImageView imageView = view.findViewById(R.id.img_view);
                TextView tvTitle = view.findViewById(R.id.tv_title);
                int i = androidx.datastore.preferences.protobuf.v_2.a(appType);
                // Results 0 to 3 each pick their own title. Result 1 uses its own picture and the
                // others share the tap-download icon. Any other result dismisses, though the view
                // is still returned.
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            if (i != 3) {
                                dismiss();
                            } else {
                                tvTitle.setText(getString(R.string.download_tiktok_tips_step_one));
                                imageView.setImageResource(R.drawable.pic_tap_download_icon);
                            }
                        } else {
                            tvTitle.setText(getString(R.string.download_twitter_tips_step_title));
                            imageView.setImageResource(R.drawable.pic_tap_download_icon);
                        }
                    } else {
                        tvTitle.setText(getString(R.string.download_instagram_tips_step_title));
                        imageView.setImageResource(R.drawable.pic_how_to_ins);
                    }
                } else {
                    tvTitle.setText(getString(R.string.download_facebook_tips_step_title));
                    imageView.setImageResource(R.drawable.pic_tap_download_icon);
                }

                // OK gets its listener only after a matched type.
                view.findViewById(R.id.btn_ok).setOnClickListener(new MultiActionClickListener42(this, 1));
            }
        }

        return view;
    }
}
