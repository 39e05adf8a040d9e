/*
 * Keeps a filter checkbox's text color in step with its checked state: the primary color when
 * checked and the secondary text color when cleared. Unlike FilterSourceCheckListener, it leaves
 * the other boxes alone, so several can stay checked together.
 */
package app.ui.dialog;

import android.widget.CompoundButton;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class CheckedColorListener implements CompoundButton.OnCheckedChangeListener {

    public final FilterDialogFragment fragment;

    public CheckedColorListener(FilterDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int defaultFilterType = FilterDialogFragment.DEFAULT_FILTER_TYPE;
        if (isChecked) {
            // 选中变成主题色
            buttonView.setTextColor(fragment.requireContext().getColor(R.color.primary_color));
        } else {
            // 清楚选中状态 变成 默认颜色
            buttonView.setTextColor(fragment.requireContext().getColor(R.color.text_common_color_second));
        }
    }
}
