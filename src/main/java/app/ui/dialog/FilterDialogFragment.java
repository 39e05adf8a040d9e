/*
 * Filter dialog that restores a previous filter from its arguments and lets the user change it. It
 * offers a file name field, a single-choice file type row, a single-choice view status row, and a
 * multi-choice row of website sources built at runtime. onCreateView finds the views, pre-checks
 * boxes from the argument values and creates the source checkboxes. Only then does it attach the
 * check listeners, so the initial setChecked calls fire none of them, and their colors are set by
 * hand. Reset and save buttons get click handlers built around this fragment.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.impl.ge_2;
import com.google.android.flexbox.FlexboxLayout;
import com.drasavik.main.ui.view.AddLayout;

import app.download.ui.FilterClickListener;
import app.log.Logger2;
import app.ui2.BasePresenter;
import app.util.DimenUtils;

import java.util.ArrayList;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * 筛选弹框
 */
public class FilterDialogFragment extends BasePresenter {

    /**
     * Argument keys. newInstance only writes the source list, so the file name, type, status and
     * selected sources must already be in the Bundle the caller passes.
     */
    private static final String ARGUMENTS_FILTER_FILE_NAME = "filter_file_name";
    private static final String ARGUMENTS_FILTER_FILE_TYPE = "filter_file_type";
    private static final String ARGUMENTS_FILTER_CHECK_STATUS = "filter_check_status";
    private static final String ARGUMENTS_FILTER_SOURCE_LIST = "filter_source_list";
    private static final String ARGUMENTS_FILTER_SOURCE_LIST_SELECT = "filter_source_list_select";

    public static final int DEFAULT_FILTER_TYPE;

    public AddLayout addLayout;
    public FlexboxLayout fileTypeFlexbox;
    public FlexboxLayout checkStatusFlexbox;
    public FlexboxLayout sourceFlexbox;
    public Button resetButton;
    public Button saveButton;

    /**
     * Filled from the arguments in onCreateView. sourceList supplies one checkbox per entry, and
     * selectedSourceList marks which of them start checked; either may be null.
     */
    public ArrayList<String> sourceList;
    public ArrayList<String> selectedSourceList;

    static {
        DEFAULT_FILTER_TYPE = 0;
        String tag = Logger2.tag;
    }

    /**
     * A non-null bundle is modified in place and becomes the fragment's arguments. A null one is
     * replaced with a fresh Bundle holding only the source list, which leaves every other filter
     * unset.
     */
    public static FilterDialogFragment newInstance(Bundle bundle, ArrayList<String> sourceList) {
        FilterDialogFragment fragment = new FilterDialogFragment();
        if (bundle != null) {
            bundle.putStringArrayList(ARGUMENTS_FILTER_SOURCE_LIST, sourceList);
            fragment.setArguments(bundle);
        } else {
            bundle = new Bundle();
            bundle.putStringArrayList(ARGUMENTS_FILTER_SOURCE_LIST, sourceList);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dialog_filter, container);
        addLayout = root.findViewById(R.id.add_layout);
        fileTypeFlexbox = root.findViewById(R.id.file_type_flexbox);
        checkStatusFlexbox = root.findViewById(R.id.check_status_flexbox);
        sourceFlexbox = root.findViewById(R.id.source_flexbox);
        resetButton = root.findViewById(R.id.btn_reset);
        saveButton = root.findViewById(R.id.btn_save);
        //设置文件名
        if (getArguments() != null && addLayout != null) {
            // With a null default, both a missing key and an empty name leave the field untouched.
            String filterFileName = getArguments().getString(ARGUMENTS_FILTER_FILE_NAME, null);
            if (!TextUtils.isEmpty(filterFileName)) {
                addLayout.setContent(filterFileName);
            }
        }
        //设置文件类型状态
        if (getArguments() != null && fileTypeFlexbox != null) {
            // -1 when absent, which matches no branch and checks nothing. The mapping is not in
            // order: 1 selects the first box, 0 the second and 2 the third. For example, a stored
            // type 0 checks child index 1.
            int fileType = getArguments().getInt(ARGUMENTS_FILTER_FILE_TYPE, -1);
            View view = null;
            if (fileType == 1) {
                view = fileTypeFlexbox.getChildAt(0);
            } else if (fileType == 0) {
                view = fileTypeFlexbox.getChildAt(1);
            } else if (fileType == 2) {
                view = fileTypeFlexbox.getChildAt(2);
            }
            if (view instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) view;
                checkBox.setTextColor(requireContext().getColor(R.color.primary_color));
                checkBox.setChecked(true);
            }
        }
        //设置查看状态
        if (getArguments() != null && checkStatusFlexbox != null) {
            // Here positions follow the value directly: 0 checks the first child and 1 the second,
            // while -1 or any other value checks none.
            int checkStatus = getArguments().getInt(ARGUMENTS_FILTER_CHECK_STATUS, -1);
            View view = null;
            if (checkStatus == 0) {
                view = checkStatusFlexbox.getChildAt(0);
            } else if (checkStatus == 1) {
                view = checkStatusFlexbox.getChildAt(1);
            }
            if (view instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) view;
                checkBox.setTextColor(requireContext().getColor(R.color.primary_color));
                checkBox.setChecked(true);
            }
        }
        //获取网站来源数据
        if (getArguments() != null) {
            sourceList = getArguments().getStringArrayList(ARGUMENTS_FILTER_SOURCE_LIST);
            selectedSourceList = getArguments().getStringArrayList(ARGUMENTS_FILTER_SOURCE_LIST_SELECT);
        }
        // Each entry becomes a styled checkbox with a transparent button drawable, so only the
        // label and its selector background show. Labels wider than 140 dp are cut to one line
        // with an ellipsis.
        if (sourceList != null) {
            for (String string : sourceList) {
                if (TextUtils.isEmpty(string)) {
                    // The first empty entry ends the loop, so entries after it get no checkbox.
                    // For example, [a, "", b] yields a box for a only.
                    break;
                }
                CheckBox checkBox = new CheckBox(requireContext());
                checkBox.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                checkBox.setPadding(DimenUtils.dpToPx(12.0F), DimenUtils.dpToPx(6.0f), DimenUtils.dpToPx(12.0F), DimenUtils.dpToPx(6.0f));
                checkBox.setBackgroundResource(R.drawable.selector_bg_label);
                checkBox.setButtonDrawable(android.R.color.transparent);
                checkBox.setTextColor(requireContext().getColor(R.color.text_common_color_second));
                checkBox.setGravity(Gravity.CENTER_VERTICAL);
                checkBox.setMaxLines(1);
                checkBox.setEllipsize(TextUtils.TruncateAt.END);
                checkBox.setMaxWidth(DimenUtils.dpToPx(140.0F));
                checkBox.setText(string);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Matching against the saved selection uses exact string equality.
                if (selectedSourceList != null && selectedSourceList.contains(string)) {
                    checkBox.setChecked(true);
                    checkBox.setTextColor(requireContext().getColor(R.color.primary_color));
                }
                int margin = DimenUtils.dpToPx(4.0F);
                layoutParams.setMargins(margin, margin, margin, margin);
                sourceFlexbox.addView(checkBox, layoutParams);
            }
        }

        // 文件类型单选
        bindCheckListeners(fileTypeFlexbox);
        //查看状态单选
        bindCheckListeners(checkStatusFlexbox);

        // Source boxes get the multi-choice color listener, unlike the two rows above, which get
        // the single-choice listener. Children that are not CheckBoxes are skipped.
        FlexboxLayout layout = sourceFlexbox;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View childAt = layout.getChildAt(i);
            if (childAt instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) layout.getChildAt(i);
                checkBox.setOnCheckedChangeListener(new CheckedColorListener(this));
            }
        }
        //重置按钮
        resetButton.setOnClickListener(new ge_2(this, 2));
        //保存按钮
        saveButton.setOnClickListener(new FilterClickListener(this, 1));
        return root;
    }

    /**
     * Unchecks every CheckBox child and ignores other views. Text colors change only through
     * whatever check listeners are attached.
     */
    public static void clearChecks(FlexboxLayout flexboxLayout) {
        for (int i = 0; i < flexboxLayout.getChildCount(); i++) {
            View childAt = flexboxLayout.getChildAt(i);
            if (childAt instanceof CheckBox) {
                ((CheckBox) childAt).setChecked(false);
            }
        }
    }

    // 单选逻辑
    public final void bindCheckListeners(FlexboxLayout layout) {
        // Gives each CheckBox in the row its own FilterSourceCheckListener bound to the same
        // layout, so checking one box clears the others in that row.
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) layout.getChildAt(i);
                checkBox.setOnCheckedChangeListener(new FilterSourceCheckListener(this, layout));
            }
        }
    }

}
