/*
 * Keeps an empty view and the list itself in opposite visibility. An observer registered on the
 * current adapter re-runs checkIfEmpty on data changes, and setAdapter and setEmptyView run it
 * too, so whichever of the two is set last triggers the first real check.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that shows its empty view, and hides itself, while its adapter has nothing to
 * show. An adapter tells it is empty through EmptyChecker or EmptyAware; any other adapter is
 * empty when it has no items.
 */
public class ThinkRecyclerView extends RecyclerView {
    /**
     * If an adapter implements both interfaces, EmptyChecker is the one asked, because
     * checkIfEmpty tests it first.
     */
    public interface EmptyChecker {
        boolean isEmpty();
    }

    public interface EmptyAware {
        boolean isEmpty();
    }

    @Nullable
    public View emptyView;

    /**
     * Only these three callbacks re-check; item updates and moves leave the item count as it was.
     */
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public ThinkRecyclerView(@NonNull Context context) {
        super(context);
    }

    public ThinkRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // The observer is removed from the old adapter first, so later changes in that adapter no
        // longer switch the views.
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        checkIfEmpty();
    }

    public void setEmptyView(@Nullable View emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }

    public void checkIfEmpty() {
        Adapter adapter = getAdapter();
        // Nothing changes until both an empty view and an adapter are present.
        if (emptyView == null || adapter == null) {
            return;
        }
        boolean empty;
        if (adapter instanceof EmptyChecker) {
            empty = ((EmptyChecker) adapter).isEmpty();
        } else if (adapter instanceof EmptyAware) {
            empty = ((EmptyAware) adapter).isEmpty();
        } else {
            empty = adapter.getItemCount() == 0;
        }
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }
}
