/*
 * Builds a dialog offering to open a chosen social app or to show tips. onCreateView inflates the
 * layout and keeps both buttons. onViewCreated then reads and normalizes the app type from the
 * "app_type_value" argument, labels the open button with that app's name, sets a round icon chosen
 * by the type's index, and wires both buttons. Without arguments appType stays 0, and the label
 * and icon keep what the layout defines.
 */
package app.ui.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import app.dispatch.MiscInfoClickListener;
import links.AppTypeMapper;
import ui.dialog.BaseDialogFragment;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class ChooseAppDialogFragment extends BaseDialogFragment {
    /**
     * Normalized app type; 0 means no app was given, and both the label step and the icon step are
     * then skipped.
     */
    public int appType;
    public MaterialButton openAppButton;
    public MaterialButton openTipsButton;

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dialog_choose, container);
        this.openAppButton = (MaterialButton)rootView.findViewById(R.id.btn_open_app);
        this.openTipsButton = (MaterialButton)rootView.findViewById(R.id.btn_open_tips);
        return rootView;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.getArguments() != null) {
            // A missing key falls back to 0 before it is normalized.
            this.appType = AppTypeMapper.normalize(this.getArguments().getInt("app_type_value", 0));
        }

        int type = this.appType;
        if (type != 0) {
            TextView button = this.openAppButton;
            if (button != null) {
                // requireContext throws if the fragment is no longer attached; the app name is
                // formatted into the open_app string.
                button.setText(this.getString(R.string.open_app, AppTypeMapper.getAppName(type, this.requireContext())));
            }
        }

        type = this.appType;
        if (type != 0) {
            TextView button = this.openAppButton;
            if (button != null && this.getContext() != null) {
                // Index of the app type, selects the matching round icon
                int index = androidx.datastore.preferences.protobuf.v_2.a(type);
                // Indexes 0 to 3 pick the Facebook, Instagram, Twitter and TikTok icons, and any
                // other index leaves the icon unchanged.
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            if (index == 3) {
                                Drawable icon = this.requireContext().getDrawable(R.drawable.pic_icon_round_tiktok);
                                this.openAppButton.setIcon(icon);
                            }
                        } else {
                            Drawable icon = this.requireContext().getDrawable(R.drawable.pic_icon_round_twitter);
                            this.openAppButton.setIcon(icon);
                        }
                    } else {
                        Drawable icon = this.requireContext().getDrawable(R.drawable.pic_icon_round_instagram);
                        this.openAppButton.setIcon(icon);
                    }
                } else {
                    Drawable icon = this.requireContext().getDrawable(R.drawable.pic_icon_round_facebook);
                    this.openAppButton.setIcon(icon);
                }
            }
        }

        // Both buttons were bound in onCreateView, which runs before this method. The open
        // button's listener gets this fragment with type 1, and the tips button's listener gets it
        // with type 0.
        this.openAppButton.setOnClickListener(new MiscInfoClickListener(this, 1));
        this.openTipsButton.setOnClickListener(new ChooseClickListener(this, 0));
    }
}
