/*
 * Each click builds a new modal popup list, anchored on the clicked view, from the title bar
 * buttons between firstIndex and the end of the list.
 */
package overflow;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import titlebar.TitleButtonInfo;

/**
 * The overflow button of a TitleBar: lists the buttons from firstIndex on in a popup and runs the
 * chosen one's action.
 */
public final class OverflowClickListener implements View.OnClickListener {
    public final TitleBar titleBar;
    public final List<TitleButtonInfo> items;
    public final int firstIndex;

    public OverflowClickListener(TitleBar titleBar, List<TitleButtonInfo> items, int firstIndex) {
        this.titleBar = titleBar;
        this.items = items;
        this.firstIndex = firstIndex;
    }

    @Override
    public void onClick(final View anchor) {
        // subList needs 0 <= firstIndex <= items.size(), and the copy fixes the positions the
        // click handler maps back to. With five items and firstIndex 3, items 3 and 4 are shown.
        final List<TitleButtonInfo> shown = new ArrayList<>(items.subList(firstIndex, items.size()));
        List<String> labels = new ArrayList<>();
        for (TitleButtonInfo info : shown) {
            // A button without textInfo gets an empty label, so labels stay aligned with shown
            // position by position.
            String label = "";
            if (info.textInfo != null) {
                // Literal text is used before the string resource.
                label = info.textInfo.text != null ? info.textInfo.text : anchor.getContext().getString(info.textInfo.resId);
            }
            labels.add(label);
        }
        final ListPopupWindow popup = new ListPopupWindow(anchor.getContext());
        popup.setAdapter(new ArrayAdapter<>(anchor.getContext(), android.R.layout.simple_list_item_1, labels));
        popup.setAnchorView(anchor);
        // When there is no popupBackground, the popup keeps its default background.
        if (titleBar.popupBackground != null) {
            popup.setBackgroundDrawable(titleBar.popupBackground);
        }
        popup.setModal(true);
        popup.setOnItemClickListener((parent, view, position, id) -> {
            popup.dismiss();
            TitleButtonInfo info = shown.get(position);
            // A disabled entry still closes the popup when picked but runs no action.
            if (info.action != null && !info.disabled) {
                info.action.onClick(anchor);
            }
        });
        popup.show();
    }
}
