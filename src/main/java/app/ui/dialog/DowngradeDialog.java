/*
 * Shows a license downgrade or pause notice. The title, message and button text depend on a
 * downgrade type passed in the arguments. newInstance stores the type as a code from v_2.a.
 * onViewCreated turns the code back into a type by scanning the candidates from v_2.b(4). The
 * confirm button gets a LicenseDowngradeClickListener with the decoded type, the paused SKU id and
 * the show-next-action flag.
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

import ui.dialog.BaseDialogFragment;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class DowngradeDialog extends BaseDialogFragment {
   public static DowngradeDialog newInstance(int type, String skuId) {
      DowngradeDialog dialog = new DowngradeDialog();
      Bundle args = new Bundle();
      args.putInt("downgrade_type", androidx.datastore.preferences.protobuf.v_2.a(type));
      args.putString("paused_sku_id", skuId);
      // Always true here, so dialogs built by newInstance take the action branch rather than the
      // plain OK button.
      args.putBoolean("show_next_action", true);
      dialog.setArguments(args);
      return dialog;
   }

   @Nullable
   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_dialog_downgrade, container);
   }

   @Override
   public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      int type = requireArguments().getInt("downgrade_type");
      // Falls back to the first type when no stored code matches
      int downgradeType = 1;
      // Stops at the first candidate whose code equals the stored one. The decoded value drives
      // both the texts and the click listener.
      for (int candidate : androidx.datastore.preferences.protobuf.v_2.b(4)) {
         if (androidx.datastore.preferences.protobuf.v_2.a(candidate) == type) {
            downgradeType = candidate;
            break;
         }
      }
      String skuId = requireArguments().getString("paused_sku_id");
      boolean showNextAction = requireArguments().getBoolean("show_next_action");
      TextView titleTv = view.findViewById(R.id.tv_title);
      TextView messageTv = view.findViewById(R.id.tv_message);
      MaterialButton confirmBtn = view.findViewById(R.id.btn_renew);
      Drawable bg = requireContext().getDrawable(R.drawable.shape_bg_purchase_button);
      Objects.requireNonNull(bg);
      confirmBtn.setBackground(bg);
      String title;
      String message;
      // Without a next action, the button reads OK and loses its icon. With one, type 4 reads
      // renew, type 3 reads resume, and any other type reads upgrade to pro.
      if (!showNextAction) {
         confirmBtn.setText(getString(com.ironsource.adqualitysdk.sdk.R.string.ok));
         confirmBtn.setIcon(null);
      } else {
         if (downgradeType == 4) {
            confirmBtn.setText(getString(R.string.renew));
         } else if (downgradeType == 3){
            confirmBtn.setText(getString(R.string.dialog_button_resume));
         } else {
            confirmBtn.setText(getString(R.string.upgrade_to_pro));
         }
      }
      confirmBtn.setOnClickListener(new LicenseDowngradeClickListener(this, showNextAction, downgradeType, skuId));
      title = getString(R.string.license_downgraded);
      // Type 3 is the only type that also changes the title, to license paused; the others keep
      // license downgraded.
      if (downgradeType == 4) {
         message = getString(R.string.dialog_message_license_downgraded_play_subs_to_free);
      } else if (downgradeType == 3) {
         message = getString(R.string.dialog_message_license_paused_to_resume);
         title = getString(R.string.license_paused);
      } else {
         message = getString(R.string.dialog_message_license_downgraded_thinkstore_to_free);
      }

      titleTv.setText(title);
      messageTv.setText(message);
   }
}
