package androidx.recyclerview.widget;

import androidx.annotation.Nullable;

/**
 * List diffing as the app names it; the work is DiffUtil's.
 */
public final class o_2 {
    private o_2() {
    }

    /**
     * A DiffUtil callback: e and d give the old and new list sizes, b whether two positions hold
     * the same item, a whether its contents are unchanged, c an optional change payload.
     */
    public abstract static class b_2 extends DiffUtil.Callback {
        public abstract boolean a(int oldItemPosition, int newItemPosition);

        public abstract boolean b(int oldItemPosition, int newItemPosition);

        /** No payload unless a subclass names one, so the item is rebound in full. */
        @Nullable
        public Object c(int oldItemPosition, int newItemPosition) {
            return null;
        }

        public abstract int d();

        public abstract int e();

        @Override
        public final int getOldListSize() {
            return e();
        }

        @Override
        public final int getNewListSize() {
            return d();
        }

        @Override
        public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return b(oldItemPosition, newItemPosition);
        }

        @Override
        public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return a(oldItemPosition, newItemPosition);
        }

        @Nullable
        @Override
        public final Object getChangePayload(int oldItemPosition, int newItemPosition) {
            return c(oldItemPosition, newItemPosition);
        }
    }
}
