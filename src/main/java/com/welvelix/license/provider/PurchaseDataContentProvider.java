/*
 * Lets other components read the stored purchase record for a SKU group through a content URI.
 * query accepts only URIs whose last path segment is purchase_data. It reads the purchase from the
 * LicenseManager singleton and returns it as a one-row cursor. insert, update and delete change
 * nothing and return null or 0.
 */
package com.welvelix.license.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.billing2.LicenseInfo;

import licensing.LicenseManager;

public class PurchaseDataContentProvider extends ContentProvider {

    @Override
    public final boolean onCreate() {
        // No setup is needed; the license data is fetched again on each query.
        return true;
    }

    @Nullable
    @Override
    public final Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        String path = uri.getLastPathSegment();
        // Any other path returns null rather than an empty cursor, so callers must check for null.
        if (!"purchase_data".equals(path)) {
            return null;
        }

        String skuGroup = uri.getQueryParameter("sku_group");
        // A missing or blank sku_group, such as "  ", falls back to the "default" group, and that
        // group name is what the cursor reports.
        if (skuGroup == null || skuGroup.trim().isEmpty()) {
            skuGroup = "default";
        }

        LicenseInfo licenseInfo = LicenseManager.getInstance().getPurchase(skuGroup);
        // With no purchase the row is still returned, with purchase_data_json set to null.
        String purchaseDataJson = licenseInfo != null ? licenseInfo.json.toString() : null;

        String[] cursorColumns = new String[]{"purchase_data_json", "sku_group"};
        // Initial capacity 1 matches the single row added below.
        MatrixCursor data = new MatrixCursor(cursorColumns, 1);
        data.addRow(new Object[]{purchaseDataJson, skuGroup});
        return data;
    }

    @Nullable
    @Override
    public final Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public final int update(@NonNull Uri uri, @Nullable ContentValues values,
                      @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public final String getType(@NonNull Uri uri) {
        String path = uri.getLastPathSegment();
        // The MIME type is given only for the purchase_data path that query serves.
        if ("purchase_data".equals(path)) {
            return "vnd.android.cursor.item/vnd.welvelix.purchase_data";
        }

        return null;
    }
}
