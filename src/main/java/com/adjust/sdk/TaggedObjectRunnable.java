/*
 * Wraps one target with a type code so that a deferred action runs later. Type 4 loads data for an
 * ImageVideoSelectFragment according to its display mode, and type 3 resets a ResourceLoader
 * request's position to -1. The last type starts the main activity from LandingActivity unless it
 * is finishing, and types 0 to 2 forward to static methods.
 */
package com.adjust.sdk;

import com.applovin.impl.n4_2;
import com.applovin.impl.z1_2;
import com.drasavik.main.ui.activity.LandingActivity;

import app.ui.callback2.BookmarkView;

import app.log.Logger2;
import app.log.MainThreadPoster;

import app.ui.dialog.ImageVideoSelectFragment;

import app.webmedia.DownloadTaskStatus;

import loader.ResourceLoader;

import mvp.PresenterProvider;

import app.util.AdapterCache;

// Runs one of several deferred actions on a single target, chosen by type.
public final class TaggedObjectRunnable implements Runnable {
    public final int type;
    public final Object target;

    public TaggedObjectRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        ImageVideoSelectFragment fragment;
        switch(this.type) {
            case 0:
                ActivityHandler.a((ActivityHandler)this.target);
                break;
            case 1:
                n4_2.t((n4_2)this.target);
                break;
            case 2:
                z1_2.E((z1_2)this.target);
                break;
            case 3:
                ((ResourceLoader.Request)this.target).position = -1;
                break;
            case 4:
                fragment = (ImageVideoSelectFragment)this.target;
                Logger2 logger = ImageVideoSelectFragment.logger;
                PresenterProvider<BookmarkView> provider = fragment.presenterProvider;
                logger = ImageVideoSelectFragment.logger;
                logger.debug("Load Data in " + ImageVideoSelectFragment.class.getSimpleName());
                // The debug line is written first; if the fragment is then found detached, the
                // load stops.
                if (fragment.isDetached()) {
                    return;
                }

                int mode = fragment.displayMode;
                // Mode 1 asks the bookmark view to apply the size filter and referrer URL with
                // false. Mode 0 shows the referrer URL as a title, and any other mode reads cached
                // mixed-media data.
                if (mode == 1) {
                    BookmarkView view = provider.get();
                    int sizeFilter = fragment.sizeFilter;
                    String referrerUrl = fragment.referrerUrl;
                    view.setFlag(sizeFilter, referrerUrl, false);
                } else if (mode == 0) {
                    BookmarkView titleView = provider.get();
                    String url = fragment.referrerUrl;
                    titleView.showTitle(url);
                } else {
                    // Data cached under "mix_media_data" in AdapterCache becomes list rows by
                    // posting a type-1 ListArgRunnable with the fragment and the status. If
                    // nothing is cached, only a debug line is written.
                    DownloadTaskStatus status = (DownloadTaskStatus) AdapterCache.getInstance().get("mix_media_data");
                    if (status == null) {
                        logger.debug("No mix media data in DataRepository");
                    } else {
                        MainThreadPoster.post(new ListArgRunnable(1, fragment, status));
                    }
                }
                break;
            default:
                LandingActivity activity = (LandingActivity)this.target;
                Logger2 landingLog = LandingActivity.LOG;
                if (!activity.isFinishing()) {
                    activity.startMainActivity();
                }
        }

    }
}
