// The app's own merged class under the Mintegral SDK package: only the cases its callers use.
package com.mbridge.msdk.advanced.manager;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;

/**
 * The cast web video screen's listener for the cast list closing ("castFileList://request"). It
 * holds no screen, so the result asks nothing more of it.
 */
public class e_2 implements FragmentResultListener {
    /**
     * Neither requestKey nor result is read. The empty body returns at once, so delivering a
     * result changes nothing.
     */
    @Override
    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
    }
}
