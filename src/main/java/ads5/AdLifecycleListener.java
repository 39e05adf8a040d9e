/*
 * A single instance that follows activity callbacks. Starts and stops feed ForegroundChecker's
 * count, and as a ForegroundChecker.Listener it resumes or pauses every format loader on
 * foreground and background once the SDK is initialised. The current activity goes to
 * ActivityHolder on start and resume, and is cleared on destroy only if it is still the one held.
 * Resumes are also passed to an optional ActivityListenerNotifier.
 */
package ads5;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.task.ActivityListenerNotifier;

/**
 * Follows the activities of the app for AdManager: keeps the started or resumed one in
 * ActivityHolder, counts started ones for ForegroundChecker, and pauses the loaders in the
 * background and resumes them in the foreground.
 */
public final class AdLifecycleListener implements Application.ActivityLifecycleCallbacks, ForegroundChecker.Listener {

    private static final AdLifecycleListener instance = new AdLifecycleListener();

    /**
     * Optional and set from outside; while null, resumes are not passed on.
     */
    public ActivityListenerNotifier activityNotifier;

    public static AdLifecycleListener getInstance() {
        return instance;
    }

    @Override
    public void onForeground() {
        AdManager adManager = AdManager.getInstance();
        for (AdManager.FormatLoader loader : loaders(adManager)) {
            loader.resumeLoad();
        }
    }

    @Override
    public void onBackground() {
        AdManager adManager = AdManager.getInstance();
        for (AdManager.FormatLoader loader : loaders(adManager)) {
            loader.pauseLoad();
        }
    }

    /**
     * Collects the five full screen and native loaders that are set, without the banner loaders.
     * Until the SDK reports ready the list is empty, so pause and resume do nothing then.
     */
    private static java.util.List<AdManager.FormatLoader> loaders(AdManager adManager) {
        java.util.ArrayList<AdManager.FormatLoader> loaders = new java.util.ArrayList<>();
        AdManager.FormatLoader[] all = {adManager.interstitialLoader, adManager.rewardedLoader,
                adManager.rewardedInterstitialLoader, adManager.nativeLoader, adManager.appOpenLoader};
        for (AdManager.FormatLoader loader : all) {
            if (loader != null && adManager.sdkInitialized) {
                loaders.add(loader);
            }
        }
        return loaders;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Held from its start, so the loads that coming to the foreground resumes have an activity
        // to load in.
        ActivityHolder.getInstance().activity = activity;
        // Each start raises the ForegroundChecker count and each stop lowers it.
        ForegroundChecker.getInstance().onActivityStarted();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityHolder.getInstance().activity = activity;
        // An activity started before this listener was registered is counted when it resumes;
        // its stop then balances the count.
        if (ForegroundChecker.getInstance().startedCount == 0) {
            ForegroundChecker.getInstance().onActivityStarted();
        }
        if (activityNotifier != null) {
            activityNotifier.notifyActivity(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ForegroundChecker.getInstance().onActivityStopped();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the held activity is cleared, so destroying an older activity leaves a newer one in
        // place.
        if (ActivityHolder.getInstance().activity == activity) {
            ActivityHolder.getInstance().activity = null;
        }
    }
}
