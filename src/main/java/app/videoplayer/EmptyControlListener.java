/*
 * Search-result sheet callback that adds no members, leaving all behaviour to the interface.
 */
package app.videoplayer;

import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;

public final class EmptyControlListener implements SubtitleSearchResultSheetView.SearchResultSheetCallback {
}
