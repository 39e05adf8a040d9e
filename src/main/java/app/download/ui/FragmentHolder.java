package app.download.ui;

import android.os.Handler;

import app.norritro.ui.CloudFileListAdapter;
import cloud.alvania.CloudEntry;

/**
 * Holds the cloud drive fragment given at construction; the reference never changes.
 */
public final class FragmentHolder {
    public final CloudDriveFragment fragment;


    public FragmentHolder(CloudDriveFragment frag) {
        this.fragment = frag;
    }

    /** The list entered or left select mode: the drive's edit mode follows it. */
    public final void onSelectModeChanged(boolean selectMode) {
        fragment.setEditMode(selectMode);
    }

    /** A tap opens the entry: a folder is entered, a file is shown. */
    public final void onItemClick(int position) {
        fragment.presenterDelegate.getPresenter().showPlayerItem(fragment.entryAdapter.getItem(position));
    }

    /** The entry's bottom menu, a folder's or a file's. */
    public final void onMoreClick(int position) {
        CloudEntry entry = fragment.entryAdapter.getItem(position);
        if (entry == null) {
            return;
        }
        CloudEntryActionListener listener = new CloudEntryActionListener(fragment);
        if (entry.isFolder()) {
            fragment.showDialog(new CloudFolderMenuFragment(entry, listener), "CloudFolderMenuFragment");
        } else {
            fragment.showDialog(new CloudFileBottomMenuFragment(entry, listener), "CloudFileBottomMenuFragment");
        }
    }

    /**
     * In select mode a long press starts a drag selection from the entry; otherwise it enters
     * edit mode and then selects the entry (LoadPageRunnable, posted so edit mode is set up first).
     */
    public final void onItemLongClick(int position) {
        CloudFileListAdapter adapter = fragment.entryAdapter;
        if (adapter.selectMode) {
            fragment.dragSelectListener.startSelection(adapter.toAdapterPosition(position), adapter.isPositionSelected(position));
            return;
        }
        fragment.setEditMode(true);
        new Handler().post(new LoadPageRunnable(this, position));
    }
}
