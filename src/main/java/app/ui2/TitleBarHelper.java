/*
 * Drives a selection-mode title bar. It binds an existing title bar layout, adds a select-all
 * toggle on the right and routes clicks to a SelectionListener. Each constructor runs bindViews,
 * which leaves the bar hidden until fadeIn shows it. updateSelectedCount sets the title text. When
 * the all-selected result changes, it rebuilds the right button through updateSelectAllIcon, which
 * wires either ClickAction kind 0 or DeselectAllClickListener.
 */
package app.ui2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasavik.main.ui.activity.cloud.ChooseUploadFileActivity;

import app.util.DimenUtils;

import androidx.appcompat.content.res.AppCompatResources;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class TitleBarHelper {
    /**
     * Starts false to match the unselected icon that bindViews installs, so updateSelectedCount
     * redraws only once everything becomes selected.
     */
    public boolean allSelected = false;
    /**
     * Only the ChooseUploadFileActivity constructor sets this, and it does so before binding.
     */
    public boolean multiSelect;
    public final TitleBarViews views = new TitleBarViews();
    public SelectionListener callback;

    /**
     * multiSelect is still false here, so bindViews leaves the title container where it is.
     */
    public TitleBarHelper(Context context, View view) {
        bindViews(context, views, view);
    }

    public final void fadeIn() {
        TitleBarViews v = views;
        v.root.setVisibility(View.VISIBLE);
        View root = v.root;
        root.setAlpha(0.0F);
        // Each call resets alpha to 0, so repeated calls restart the 200 ms fade; passing a null
        // listener drops any listener left from an earlier animation on this view.
        root.animate().alpha(1.0F).setDuration(200).setListener(null);
    }

    public final void bindViews(Context context, TitleBarViews target, View root) {
        target.root = root;
        root.setBackground(AppCompatResources.getDrawable(context, R.color.transparent));
        target.titleView = root.findViewById(R.id.th_tv_title);
        target.titleView.setEllipsize(TextUtils.TruncateAt.END);
        target.titleView.setTextColor(context.getColor(R.color.text_common_color_first));
        target.titleView.getPaint().setFakeBoldText(true);
        target.titleView.setVisibility(View.VISIBLE);
        target.leftButton = root.findViewById(R.id.th_btn_title_left_button);
        target.leftButton.setVisibility(View.VISIBLE);
        target.leftButton.setImageResource(R.drawable.ic_vector_head_close);
        target.leftButton.setOnClickListener(new ActionClickListener(this, 0));
        LinearLayout rightContainer = root.findViewById(R.id.ll_right_button_container);
        View buttonRoot = View.inflate(context, R.layout.th_title_button, null);
        // The right button is stored on the helper's own views rather than on target; both
        // constructors pass views as target, so the two are the same object.
        TitleBarViews ownViews = views;
        ownViews.rightButton = buttonRoot.findViewById(R.id.ib_right_button);

        buttonRoot.findViewById(R.id.iv_highlight_dot).setVisibility(View.GONE);
        updateSelectAllIcon(context, ownViews.rightButton, false);
        // -2 is WRAP_CONTENT for both width and height; the button also gets a 10 dp end margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.setMarginEnd(DimenUtils.dpToPx(context, 10.0F));
        rightContainer.addView(buttonRoot, params);
        views.root.setVisibility(View.GONE);
        // In multi-select mode, the title container is laid out to the right of the close button
        // so the two do not overlap.
        if (multiSelect) {
            target.titleContainer = root.findViewById(R.id.th_ll_title_container);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) target.titleContainer.getLayoutParams();
            layoutParams.addRule(RelativeLayout.RIGHT_OF, target.leftButton.getId());
            target.titleContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * Each call replaces both the click and long-click listeners, so the button always matches its
     * icon. Unselected means select all through ClickAction kind 0, and selected means deselect
     * all.
     */
    public final void updateSelectAllIcon(Context context, ImageView icon, boolean selected) {
        if (!selected) {
            icon.setImageResource(R.drawable.ic_vector_round_unselect_grey_border);
            String label = context.getString(R.string.select_all);
            icon.setOnLongClickListener(new ToastLongClickListener(context, label));
            icon.setOnClickListener(new ClickAction(this, 0));

        } else {
            icon.setImageResource(R.drawable.ic_vector_round_selected);
            String label = context.getString(R.string.deselect_all);
            icon.setOnLongClickListener(new ToastLongClickListener(context, label));
            icon.setOnClickListener(new DeselectAllClickListener(this));

        }
    }

    /**
     * The argument order is total, context, selected; only selected appears in the title.
     */
    public final void updateSelectedCount(int total, Context context, int selected) {
        String title = context.getString(R.string.selected_count, String.valueOf(selected));
        TitleBarViews v = this.views;

        v.titleView.setText(title);
        // selected >= total counts as all selected: for example, 5 of 5 does, and so does 0 of 0
        // on an empty list. The icon is rebuilt only when this result flips.
        boolean isAllSelected = selected >= total;
        if (this.allSelected != isAllSelected) {
            this.allSelected = isAllSelected;
            updateSelectAllIcon(context, this.views.rightButton, isAllSelected);
        }
    }

    /**
     * Implemented by the screen that owns the bar; the click handlers null-check the listener
     * before each select-all or deselect-all call.
     */
    public interface SelectionListener {
        void onSelectAll();

        void onDeselectAll();

        void onClose();


    }

    public static final class TitleBarViews {
        public TextView titleView;
        public View root;
        public ImageView leftButton;
        public ImageView rightButton;
        public LinearLayout titleContainer;
    }

    /**
     * Sets multiSelect before binding so that bindViews moves the title container to the right of
     * the close button.
     */
    public TitleBarHelper(ChooseUploadFileActivity activity, View view) {
        this.multiSelect = true;
        bindViews(activity, views, view);
    }
}
