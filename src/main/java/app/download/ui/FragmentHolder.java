package app.download.ui;

/**
 * Holds the cloud drive fragment given at construction; the reference never changes.
 */
public final class FragmentHolder {
    public final CloudDriveFragment fragment;


    public FragmentHolder(CloudDriveFragment frag) {
        this.fragment = frag;
    }
}
