/*
 * Pads a view by the system insets of one chosen type on the sides picked by a bit mask, then
 * consumes exactly what it applied before passing the insets on. The view's own padding is kept as
 * a base, so repeated inset passes recompute from it instead of piling up.
 */
package app.util;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class PaddingInsetsListener implements OnApplyWindowInsetsListener {
    public final int insetType;
    public final int sides;

    public PaddingInsetsListener(int i, int i6) {
        this.insetType = i;
        this.sides = i6;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        WindowInsetsCompat impl = windowInsets;
        Insets insets = impl.getInsets(this.insetType);
        int i6 = this.sides;
        // Bit 1 selects left, 2 top, 4 right and 8 bottom; for example, sides 10 (8|2) applies top
        // and bottom only, leaving left and right at zero.
        int i10 = (i6 & 1) != 0 ? insets.left : 0;
        int i11 = (i6 & 2) != 0 ? insets.top : 0;
        int i12 = (i6 & 4) != 0 ? insets.right : 0;
        int i13 = (i6 & 8) != 0 ? insets.bottom : 0;
        // view tag key under which the view's original padding is stored
        int i14 = -1423042669;
        // Only the first pass records the starting padding, so later passes do not add insets
        // twice.
        if (view.getTag(i14) == null) {
            view.setTag(i14, new int[]{view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()});
        }
        int[] iArr = (int[]) view.getTag(i14);
        view.setPadding(iArr[0] + i10, iArr[1] + i11, iArr[2] + i12, iArr[3] + i13);
        return impl.inset(i10, i11, i12, i13);
    }
}
