package androidx.fragment.app;

import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * A fragment result listener whose callback takes the result first and the request key second.
 * It is a FragmentResultListener, so it registers with setFragmentResultListener as it is.
 */
public interface m0_2 extends FragmentResultListener {
    void e(@NonNull Bundle result, @NonNull String requestKey);

    @Override
    default void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        e(result, requestKey);
    }
}
