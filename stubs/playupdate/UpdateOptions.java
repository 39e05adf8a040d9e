// Stand-in for Play In-App Update's update options (AppUpdateOptions): the update type a flow is asked
// for, 0 flexible or 1 immediate.
package playupdate;

public final class UpdateOptions {
    public final int appUpdateType;

    private UpdateOptions(int appUpdateType) {
        this.appUpdateType = appUpdateType;
    }

    public static UpdateOptions forType(int appUpdateType) {
        return new UpdateOptions(appUpdateType);
    }
}
