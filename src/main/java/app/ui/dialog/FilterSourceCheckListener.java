/*
 * Enforces single choice within one FlexboxLayout row of the filter dialog. When a box becomes
 * checked, every other CheckBox in the row is recolored and unchecked, and the checked one gets
 * the primary color. When a box is unchecked, only its own color is reset.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.google.android.flexbox.FlexboxLayout;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class FilterSourceCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final FilterDialogFragment fragment;
    public final FlexboxLayout layout;

    public FilterSourceCheckListener(FilterDialogFragment fragment, FlexboxLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int defaultFilterType = FilterDialogFragment.DEFAULT_FILTER_TYPE;
        if (isChecked) {
            Fragment f = this.fragment;
            int i = 0;
            // Unchecking another box fires that box's own listener with isChecked false, which
            // applies the same secondary color again. Boxes that are already unchecked fire
            // nothing, since CompoundButton only notifies on a real change.
            while (i < layout.getChildCount()) {
                View childAt = layout.getChildAt(i);
                if (childAt instanceof CheckBox) {
                    View childAt2 = layout.getChildAt(i);
                    CheckBox checkBox = (CheckBox) childAt2;
                    if (!(checkBox == buttonView)) {
                        checkBox.setTextColor(f.requireContext().getColor(R.color.text_common_color_second));
                        checkBox.setChecked(false);
                    } else {
                        checkBox.setTextColor(f.requireContext().getColor(R.color.primary_color));
                    }
                }
                i++;
            }
        } else {
            // 设置默认颜色
            buttonView.setTextColor(fragment.requireContext().getColor(R.color.text_common_color_second));
        }
    }
}
