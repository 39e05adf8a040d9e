/*
 * Abstract base for report writers: it keeps the context and destination file, and each subclass
 * implements write to fill that file.
 */
package app.info;

import android.content.Context;

import app.log.Logger2;

import java.io.File;
import java.io.IOException;

public abstract class InfoPrinter {
    public static final Logger2 LOG = new Logger2("InfoPrinter");
    public final Context context;
    public final File outputFile;

    public InfoPrinter(Context context, File outputFile) {
        this.context = context;
        this.outputFile = outputFile;
    }

    public abstract void write() throws IOException;
}
