/*
 * Short-named counterparts of the ThinkDialogFragment types. The fragment adds W3 and V3 to the
 * inherited show and dismiss helpers, and a_2 maps its own fields b, q, o and p onto the inherited
 * Builder fields before building.
 */
package com.welvelix.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A ThinkDialogFragment under its short name: W3 dismisses it safely; a_2 is its builder, b_2 a
 * dialog bound to one host activity type and c_3 one row of a list dialog.
 */
public class c_2<HOST extends FragmentActivity> extends ThinkDialogFragment<HOST> {

    public final void W3(FragmentActivity activity) {
        // Delegates to dismissSafely, so a missing or finishing activity leaves the dialog as it
        // is.
        dismissSafely(activity);
    }

    /** A plain dialog for when the real one can't be built; the fragment closes itself. */
    public final Dialog V3() {
        dismissAllowingStateLoss();
        return new Dialog(requireContext());
    }

    public static class b_2<H extends FragmentActivity> extends c_2<H> {
    }

    /**
     * A row of a list dialog.
     */
    public static class c_3 implements CharSequence {
        /**
         * Every CharSequence method delegates to title, so the row shows exactly that text.
         */
        public final String title;

        public c_3(String title) {
            this.title = title;
        }

        @Override
        public int length() {
            return title.length();
        }

        @Override
        public char charAt(int index) {
            return title.charAt(index);
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return title.subSequence(start, end);
        }

        @Override
        public String toString() {
            return title;
        }
    }

    /**
     * The builder: b is the title, q the content view, o the list rows with p their click
     * listener; c sets the negative and d the positive button; a builds the dialog.
     */
    public static class a_2 extends ThinkDialogFragment.Builder {
        public CharSequence b;
        public View q;
        public List<c_3> o;
        public DialogInterface.OnClickListener p;

        public a_2(Context context) {
            super(context);
        }

        /**
         * c and d only forward to the Builder setters and return this, so calls can be chained.
         */
        public final a_2 c(int resId, DialogInterface.OnClickListener listener) {
            setNegativeButton(resId, listener);
            return this;
        }

        public final a_2 d(int resId, DialogInterface.OnClickListener listener) {
            setPositiveButton(resId, listener);
            return this;
        }

        /**
         * Each short field overrides its Builder field only when it is set, so a null b keeps a
         * title set through setTitle. Build with a rather than create, because create ignores b,
         * q, o and p.
         */
        public final AlertDialog a() {
            if (b != null) {
                title = b;
            }
            if (q != null) {
                contentView = q;
            }
            if (o != null) {
                // o is copied, and p is installed only together with it, so a listener set without
                // rows is dropped.
                items = new ArrayList<>(o);
                itemClickListener = p;
            }
            return create();
        }
    }
}
