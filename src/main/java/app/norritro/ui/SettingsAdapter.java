/*
 * Adapter for a settings list built from typed rows: header 0, switch 1, text 2, empty 3, divider
 * 4 and footer 5, each reported by the item's getType. convert reads that type and fills the row's
 * views. Switch and text rows are wired to callbacks carried by the items themselves. Types 4 and
 * 5 return at once without any binding. Switch and text items with flash set have their background
 * pulsed each time they are bound.
 */
package app.norritro.ui;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;
import java.util.Objects;

import app.adapter.ListItem;
import app.adapter.MultiTypeListAdapter;
import wdownloader.webpage.picture.saver.video.downloader.R;

public final class SettingsAdapter extends MultiTypeListAdapter {

    public static final class EmptyItem implements ListItem {
        @Override // app.adapter.ListItem
        public final int getType() {
            return 3;
        }
    }

    /**
     * Both methods default to doing nothing, so a callback may override just one of them.
     */
    public interface ItemClickCallback {
        default void onLongPress() {
        }

        default void onPress() {
        }
    }

    public static final class SwitchItem implements ListItem {
        /**
         * When true, each bind of this row pulses its container's background.
         */
        public boolean flash = false;
        public final String description;
        public final SwitchCallback callback;
        public final boolean checked;
        public final String title;

        public SwitchItem(String title, boolean checked, String description, SwitchCallback callback) {
            this.title = title;
            this.checked = checked;
            this.callback = callback;
            this.description = description;
        }

        @Override // app.adapter.ListItem
        public final int getType() {
            return 1;
        }
    }

    /**
     * Implemented by the owner of a switch row. canChange returns true unless overridden.
     */
    public interface SwitchCallback {
        void onChecked(Boolean isChecked);

        default boolean canChange(SwitchCompat switcher) {
            return true;
        }
    }

    public static final class TextItem implements ListItem {
        public boolean flash = false;
        /**
         * Null or empty hides the description view.
         */
        public String description;
        public final String left;
        public final String right;
        /**
         * While null, taps do nothing and long presses return false, so they are not consumed.
         */
        public ItemClickCallback clickCallback;
        /**
         * Shows the right arrow icon when true.
         */
        public boolean showArrow;

        /**
         * Leaves description null, so no description line is shown.
         */
        public TextItem(String left, String right) {
            this.left = left;
            this.right = right;
        }

        @Override // app.adapter.ListItem
        public final int getType() {
            return 2;
        }

        public TextItem(String left, String right, String description) {
            this.left = left;
            this.right = right;
            this.description = description;
        }
    }


    public static final class HeaderItem implements ListItem {
        public final String title;

        public HeaderItem(String title) {
            this.title = title;
        }

        @Override // app.adapter.ListItem
        public final int getType() {
            return 0;
        }
    }

    public static final class FooterItem implements ListItem {
        @Override // app.adapter.ListItem
        public final int getType() {
            return 5;
        }
    }

    public static final class DividerItem implements ListItem {
        @Override // app.adapter.ListItem
        public final int getType() {
            return 4;
        }
    }

    // Flashes the view's background a few times to draw attention to it
    public static void pulseBackground(View view) {
        int colorFrom = view.getSolidColor();
        int colorTo = view.getContext().getResources().getColor(R.color.primary_color_transparency_12);
        // A single run goes from the view's solid color to the tinted color and back.
        ObjectAnimator anim = ObjectAnimator.ofArgb(view, "backgroundColor", colorFrom, colorTo, colorFrom);
        // Repeat count 3 gives four runs of 500 ms each, about 2000 ms in all, after a single 500
        // ms start delay.
        anim.setRepeatCount(3);
        anim.setDuration(500);
        anim.setStartDelay(500);
        anim.start();
    }

    @Override // app.adapter.MultiTypeListAdapter
    public final void convert(@NonNull final BaseViewHolder helper, Object item) {
        ListItem data = (ListItem) item;
        int itemType = data.getType();
        if (itemType == 0) {
            HeaderItem function = (HeaderItem) data;
            helper.setText(R.id.tv_function_header_item_name, function.title);
            List<ListItem> data2 = this.items;
            // Only a header at index 0 keeps its layout's own size. A later header gets
            // wrap-content params, and so does one missing from the list, since indexOf then gives
            // -1.
            if ((!data2.isEmpty() ? data2.indexOf(function) : -1) != 0) {
                View layout = helper.findView(R.id.fl_layout);
                Objects.requireNonNull(layout);
                ((FrameLayout) layout).setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
                return;
            }
            return;
        }
        if (itemType == 1) {
            final SwitchItem item2 = (SwitchItem) data;
            String title = item2.title;
            String description = item2.description;
            helper.setText(R.id.tv_item_name, title);
            AppCompatTextView descText = (AppCompatTextView) helper.getView(R.id.tv_description_text);
            final SwitchCompat switchButton = (SwitchCompat) helper.getView(R.id.sw_function_switch_item_button);
            // A recycled row still holds the listener of the item it showed before, which must not
            // hear this item's state.
            switchButton.setOnCheckedChangeListener(null);
            // The item's own checked value is applied while no listener is attached, so no
            // callback fires for it.
            switchButton.setChecked(item2.checked);
            switchButton.setOnCheckedChangeListener(new SwitchCheckListener(item2, switchButton));
            switchButton.setOnClickListener(new SwitchClickListener(item2, switchButton));
            if (item2.flash) {
                View container = helper.findView(com.ironsource.adqualitysdk.sdk.R.id.container);
                pulseBackground(container);
            }
            if (TextUtils.isEmpty(description)) {
                descText.setVisibility(View.GONE);
                return;
            } else {
                descText.setVisibility(View.VISIBLE);
                descText.setText(description);
                return;
            }
        }
        if (itemType != 2) {
            if (itemType != 3) {
                return;
            }
            EmptyItem function3 = (EmptyItem) data;
            // Blanks the end text and attaches a long-press listener that always returns false.
            helper.setText(R.id.tv_end_text, null);
            AppCompatTextView endText = helper.findView(R.id.tv_end_text);
            Objects.requireNonNull(endText);
            endText.setOnLongClickListener(new NoopLongClickListener(function3));
            return;
        }
        TextItem function2 = (TextItem) data;
        String title2 = function2.left;
        String description2 = function2.description;
        helper.setText(R.id.tv_left, title2);
        helper.setText(R.id.tv_right, function2.right);


        // Tap and long press both reach the item's clickCallback, through MultiActionClickListener
        // kind 0 and ItemLongClickListener.
        helper.getView(R.id.ll_item_text).setOnClickListener(new MultiActionClickListener(function2, 0));

        helper.getView(R.id.ll_item_text).setOnLongClickListener(new ItemLongClickListener(function2));

        // 0 is View.VISIBLE and 8 is View.GONE.
        helper.getView(R.id.img_arrow_right).setVisibility(function2.showArrow ? 0 : 8);
        AppCompatTextView desText = (AppCompatTextView) helper.getView(R.id.tv_description_text);
        if (TextUtils.isEmpty(description2)) {
            desText.setVisibility(View.GONE);
        } else {
            desText.setVisibility(View.VISIBLE);
            desText.setText(description2);
        }
        // Pulses the text container. The switch row pulses a separate container view instead.
        if (function2.flash) {
            pulseBackground(helper.getView(R.id.ll_item_text));
        }

    }

}
