/*
 * Shows the outcome of consuming one SKU on the license debug screen as a long toast. On failure
 * the toast shows the exception message, and on success it shows the consumed skuId. Both toasts
 * use the activity's application context.
 */
package license;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.welvelix.license.ui.activity.LicenseDebugActivity;

import app.account.error.AccountException;
import app.billing2.LicenseInfo;

import app.license.Dispatcher;

public final class ConsumePurchaseListener implements Dispatcher.DispatchHandler {

   public final LicenseDebugActivity activity;
   /**
    * Used only in the success message; the failure message shows the exception text instead.
    */
   public final String skuId;

   public ConsumePurchaseListener(LicenseDebugActivity activity, String skuId) {
      this.activity = activity;
      this.skuId = skuId;
   }

   @Override
   public final void onVerifyFailed(@NonNull AccountException error) {
      Context context = this.activity.getApplicationContext();
      Toast.makeText(context, "Consume error " + error.getMessage(), 1).show();
   }

   @Override
   public final void onVerifySucceeded(@NonNull LicenseInfo info) {
      Context context = this.activity.getApplicationContext();
      Toast.makeText(context, "Consume success, skuId: " + this.skuId, 1).show();
   }
}
