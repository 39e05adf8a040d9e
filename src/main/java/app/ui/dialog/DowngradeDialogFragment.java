/*
 * Shows the cloud license downgrade dialog. newInstance packs the downgrade type, the paused SKU
 * id and a next-action flag into the arguments. onViewCreated reads them back to choose the title,
 * message and button label, then hands the same flag, type and SKU id to
 * LicenseUpgradeClickListener.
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

import java.util.Objects;

import app.ui2.BasePresenter;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class DowngradeDialogFragment extends BasePresenter {
    public static DowngradeDialogFragment newInstance(int cloudDowngradeType, String skuId) {
        var dialog = new DowngradeDialogFragment();
        var args = new Bundle();
        // Stores the value returned by v_2.a for the type rather than the type itself;
        // onViewCreated reverses this by a search.
        args.putInt("downgradeType",
                androidx.datastore.preferences.protobuf.v_2.a(cloudDowngradeType));
        args.putString("paused_sku_id", skuId);
        // Always true here, so the plain OK button branch is reached only through arguments set
        // elsewhere.
        args.putBoolean("show_next_action", true);
        dialog.setArguments(args);
        return dialog;
    }
    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_cloud_downgrade, container);
    }
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int downgradeCode = requireArguments().getInt("downgradeType");
        // Falls back to the first kind when no kind matches the stored code
        int downgradeType = 1;
        // Scans the candidate kinds from v_2.b(4) and keeps the first whose v_2.a value equals the
        // stored code, stopping at that match.
        for(int kind : androidx.datastore.preferences.protobuf.v_2.b(4)){
            if(androidx.datastore.preferences.protobuf.v_2.a(kind) == downgradeCode){
                downgradeType = kind;
                break;
            }
        }
        String pausedSkuId = requireArguments().getString("paused_sku_id");
        boolean showNextAction = requireArguments().getBoolean("show_next_action");
        String title = getString(R.string.cloud_license_downgrade);
        String message = getString(R.string.access_file_with_purchase);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        var buttonRenew = (MaterialButton) view.findViewById(R.id.btn_renew);
        Drawable paywallButtonDrawable = requireContext().getDrawable(R.drawable.shape_bg_purchase_button);
        // Throws NullPointerException if the purchase button background cannot be loaded, instead
        // of showing the button without it.
        Objects.requireNonNull(paywallButtonDrawable);
        buttonRenew.setBackground(paywallButtonDrawable);
        buttonRenew.setText(getString(R.string.upgrade));
        // Without a next action the button reads OK and loses its icon. Otherwise type 4 reads
        // renew, type 3 resume, and every other type upgrade to pro, replacing the upgrade label
        // set just above.
        if(!showNextAction){
            buttonRenew.setText(getString(com.ironsource.adqualitysdk.sdk.R.string.ok));
            buttonRenew.setIcon(null);
        } else if (downgradeType == 4){
            int licenseExpiredStrResId = R.string.renew;
            buttonRenew.setText(getString(licenseExpiredStrResId));
        } else if (downgradeType == 3){
            int licensePausedStrResId = R.string.dialog_button_resume;
            buttonRenew.setText(getString(licensePausedStrResId));
        } else {
            buttonRenew.setText(getString(R.string.upgrade_to_pro));
        }
        buttonRenew.setOnClickListener(new LicenseUpgradeClickListener(this, showNextAction, downgradeType, pausedSkuId));

        // Only types 4 and 3 replace the default title and message, with the expired and paused
        // texts respectively; this happens even when no next action is offered.
        if(downgradeType == 4){
            int titleStrResId = R.string.cloud_license_expired;
            int messageStrResId = R.string.dialog_message_license_downgraded_play_subs_to_free;
            title = getString(titleStrResId);
            message = getString(messageStrResId);
        }else if (downgradeType == 3){
            int messageStrResId = R.string.dialog_message_license_paused_to_resume;
            int titleStrResId = R.string.cloud_license_paused;
            title = getString(titleStrResId);
            message = getString(messageStrResId);
        }

        tvTitle.setText(title);
        tvMessage.setText(message);
    }
}
