// Stand-in for the online subtitle search service: a download copies the linked local file to the target path.
package download;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class SubtitleDownloader {
    private SubtitleDownloader() {
    }

    /** Copies the file the url names (a file: URI or a path) to path; false when there is nothing to copy. */
    public static boolean download(String url, String path) throws IOException {
        if (url == null || url.isEmpty() || path == null) {
            return false;
        }
        File source = url.startsWith("file:") ? new File(URI.create(url)) : new File(url);
        if (!source.isFile()) {
            return false;
        }
        Files.copy(source.toPath(), new File(path).toPath(), StandardCopyOption.REPLACE_EXISTING);
        return true;
    }
}
