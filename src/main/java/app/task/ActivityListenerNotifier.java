/*
 * Bundles three unrelated helpers. One joins two strings with an integer between them. One is the
 * transfer-curve transform that ValueTransform requires. One hands an Activity to every listener
 * in the shared AdListenerRegistry.
 */
package app.task;

import android.app.Activity;

import ads5.AdEventListener;
import ads5.AdListenerRegistry;
import colorspace.ValueTransform;

import java.util.ArrayList;

public final class ActivityListenerNotifier implements ValueTransform {
    /**
     * Gives str, then i, then str2; for example (5, "a", "b") yields "a5b".
     */
    public static String concatWithIndex(int i, String str, String str2) {
        return new StringBuilder(str).append(i).append(str2).toString();
    }

    // sRGB-to-linear transfer curve, mirrored for negative inputs.
    @Override
    public double transform(double d) {
        double dPow;
        // The curve works on the magnitude, and copySign puts the sign back afterwards. For
        // example, 0.5 gives about 0.214 and -0.5 gives about -0.214.
        double dAbs = Math.abs(d);
        if (dAbs >= 0.04045d) {
            dPow = Math.pow((0.9478672985781991d * dAbs) + 0.05213270142180095d, 2.4d);
        } else {
            // Inputs below 0.04045 take the linear segment: 0.02 maps to about 0.00155.
            dPow = dAbs * 0.07739938080495357d;
        }
        return Math.copySign(dPow, d);
    }

    public void notifyActivity(Activity activity) {
        ArrayList arrayList = AdListenerRegistry.INSTANCE.listeners;
        if (!arrayList.isEmpty()) {
            // The size is read once before the loop, so listeners added while dispatching are not
            // visited in this pass.
            int size = arrayList.size();
            int i = 0;
            while (i < size) {
                Object listener = arrayList.get(i);
                i++;
                ((AdEventListener) listener).onActivity(activity);
            }
        }
    }
}
