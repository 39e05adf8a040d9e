/*
 * Maps state codes 1 to 11 to fixed names, for log lines only.
 */
package states;

/**
 * Names the steps of the app open landing flow for logs.
 */
public final class StateUtils {

    public static String toName(int state) {
        switch (state) {
            case 1:
                return "Init";
            case 2:
                return "WaitingRemoteConfig";
            case 3:
                return "RemoteConfigReadyButViewPaused";
            case 4:
                return "HandlingUmp";
            case 5:
                return "UmpHandledButViewPaused";
            case 6:
                return "ShowingAds";
            case 7:
                return "ReadyToShowButViewPaused";
            case 8:
                return "ShowingBenchAdsButViewPaused";
            case 9:
                return "AdShown";
            case 10:
                return "FailedToShowAds";
            case 11:
                return "FailedToShowAdsButViewPaused";
            // Any other code, such as 0 or 12, gives "Unknown(0)" or "Unknown(12)", so unexpected
            // values still show up in logs.
            default:
                return "Unknown(" + state + ")";
        }
    }
}
