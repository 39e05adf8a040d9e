/*
 * Runs a preInitialize hook at app startup through a ContentProvider, whose onCreate Android calls
 * before Application.onCreate. Every data operation is a no-op that returns null or 0.
 */
package app.init

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

abstract class BasePreInitProvider : ContentProvider() {
    abstract fun preInitialize(context: Context)

    override fun onCreate(): Boolean {
        // The hook is skipped if no context is attached. Returning true reports the provider as
        // loaded.
        context?.also { preInitialize(it) }
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }
}
