/*
 * Delegates to AppCompatResources, which inflates vector drawables on old API levels too; the
 * argument order is reversed from that call.
 */
package res;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

/**
 * Loads drawables, vector ones included, on every API level.
 */
public final class DrawableHelper {
    private DrawableHelper() {
    }

    @Nullable
    public static Drawable getDrawable(int resId, Context context) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
