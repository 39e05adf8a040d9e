/*
 * Two optional callback hooks, one for status codes and one for messages with a change type. Both
 * default to doing nothing, so implementers override only what they need.
 */
package app.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.billing2.ChangeType;

public interface MessageCallback {

    default void onStatus(int code, @NonNull String message, @Nullable String token) {

    }

    default void onMessage(@NonNull String message, @NonNull ChangeType changeType, @Nullable String token) {

    }
}
