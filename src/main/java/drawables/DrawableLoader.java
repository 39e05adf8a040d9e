/*
 * Resolves a drawable resource id through AppCompatResources, the given context supplying the
 * resources and theme.
 */
package drawables;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Loads drawables, vector and animated ones included, on every API level.
 */
public final class DrawableLoader {

    public static Drawable load(int resId, Context context) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
