package androidx.mediarouter.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Inflates a layout with the inflater of the context a view group lives in.
 */
public final class m_2 {
    private m_2() {
    }

    @NonNull
    public static View a(@NonNull ViewGroup contextHolder, @LayoutRes int layoutId, @Nullable ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(contextHolder.getContext()).inflate(layoutId, root, attachToRoot);
    }
}
