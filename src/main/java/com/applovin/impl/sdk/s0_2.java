/*
 * Carries a target, a key and a value to be run later. Kind 1 shows a page picture in the select
 * presenter's view at most once per URL.
 */
package com.applovin.impl.sdk;

import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;

import app.ui.callback2.MediaInfoView;
import model.DownloadItem;

/**
 * Posted jobs, chosen by kind. 1: a picture of the page passed its checks; the select presenter
 * shows it once (its URL goes into the presenter's selectedKeys).
 */
public final class s0_2 implements Runnable {
    public final Object target;
    /**
     * For kind 1, the picture's URL, used as the key that stops a picture being shown twice.
     */
    public final Object key;
    public final Object value;
    public final int kind;

    public s0_2(Object target, Object key, Object value, int kind) {
        this.target = target;
        this.key = key;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                ImageAndVideoDownloadSelectPresenter presenter = (ImageAndVideoDownloadSelectPresenter) target;
                MediaInfoView view = (MediaInfoView) presenter.view;
                // The null view is checked first, so a URL is not recorded while no view is
                // attached and a later post can still show it. add returns false for a URL already
                // in selectedKeys. For example, with two posts for the same URL, the first adds it
                // and shows the picture, and the second gets false and returns.
                if (view == null || !presenter.selectedKeys.add((String) key)) {
                    return;
                }
                view.showItemDetails((DownloadItem) value);
                break;
            }
            default:
                break;
        }
    }
}
