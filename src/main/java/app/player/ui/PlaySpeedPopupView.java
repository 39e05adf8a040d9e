/*
 * A full-window overlay that lists play speeds as buttons in a grid and reports the user's choice.
 * show() attaches it to the activity's content view and rebuilds one button per speed, marking the
 * selected one. A button click goes through PlaySpeedItemClickListener to onSpeedSelected and then
 * hide(), which slides the grid down, detaches the view and calls onDismissed. Both show and hide
 * cast the context to Activity.
 */
package app.player.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import java.util.List;

import app.log.Logger2;
import app.player.model.PlaySpeed;
import app.ui2.AddLayoutClickListener;
import wdownloader.webpage.picture.saver.video.downloader.R;

public final class PlaySpeedPopupView extends FrameLayout {

    public static final Logger2 LOG = new Logger2("PlaySpeedPopupView");

    public final Context context;
    public final GridLayout speedGrid;

    /** PlaySpeedPopupView에서 사용될 콜백 */
    public interface PlaySpeedCallback {
        /** 사용자가 한 개의 Play Speed item을 선택한 경우 */
        void onSpeedSelected(int index);

        /** popup이 dismissed되는 경우 */
        void onDismissed();
    }

    /**
     * Set through setPlaySpeedCallback; item clicks call it without a null check.
     */
    public PlaySpeedCallback callback;
    /**
     * Holds the list from the last show call and stays null until then.
     */
    public List<PlaySpeed> playSpeeds = null;

    /** selectedIndex: 현재 선택된 Play Speed item index, showing: 현재 popup이 출력되고 있는가를 나타낸다. */
    public int selectedIndex = 0;
    public boolean showing = false;

    public PlaySpeedPopupView(Context context) {
        super(context);
        View root = LayoutInflater.from(context).inflate(R.layout.th_view_play_speed_popup, this);
        View maskView = root.findViewById(R.id.play_speed_mask);
        speedGrid = root.findViewById(R.id.play_speed_container);
        maskView.setOnClickListener(new AddLayoutClickListener(this, 1));

        this.context = context;
    }

    /** PlaySpeedCallback을 설정한다. */
    public void setPlaySpeedCallback(PlaySpeedPopupView.PlaySpeedCallback callback) {
        this.callback = callback;
    }

    /** 이 popup을 current(parent) container에 붙여넣고, 갱신된 Play Speed list를 설정한다. */
    public final void show(int selectedIndex, List<PlaySpeed> playSpeeds) {
        // A null list only logs an error; the popup is neither rebuilt nor attached.
        if (playSpeeds == null) {
            LOG.error("playSpeedList is null", null);
        } else {
            ViewGroup parent = ((Activity) this.getContext()).getWindow().findViewById(android.R.id.content);
            // Detaching first lets show run again while already shown; adding a view that still
            // has a parent would throw IllegalStateException.
            parent.removeView(this);
            this.playSpeeds = playSpeeds;
            this.selectedIndex = selectedIndex;

            int columnNum;
            // Portrait uses one column and any other orientation uses five.
            if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                columnNum = 1;
            } else {
                columnNum = 5;
            }

            int size = playSpeeds.size();
            speedGrid.removeAllViews();
            speedGrid.setOrientation(LinearLayout.HORIZONTAL);
            speedGrid.setColumnCount(columnNum);

            double dSize = size * 1.0;
            double dColumnNum = columnNum * 1.0;
            // The row count is ceil(size / columns). For example, 7 speeds give ceil(7 / 5) = 2
            // rows in landscape and 7 rows in portrait; the double operands keep 1.4 from
            // truncating to 1.
            int rowNum = (int) Math.ceil(dSize / dColumnNum);
            speedGrid.setRowCount(rowNum);
            for (int i = 0; i < size; i++) {
                View speedItem = LayoutInflater.from(getContext()).inflate(R.layout.th_play_speed_item, speedGrid, false);
                speedGrid.addView(speedItem);
                Button speedButton = speedItem.findViewById(R.id.play_speed_button);
                speedButton.setText(playSpeeds.get(i).label);
                // Only the button at selectedIndex gets the bordered background and the visible
                // check mark, so an out-of-range index marks none.
                if (i == selectedIndex) {
                    speedButton.setBackgroundResource(R.drawable.shape_bg_with_white_border);
                    speedItem.findViewById(R.id.play_speed_check).setVisibility(View.VISIBLE);
                }
                // Each listener captures its loop index, which becomes the value passed to
                // onSpeedSelected.
                speedButton.setOnClickListener(new PlaySpeedItemClickListener(this, i));
            }
            parent.addView(this);
            showing = true;
        }
    }

    /** 이 popup을 current (parent) container로부터 제거한다. */
    public final void hide() {
        // showing is cleared immediately, while the view may stay attached until the slide-down
        // animation ends.
        showing = false;
        Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.slide_down);
        speedGrid.clearAnimation();
        // With an animation, detaching and onDismissed wait for its end; without one, both happen
        // at once.
        if (animation != null) {
            speedGrid.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ViewGroup parent = ((Activity) getContext()).getWindow().findViewById(android.R.id.content);
                    parent.removeView(PlaySpeedPopupView.this);
                    if (callback != null) {
                        callback.onDismissed();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            ViewGroup parent = ((Activity) this.getContext()).getWindow().findViewById(android.R.id.content);
            parent.removeView(this);
            if (callback != null) {
                callback.onDismissed();
            }
        }
    }
}
