/*
 * share shows a short toast and returns when the path does not exist; otherwise it turns the file
 * into a URI with AppUtils.getFileUri and opens the share chooser titled with the file name.
 */
package diagnostics;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

import app.util.AppUtils;

/**
 * Shares a file of the app (a log) through the system's share sheet.
 */
public final class FileSharer {
    private FileSharer() {
    }

    public static void share(Context context, String path) {
        File file = new File(path);
        if (!file.exists()) {
            Toast.makeText(context, "File not found: " + path, Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri = AppUtils.getFileUri(context, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Grants the receiving app read access to the URI; without it the receiver may be refused
        // when it opens the URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, file.getName()));
    }
}
