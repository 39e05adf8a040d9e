/*
 * Offers an upgrade to remove ads. The upgrade button opens the license upgrade screen, and its
 * label is drawn with a two-color gradient. However the dialog is dismissed, onDismiss also
 * finishes the hosting activity.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ui.dialog.BaseDialogFragment;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class RemoveAdsDialogFragment extends BaseDialogFragment {
    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_remove_ads, container);
        ((LinearLayout)view.findViewById(R.id.btn_upgrade)).setOnClickListener(new UpgradeClickListener(this));
        TextView upgradeText = (TextView)view.findViewById(R.id.tv_upgrade_to_pro);
        // context is non-null here because onCreateView runs while the fragment is attached.
        Context context = this.getContext();
        float textSize = upgradeText.getTextSize();
        int[] colors = new int[]{context.getColor(R.color.pro_gradient_start), context.getColor(R.color.pro_gradient_end)};
        float[] positions = new float[]{0.0F, 1.0F};
        // The plain start color is set too, but the shader set below takes precedence over it when
        // the text is drawn.
        upgradeText.setTextColor(context.getColor(R.color.pro_gradient_start));
        // Paints the text with a horizontal gradient spanning its measured width
        LinearGradient gradient = new LinearGradient(0.0F, 0.0F, upgradeText.getPaint().measureText(upgradeText.getText().toString()), textSize, colors, positions, Shader.TileMode.CLAMP);
        // The gradient runs from x 0 to the measured text width and from y 0 to the text size, and
        // is clamped beyond that. Example: text 200 px wide at 40 px size spans (0,0) to (200,40),
        // so the gradient also slants slightly downward.
        upgradeText.getPaint().setShader(gradient);
        // invalidate makes the view redraw with the new shader.
        upgradeText.invalidate();
        return view;
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        // With no host activity, only the dialog itself closes.
        Activity activity = this.getActivity();
        if (activity != null) {
            activity.finish();
        }

        super.onDismiss(dialog);
    }
}
