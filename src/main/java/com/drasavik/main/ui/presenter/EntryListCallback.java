/*
 * Result callback for an entry-list fetch that moves the outcome onto the main thread. Success
 * posts the fetched entries to the view along with the stored isForBrowsing flag; failure posts
 * the exception.
 */
package com.drasavik.main.ui.presenter;

import app.log.MainThreadPoster;

import app.ui.callback2.LoadView;

import cloud.alvania.CloudEntry;
import cloud.alvania.CloudEntryList;
import cloud.alvania.ResultCallback2;

import errors.ClientException2;

import java.util.List;

public final class EntryListCallback implements ResultCallback2{
    public final LoadView view;
    public final boolean isForBrowsing;

    public EntryListCallback(LoadView view, boolean isForBrowsing) {
        this.view = view;
        this.isForBrowsing = isForBrowsing;
    }

    @Override
    public void onSuccess(Object data) {
        final CloudEntryList entryList = (CloudEntryList) data;
        // A null result posts nothing, so the view receives neither items nor an error.
        if (entryList != null) {
            final List<CloudEntry> items = entryList.entries;
            MainThreadPoster.post(() -> view.showLoadedItems(items, isForBrowsing));
        }
    }

    @Override
    public void onFailure(final ClientException2 exception) {
        MainThreadPoster.post(() -> view.showLoadError(exception));
    }
}
