/*
 * Single-method contract. ButtonClickListener hands it the clicked view.
 */
package titlebar;

import android.view.View;

/**
 * Called when a TitleBar button is clicked.
 */
public interface TitleBarClickCallback {
    void onClick(View view);
}
