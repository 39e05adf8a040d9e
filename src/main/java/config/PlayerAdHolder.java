/*
 * One eagerly built instance; loadedAd starts null, has no locking and holds whichever
 * AdManager.LoadedAd was last stored in it.
 */
package config;

import ads5.AdManager;

/**
 * The ad loaded for the video player's pause screen, held while the player lives and destroyed
 * when it is torn down.
 */
public final class PlayerAdHolder {
    public static final PlayerAdHolder INSTANCE = new PlayerAdHolder();

    public AdManager.LoadedAd loadedAd;

    private PlayerAdHolder() {
    }
}
