/*
 * One click listener class that serves two unrelated targets, chosen by kind. Kind 0 treats the
 * target as the video action bar and calls onEqualizerClick on its action listener. Any other kind
 * treats the target as a page callback and moves its owner's view pager to page 3.
 */
package app.player.ui;

import android.view.View;

import playback.ActionBarListenerHolder;
import app.videoplayer.PlayerActionListener;
import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;
import com.drasavik.main.ui.activity.WebBrowserNavigationActivity;

public final class SwitchableActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SwitchableActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {

            case 0:
                VideoActionBarView actionBar = (VideoActionBarView) target;
                ActionBarListenerHolder holder = actionBar.actionListener;

                // With no action listener set on the action bar, the click is ignored.
                if (holder != null) {
                    ((PlayerActionListener) holder).onEqualizerClick();
                }
                break;

            default:
                // Here target must be a PageCallback, or the cast throws
                // ClassCastException.
                WebBrowserNavigationActivity.PageCallback tl = (WebBrowserNavigationActivity.PageCallback) target;
                tl.owner.viewPager.setCurrentItem(3);
                break;
        }
    }
}
