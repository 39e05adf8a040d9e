/*
 * Entry point for writing the baseline profile: b forwards all its arguments unchanged to
 * ProfileInstaller.writeProfile. a is a stateless callback that can be passed as the diagnostics
 * argument when neither diagnostics nor results are needed.
 */
package androidx.profileinstaller;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

/**
 * Writes the app's baseline profile: b runs ProfileInstaller's write on the given executor; a is
 * the diagnostics callback that keeps no record.
 */
public final class c_2 {
    /**
     * The callback holds no state, so this single shared instance can serve every call.
     */
    public static final ProfileInstaller.DiagnosticsCallback a = new ProfileInstaller.DiagnosticsCallback() {
        @Override
        public void onDiagnosticReceived(int code, @Nullable Object data) {
            // Diagnostics are not kept.
        }

        @Override
        public void onResultReceived(int code, @Nullable Object data) {
            // The outcome is not kept; the write itself is what is wanted.
        }
    };

    private c_2() {
    }

    /**
     * All four arguments reach writeProfile unchanged, including forceWriteProfile.
     */
    public static void b(@NonNull Context context, @NonNull Executor executor, @NonNull ProfileInstaller.DiagnosticsCallback diagnostics, boolean forceWriteProfile) {
        ProfileInstaller.writeProfile(context, executor, diagnostics, forceWriteProfile);
    }
}
