/*
 * Fragment that builds the battery permission prompt. It registers an activity-result launcher and
 * picks an illustration by device manufacturer, showing or hiding an extra text group to match. It
 * fills the description with the app name and hands the authorize button to a click listener built
 * with this fragment and action 2.
 */
package app.ui.dialog;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import app.download.ui.ActionClickListener3;
import app.ui.base.BaseFragment;
import app.mvp.Presenter;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class BatteryPermissionDialogFragment extends BaseFragment<Presenter> {

    /**
     * Fragments may call registerForActivityResult only before they move past CREATED.
     * onCreateView runs while the fragment is still CREATED, so the launcher is registered there.
     */
    public ActivityResultLauncher<Intent> permissionLauncher;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_battery_permission, container);
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new com.google.ads.mediation.unity.i_2(this));

        ImageView batteryImage = (ImageView) view.findViewById(R.id.img_battery);
        Group batteryGroup = (Group) view.findViewById(R.id.text_group);
        // The manufacturer match ignores case. On a match, the manufacturer-specific picture and
        // the text group are shown. Otherwise a generic vector is shown and the group is set to
        // GONE, so it takes no layout space.
        boolean equals = Build.MANUFACTURER.equalsIgnoreCase("xiaomi");
        if (equals) {
            batteryImage.setImageResource(R.drawable.pic_authorize_xiaomi);
            batteryGroup.setVisibility(View.VISIBLE);
        } else {
            batteryImage.setImageResource(R.drawable.ic_vector_battery_authorize);
            batteryGroup.setVisibility(View.GONE);
        }
        TextView descriptionText = view.findViewById(R.id.tv_description);
        descriptionText.setText(getString(R.string.authorize_battery_permission_message,
                getString(com.ironsource.adqualitysdk.sdk.R.string.app_name)));
        Button authorizeButton = (Button) view.findViewById(R.id.btn_authorize);
        authorizeButton.setOnClickListener(new ActionClickListener3(this, 2));
        return view;
    }
}
