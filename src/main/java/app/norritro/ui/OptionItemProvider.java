/*
 * Binds option rows in a typed list. Items of type 0 get an icon background, a label, and a click
 * on their container that reaches the item's callback through MultiActionClickListener2.
 * SeparatorItem reports type 1, which convert leaves unbound.
 */
package app.norritro.ui;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import entity.TypedItem;
import provider.ItemProvider;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class OptionItemProvider extends ItemProvider {

    @Override
    public void convert(@NonNull BaseViewHolder helper, Object data) {
        TypedItem item = (TypedItem) data;
        // Only type-0 items are cast to OptionItem; any other type skips binding.
        if (item.getItemType() == 0) {
            OptionItem optionItem = (OptionItem) item;
            helper.setBackgroundResource(R.id.iv_icon, optionItem.iconRes);
            String text = optionItem.text;
            // Null or empty text shows as an empty label.
            helper.setText(R.id.tv_option, TextUtils.isEmpty(text) ? "" : text);
            helper.getView(R.id.container_ll).setOnClickListener(new MultiActionClickListener2(optionItem, 0));
        }
    }

    public interface OptionClickCallback {
        void onOptionSelected();
    }

    public static final class OptionItem implements TypedItem {
        public final int iconRes;
        public final String text;
        /**
         * Optional and mutable. It can be set any time before a click, because the click listener
         * reads it then.
         */
        public OptionClickCallback callback;

        public OptionItem(int iconRes, String text) {
            this.iconRes = iconRes;
            this.text = text;
        }

        @Override
        public int getItemType() {
            return 0;
        }
    }

    public static final class SeparatorItem implements TypedItem {
        @Override
        public int getItemType() {
            return 1;
        }
    }
}
