/*
 * Wraps one object and casts it per method, as CallbackTarget does. transform applies a piecewise
 * power curve from TransformParams, get defers to an Invokable, and onActivityResult shows the
 * download guide on MainActivity.
 */
package pellanor;

import androidx.activity.result.ActivityResult;

import colorspace.TransformParams;
import colorspace.ValueTransform;

import com.drasavik.main.ui.activity.MainActivity;

import function.Invokable;

import logging.LazyMessage;

import result.ResultListener;

public final class ResultTarget implements LazyMessage, ValueTransform, ResultListener {
    public final Object target;

    public ResultTarget(Object target) {
        this.target = target;
    }

    @Override
    public double transform(double amt) {
        TransformParams this_ = (TransformParams) target;
        double rgbScale = this_.scale;
        double shadowDarkness = this_.offset;
        double rgbaThreshold = this_.slope;
        double alphaThreshold = this_.threshold;
        double rgbPow = this_.exponent;

        // Below threshold the value is multiplied by slope; at or above it, the result is
        // (amt·scale + offset)^exponent. With threshold 0.5 and slope 2, 0.25 gives 0.5; with
        // scale 1, offset 0 and exponent 2, 3 gives 9.
        if (amt >= alphaThreshold) {
            amt = Math.pow(amt * rgbScale + shadowDarkness, rgbPow);
        } else {
            amt = amt * rgbaThreshold;
        }
        return amt;
    }

    @Override
    public Object get() {
        return ((Invokable) target).invoke();
    }

    @Override
    public void onActivityResult(Object o) {
        MainActivity ctx = (MainActivity) target;
        ActivityResult result = (ActivityResult) o;
        ctx.showDownloadGuide();
    }
}
