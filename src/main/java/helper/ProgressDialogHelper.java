package helper;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tracks the dialog fragments a host (activity or fragment) shows by tag. A dialog asked for while
 * the host is not resumed is kept and shown when the host resumes.
 */
public class ProgressDialogHelper implements LifecycleEventObserver {
    private final FragmentManager fragmentManager;
    private final Lifecycle lifecycle;
    private final Map<String, DialogFragment> pendingDialogs = new LinkedHashMap<>();

    public ProgressDialogHelper(FragmentManager fragmentManager, Object host, FragmentActivity activity) {
        this.fragmentManager = fragmentManager;
        Object owner = host instanceof LifecycleOwner ? host : activity;
        this.lifecycle = owner instanceof LifecycleOwner ? ((LifecycleOwner) owner).getLifecycle() : null;
        if (lifecycle != null) {
            lifecycle.addObserver(this);
        }
    }

    private boolean canShowNow() {
        return (lifecycle == null || lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
                && !fragmentManager.isStateSaved();
    }

    public void showDialog(DialogFragment dialogFragment, String tag) {
        if (canShowNow()) {
            dialogFragment.show(fragmentManager, tag);
        } else {
            pendingDialogs.put(tag, dialogFragment);
        }
    }

    public boolean isShowing(String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        return fragment instanceof DialogFragment && fragment.isAdded();
    }

    public boolean hasShownOrWillShowWhenOnResume(String tag) {
        return pendingDialogs.containsKey(tag) || fragmentManager.findFragmentByTag(tag) != null;
    }

    public void dismissDialog(String tag) {
        pendingDialogs.remove(tag);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event != Lifecycle.Event.ON_RESUME || pendingDialogs.isEmpty() || fragmentManager.isStateSaved()) {
            return;
        }
        Map<String, DialogFragment> toShow = new LinkedHashMap<>(pendingDialogs);
        pendingDialogs.clear();
        for (Map.Entry<String, DialogFragment> entry : toShow.entrySet()) {
            entry.getValue().show(fragmentManager, entry.getKey());
        }
    }
}
