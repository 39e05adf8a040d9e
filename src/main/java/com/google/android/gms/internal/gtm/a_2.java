/*
 * b builds a fresh ContentValues holding just the one column, so an update built from it changes
 * only that column; a null value is stored as null.
 */
package com.google.android.gms.internal.gtm;

import android.content.ContentValues;

import androidx.annotation.NonNull;

/**
 * Makes the values of a one-column update.
 */
public final class a_2 {
    private a_2() {
    }

    @NonNull
    public static ContentValues b(String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        return values;
    }
}
