/*
 * Keeps one DownloadedAlbumListFragment in a final field set by the constructor.
 */
package app.download.ui;

public final class ProviderHolder {
    public final DownloadedAlbumListFragment mFragment;

    public ProviderHolder(DownloadedAlbumListFragment fragment) {
        mFragment = fragment;
    }
}
