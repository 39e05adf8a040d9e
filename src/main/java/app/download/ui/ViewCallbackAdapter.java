/*
 * Casts one stored target to a different class for each of three roles. Selection changes update a
 * cloud drive fragment's bottom action bar. A title bar click copies a browser fragment's current
 * URL. A lazy log message names an unsupported cache type. Each role works only with a target of
 * its matching class; any other target throws ClassCastException.
 */
package app.download.ui;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import logging.LazyMessage;
import app.ads.recycler.SelectionAdapter;
import app.network.ClipboardUtils;
import app.norritro.ui.CloudFileListAdapter;
import app.util.CollectionUtils2;
import titlebar.TitleBarClickCallback;
import cloud.alvania.CloudEntry;

import io.bidmachine.protobuf.rendering.Rendering;

import java.util.ArrayList;

public final class ViewCallbackAdapter implements SelectionAdapter.SelectionChangeListener, TitleBarClickCallback, LazyMessage {
    public final Object target;

    public ViewCallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public void onSelectionChanged() {
        CloudDriveFragment fragment = (CloudDriveFragment) this.target;
        fragment.updateEditTitle();
        CloudFileListAdapter adapter = fragment.entryAdapter;
        // Outside select mode, only the title is refreshed and the bar is left as it is.
        if (adapter.selectMode) {
            int count = adapter.getSelectionCount();
            if (count == 0) {
                // Value 4 is View.INVISIBLE and 8 is View.GONE. An empty selection keeps the bar's
                // space but hides it, and removes the divider.
                fragment.bottomTabLayout.setVisibility(4);
                fragment.divisionView.setVisibility(8);
                return;
            }
            fragment.bottomTabLayout.setVisibility(0);
            fragment.divisionView.setVisibility(0);
            CloudFileListAdapter adapter2 = fragment.entryAdapter;
            ArrayList<?> selectedIds = adapter2.getSelectedItems();
            ArrayList<CloudEntry> selectedEntries = new ArrayList<>();
            // Entries are kept by checking each adapter item's id against the selected ids, so
            // selected ids with no matching item are ignored.
            for (CloudEntry cloudEntry : adapter2.items) {
                if (selectedIds.contains(cloudEntry.id)) {
                    selectedEntries.add(cloudEntry);
                }
            }
            if (!CollectionUtils2.isNullOrEmpty(selectedEntries)) {
                boolean containsType1 = false;
                boolean containsType2 = false;
                for (CloudEntry selectedEntry : selectedEntries) {
                    int entryType = selectedEntry.type;
                    if (entryType == 1) {
                        containsType1 = true;
                    } else if (entryType == 2) {
                        containsType2 = true;
                    }
                }
                // 0: none, 1: only type 1, 2: only type 2, 3: both
                int mixKind = 0;
                if (containsType1 && containsType2) {
                    mixKind = 3;
                } else if (containsType1) {
                    mixKind = 1;
                } else if (containsType2) {
                    mixKind = 2;
                }
                // All five actions are shown first, then narrowed below according to the
                // classification.
                fragment.deleteView.setVisibility(0);
                fragment.moveView.setVisibility(0);
                fragment.detailView.setVisibility(0);
                fragment.downloadView.setVisibility(0);
                fragment.renameView.setVisibility(0);
                if (mixKind != 0) {
                    if (mixKind != 1) {
                        if (mixKind == 2) {
                            // With only type-2 entries, details and rename stay visible for a
                            // single entry and become GONE for two or more. Download, delete and
                            // move stay visible.
                            fragment.detailView.setVisibility(selectedEntries.size() > 1 ? 8 : 0);
                            fragment.renameView.setVisibility(selectedEntries.size() <= 1 ? 0 : 8);
                            return;
                        }
                        if (mixKind != 3) {
                            return;
                        }
                    }
                    // Classifications 1 and 3 reach here. Details and download are removed, and
                    // rename remains only for a single entry. For example, three type-1 entries
                    // leave just delete and move.
                    fragment.detailView.setVisibility(8);
                    fragment.downloadView.setVisibility(8);
                    fragment.renameView.setVisibility(selectedEntries.size() <= 1 ? 0 : 8);
                    return;
                }
                // When the selected entries are neither type 1 nor type 2, the bar is hidden as if
                // nothing were selected.
                fragment.bottomTabLayout.setVisibility(4);
                fragment.divisionView.setVisibility(8);
                return;
            }
            fragment.bottomTabLayout.setVisibility(4);
            fragment.divisionView.setVisibility(8);
        }
    }

    @Override
    public void onClick(View view) {
        WebBrowserFragment fragment = (WebBrowserFragment) this.target;
        WebView webView = fragment.webView;
        // The URL is copied only when a WebView exists and its current URL is non-empty.
        if (webView != null && !TextUtils.isEmpty(webView.getUrl())) {
            ClipboardUtils.copyText(fragment.requireActivity(), fragment.webView.getUrl());
        }
    }

    @Override
    public Object get() {
        // The message text is built only when get is called, from the enum constant's name.
        Rendering.CacheType cacheType = (Rendering.CacheType) target;
        return "Unsupported CacheType - " + cacheType.name();
    }
}
