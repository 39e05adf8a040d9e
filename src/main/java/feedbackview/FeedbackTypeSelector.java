/*
 * Abstract selector view whose constructor calls inflateLayout before any subclass field
 * initialisers run, so an override must not rely on subclass fields being set.
 */
package feedbackview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * A list of feedback types of which one is picked. A subclass inflates its rows
 * (inflateLayout, on creation), builds one row an option (rebuildOptions) and marks a row
 * selected or not; a picked type goes to the listener.
 */
public abstract class FeedbackTypeSelector extends FrameLayout implements View.OnClickListener {
    /**
     * A raw list, so the element type is left to the subclass.
     */
    public List options;
    /**
     * -1 means no type is picked yet.
     */
    public int selectedIndex = -1;
    public FeedbackTypeListener listener;

    public FeedbackTypeSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public abstract void inflateLayout();

    public abstract void rebuildOptions();

    public abstract void setOptionItemAsUnselected(View view);

    public abstract void setOptionItemSelected(View view);
}
