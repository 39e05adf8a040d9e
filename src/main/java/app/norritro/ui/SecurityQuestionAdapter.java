/*
 * Renders SecurityQuestion items with one row layout for both the closed view and the drop-down
 * list. getItemView reuses the given row or inflates a new one, sets the question text and shows
 * the check mark only on the row at selectedPosition.
 */
package app.norritro.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model.SecurityQuestion;

import java.util.List;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class SecurityQuestionAdapter extends ArrayAdapter<SecurityQuestion> {
    /**
     * Index of the row that shows the check mark; it starts at 0, so the first question is marked
     * until it is changed.
     */
    public int selectedPosition;

    public SecurityQuestionAdapter(Context context, int resource, List list) {
        super(context, resource, list);
    }

    public final View getItemView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_custom_security_question, parent, false);
        }
        SecurityQuestion item = getItem(position);

        if (item != null) {
            ImageView imageView = (ImageView) view.findViewById(R.id.listConfirm);
            ((TextView) view.findViewById(R.id.listText)).setText(item.question);
            // Other rows use INVISIBLE (4) rather than GONE, so the mark keeps its space and the
            // text does not shift.
            imageView.setVisibility(position == selectedPosition ? 0 : 4);
        }

        return view;
    }

    @Override
    public final View getDropDownView(int position, @Nullable View view, @NonNull ViewGroup viewGroup) {
        return getItemView(position, view, viewGroup);
    }

    @Override
    @NonNull
    public final View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }
}
