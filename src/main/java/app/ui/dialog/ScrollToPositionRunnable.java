/*
 * Smooth-scrolls a SelectAlbumDialogFragment's album list to a fixed position when run, doing
 * nothing if the fragment reports itself detached; it matches kind 0 of DelayedActionRunnable.
 */
package app.ui.dialog;

public final class ScrollToPositionRunnable implements Runnable {
    public final SelectAlbumDialogFragment owner;
    public final int position;

    public ScrollToPositionRunnable(SelectAlbumDialogFragment selectAlbumDialogFragment, int i) {
        this.owner = selectAlbumDialogFragment;
        this.position = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SelectAlbumDialogFragment selectAlbumDialogFragment = this.owner;
        if (selectAlbumDialogFragment.isDetached()) {
            return;
        }
        selectAlbumDialogFragment.albumRecyclerView.smoothScrollToPosition(this.position);
    }
}
