/*
 * Handles a long press by showing its message as a short toast and vibrating for 50 ms.
 * TitleBarHelper uses it to label the select-all button.
 */
package app.ui2;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.Toast;

import app.log.Logger2;

import app.util.AppUtils;

public final class ToastLongClickListener implements View.OnLongClickListener {
    public final Context context;
    public final CharSequence message;

    public ToastLongClickListener(Context context, CharSequence message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public final boolean onLongClick(View view) {
        CharSequence message = this.message;
        Context ctx = this.context;
        var toast = Toast.makeText(ctx, message, Toast.LENGTH_SHORT);
        toast.show();

        Logger2 logger = AppUtils.logger;
        Vibrator vibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
        // If the vibrator service is missing, only the toast is shown.
        if (vibrator != null) {
            vibrator.vibrate(50);
        }
        // Returning true consumes the long press, so a normal click does not fire as well.
        return true;
    }

}
