// Stand-in for Play In-App Update's install state listener (InstallStateUpdatedListener): told of each
// change of an update's install status. The stand-in never downloads an update, so it is never told.
package playupdate;

public interface InstallStateListener {
    /** Install status of an update being downloaded or installed. */
    int DOWNLOADED = 11;
    int INSTALLED = 4;
    int FAILED = 5;
    int CANCELED = 6;

    /**
     * Takes the bare status int here, where Play's listener is given an InstallState that holds
     * it.
     */
    void onStateUpdate(int installStatus);
}
