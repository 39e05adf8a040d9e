// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import app.subtitle.SubtitleSearchItem;
import app.subtitle2.SubtitleController;
import app.ui.callback2.DownloadItemView;

import cloud.alvania.CloudEntry;

import com.drasavik.main.ui.presenter.CloudVideoViewPresenter;
import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;

import java.util.List;

/**
 * Posted action with a kind and two untyped values; each case casts them to its own classes.
 */
public final class zb_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public zb_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                ((SubtitleController.SubtitleEventListener) first).onSubtitleApplied((String) second);
                return;
            case 3: {
                // The cloud video's details came back; the player shows them.
                DownloadItemView view = (DownloadItemView) ((CloudVideoViewPresenter) first).view;
                // The presenter's view is null when no screen is attached, and then the details
                // are dropped.
                if (view != null) {
                    view.showFileDetail((CloudEntry) second);
                }
                return;
            }
            case 5:
                // The online subtitle search came back: the result sheet lists what it found.
                ((SubtitleSearchResultSheetView) second).setSearchResults((List<SubtitleSearchItem>) first);
                return;
            default:
                return;
        }
    }
}
