package app.mediacache

import java.io.File
import java.io.FileFilter

/**
 * Cleanup lists the cache directory through this filter, so files with any extension are skipped.
 */
class CacheFileFilter(private val manager: MediaFileCacheManager) : FileFilter {

    // Media files are stored without an extension
    override fun accept(file: File): Boolean =
        file.extension.isBlank()
}
