package push;

/**
 * What the app hands to PushManager.init to be told of push events.
 */
public interface PushCallback {
}
