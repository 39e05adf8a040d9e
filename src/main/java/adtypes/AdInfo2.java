/*
 * An unchangeable pair of strings set once in the constructor; neither is checked for null.
 */
package adtypes;

/**
 * The scene an ad was shown in and the id of that impression, passed with each ad event.
 */
public final class AdInfo2 {

    public final String scene;
    public final String impressionId;

    public AdInfo2(String scene, String impressionId) {
        this.scene = scene;
        this.impressionId = impressionId;
    }
}
