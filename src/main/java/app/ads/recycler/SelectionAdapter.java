/*
 * Tracks a multi-selection on top of the ad-aware adapter, keyed by identities the subclass
 * derives from a position. The selection is kept three ways under lock: selectedIds for lookups,
 * selectedItems in selection order, and selectedPositions with the positions as passed in. Adding,
 * removing and clearing update all three together and then notify changeListener. submitCallback
 * hands work to a single-thread executor, so submitted tasks run one at a time in submission
 * order.
 */
package app.ads.recycler;

import androidx.annotation.NonNull;

import com.applovin.impl.ka_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class SelectionAdapter<SELECT_IDENTITY_TYPE> extends NativeAdRecyclerAdapter {
    public final HashSet<SELECT_IDENTITY_TYPE> selectedIds = new HashSet<>();
    public final Object lock = new Object();
    public final ExecutorService executor = Executors.newFixedThreadPool(1);

    public final void submitCallback(SelectionActionCallback onComplete) {
        ka_2 checkTask = new ka_2(1, this, onComplete);
        executor.execute(checkTask);
    }

    public interface SelectionChangeListener {
        void onSelectionChanged();
    }

    public final void toggleSelection(int position) {
        // Membership is decided by identity, so positions sharing an identity toggle together.
        boolean isSelected = isPositionSelected(position);
        if (isSelected) {
            removeSelection(position);
        } else {
            addSelection(position);
        }
    }

    public interface SelectionActionCallback {
        void onComplete();
    }

    public SelectionChangeListener changeListener;
    public List<SELECT_IDENTITY_TYPE> selectedItems = new ArrayList<>();
    public final ArrayList<Integer> selectedPositions = new ArrayList<>();

    @NonNull
    public abstract List<SELECT_IDENTITY_TYPE> getAllIdentities();

    /**
     * 选择状态管理方法
     */
    public final void clearSelection() {
        synchronized (lock) {
            selectedIds.clear();
            selectedItems.clear();
            selectedPositions.clear();
            // Unlike add and remove, this notifies the listener while still holding the lock.
            if (changeListener != null) {
                changeListener.onSelectionChanged();
            }
        }
    }

    public abstract SELECT_IDENTITY_TYPE getIdentity(final int position);

    public final void removeSelection(final int position) {
        final SELECT_IDENTITY_TYPE identity = getIdentity(position);
        synchronized (lock) {
            selectedIds.remove(identity);
            selectedItems.remove(identity);
            // Integer.valueOf makes this remove the stored position value rather than the element
            // at that index.
            selectedPositions.remove(Integer.valueOf(position));
        }
        // The listener is notified even when the position was not selected.
        if (changeListener != null) {
            changeListener.onSelectionChanged();
        }
    }

    public final ArrayList<SELECT_IDENTITY_TYPE> getSelectedItems() {
        return new ArrayList<>(selectedItems);
    }

    public final int getSelectionCount() {
        synchronized (lock) {
            return selectedItems.size();
        }
    }

    public boolean isPositionSelected(final int position) {
        return isItemSelected(getIdentity(position));
    }

    public final void addSelection(final int position) {
        boolean changed = false;
        final SELECT_IDENTITY_TYPE identity = getIdentity(position);
        synchronized (lock) {
            // Already selected identities are skipped, and the listener fires only on a real
            // change.
            if (!selectedIds.contains(identity)) {
                selectedIds.add(identity);
                selectedItems.add(identity);
                selectedPositions.add(position);
                changed = true;
            }
        }
        if (changed && changeListener != null) {
            changeListener.onSelectionChanged();
        }
    }

    public final boolean isItemSelected(final SELECT_IDENTITY_TYPE identity) {
        synchronized (lock) {
            return selectedIds.contains(identity);
        }
    }
}
