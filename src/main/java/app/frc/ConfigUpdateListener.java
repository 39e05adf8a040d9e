/*
 * Receives either an update notice or the failure that stopped listening.
 */
package app.frc;

import androidx.annotation.NonNull;

/** Told when the server has a newer remote config, or when listening for it failed. */
public interface ConfigUpdateListener {
    void onUpdate();

    void onError(@NonNull ConfigUpdateException error);
}
