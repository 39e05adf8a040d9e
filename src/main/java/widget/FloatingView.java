package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A panel laid over a screen whose content the subclass builds. The content is added once the
 * view is inflated; hide takes the panel away, sliding it down first when animated.
 */
public abstract class FloatingView extends FrameLayout {

    public View contentView;
    /** Set while the panel is spread over the screen with its mask. */
    public boolean expanded;
    /** The mode a panel starts in: laid over the screen. */
    public static final int defaultMode = 0;

    public FloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract View createContentView();

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureContentView();
    }

    public final void ensureContentView() {
        if (contentView == null) {
            contentView = createContentView();
            if (contentView != null) {
                addView(contentView);
            }
        }
    }

    public void show() {
        ensureContentView();
        setTranslationY(0);
        setAlpha(1f);
        setVisibility(View.VISIBLE);
    }

    /**
     * Folds the spread panel back when its mask is tapped: the mask goes and the panel is hidden,
     * faded out when animated.
     */
    public void attach(View mask, boolean animate) {
        expanded = false;
        if (mask != null) {
            mask.setVisibility(View.GONE);
        }
        if (animate) {
            animate().alpha(0f).setDuration(200L).withEndAction(() -> setVisibility(View.GONE)).start();
        } else {
            setVisibility(View.GONE);
        }
    }

    /** onHidden, when given, runs once the panel is gone. */
    public void hide(Runnable onHidden, boolean animate) {
        if (animate && getHeight() > 0) {
            animate().translationY(getHeight()).setDuration(200L).withEndAction(() -> {
                setVisibility(View.GONE);
                if (onHidden != null) {
                    onHidden.run();
                }
            }).start();
            return;
        }
        setVisibility(View.GONE);
        if (onHidden != null) {
            onHidden.run();
        }
    }
}
