/*
 * Shared click listener whose type selects both the target's class and the action. Type 0 queues
 * the selected downloads and leaves edit mode. Type 1 closes a streaming dialog and posts a
 * "tab_to_save" result. Type 2 tears down a floating player window. Type 3 forwards a filter
 * checkbox state. Any other type finishes the cast help activity. A type paired with the wrong
 * target throws ClassCastException.
 */
package app.download.ui;

import android.os.Bundle;
import android.view.View;

import analytics.AnalyticsTracker;
import app.ui.callback2.QueueListener;
import app.ui.dialog.SmoothCloudStreamingDialog;
import app.util.CollectionUtils2;
import app.ads.recycler.SelectionAdapter;
import app.player.ui.FloatingWindowView;
import app.ui2.FilterBarView;
import com.welvelix.thvideoplayer.ui.activity.CastHelpActivity;
import evtanex.EvtaNexPlayManager;
import evtanex.EvtaNexWidgetController;
import com.drasavik.main.ui.view.CheckChangeListener;

import java.lang.reflect.Array;

public final class MultiActionClickListener5 implements View.OnClickListener {
    public final int type;
    public final Object target;

    public MultiActionClickListener5(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                DownloadingListFragment fragment = (DownloadingListFragment) this.target;
                QueueListener queueListener = fragment.presenterProvider.getPresenter();
                SelectionAdapter selectionAdapter = fragment.adapter;
                // A zero-length Long array makes toArray return a new array sized to the
                // selection, which is then unboxed into a long array for the presenter. For
                // example, ids {4, 9} become long[]{4, 9}.
                Long[] selectedItems = (Long[]) selectionAdapter.selectedItems.toArray((Long[]) Array.newInstance(Long.class, 0));
                queueListener.onQueueStarted(CollectionUtils2.toLongArray(selectedItems));
                // Edit mode is left after queuing, so the selection the ids came from is no longer
                // needed.
                fragment.setEditMode(false);
                break;
            case 1:
                SmoothCloudStreamingDialog dialog = (SmoothCloudStreamingDialog) this.target;
                SmoothCloudStreamingDialog.logger.debug("tabToSaveBtn onClick");
                AnalyticsTracker.getInstance().trackEvent("click_one_tap_to_cloud", null);
                dialog.dismiss();
                // The result goes to the parent fragment manager with an empty bundle, so a
                // listener registered there for "tab_to_save" sees only that the button was
                // tapped.
                dialog.getParentFragmentManager().setFragmentResult("tab_to_save", new Bundle());
                break;
            case 2:
                EvtaNexWidgetController fragment2 = (EvtaNexWidgetController) this.target;
                EvtaNexPlayManager manager = fragment2.enlargeToggle.owner;
                // A null token removes every pending callback and message on the manager's main
                // handler before the window is destroyed.
                manager.mainHandler.removeCallbacksAndMessages((Object) null);
                FloatingWindowView.WindowCallbacks callbacks = manager.windowHandle;
                if (callbacks != null) {
                    FloatingWindowView evtaNexView = callbacks.floatingView;
                    // The floating view is destroyed only when window callbacks exist and the view
                    // still has a context. Otherwise only the handler is cleared.
                    if (evtaNexView.getContext() != null) {
                        evtaNexView.destroy();
                        break;
                    }
                }
                break;
            case 3:
                FilterBarView fragment3 = (FilterBarView) this.target;
                // The checkbox's current state is read at click time and passed on. With no
                // callback set, the click changes nothing else.
                boolean isChecked = fragment3.checkBox.isChecked();
                CheckChangeListener listener = fragment3.callback;
                if (listener != null) {
                    listener.onCheckChanged(isChecked);
                    break;
                }
                break;

            default:
                CastHelpActivity activity = (CastHelpActivity) this.target;
                activity.finish();
                break;
        }
    }
}
