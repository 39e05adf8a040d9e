/*
 * Writes a plain-text diagnostic report about the app, device, locale, ad identifiers and purchase
 * state to the output file given at construction. write makes sure the parent folder and the file
 * exist, then opens a stream into the shared outputStream field. It emits one line per fact
 * through writeLine and closes the stream in a finally block. writeLine writes only while write
 * holds that stream open. Failures to create the folder or file are logged instead of thrown.
 */
package app.info;

import android.content.Context;
import android.os.Build;

import app.storage.FileLogMapper;

import licensing.LicenseManager;

import app.log.Logger2;

import adid.AdIdHelper;
import app.license.Dispatcher;

import app.billing2.LicenseInfo;

import app.io.IoUtils;

import app.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class AppInfoPrinter extends InfoPrinter {

    public static final Logger2 LOG8 = new Logger2("AppInfoPrinter");
    public Context context2;
    public FileOutputStream outputStream;

    public AppInfoPrinter(Context context, File outputFile) {
        super(context, outputFile);
        context2 = context;
    }

    @Override
    public final void write() throws IOException {
        Context context = context2;
        File parentFile = outputFile.getParentFile();

        // Because of short-circuit order, mkdirs runs only when the folder is missing; an existing
        // folder goes straight to the file step.
        if (parentFile.exists() || parentFile.mkdirs()) {
            boolean fileReady;
            try {
                // An IOException from createNewFile counts as a false result, so the method logs
                // the touch failure rather than throwing.
                fileReady = outputFile.exists() || outputFile.createNewFile();
            } catch (IOException e) {
                fileReady = false;
            }
            if (fileReady) {
                // Opening the stream this way replaces any earlier contents, so each write call
                // produces a fresh report.
                outputStream = new FileOutputStream(outputFile);
                try {
                    writeLine("Package Name: " + context.getPackageName());
                    AppUtils.VersionInfo2 info = AppUtils.getPackageVersion(context, context.getPackageName());
                    // The build version line is left out entirely when the package version cannot
                    // be read.
                    if (info != null) {
                        writeLine("Build Version: " + info.versionName + " (" + info.versionCode + ")");
                    }
                    writeLine("OS Version: " + Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")");
                    writeLine("Language: " + Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
                    writeLine("Region: " + AppUtils.getRegionCode(context));
                    writeLine("Model: " + Build.MODEL);
                    writeLine("Manufacture: " + Build.MANUFACTURER);
                    AdIdHelper.getInstance();
                    writeLine("GAID: " + AdIdHelper.getGaid(context));
                    writeLine("FirebaseId: " + AdIdHelper.getInstance().getFirebaseId(context));
                    writeLine("Is Pro: " + LicenseManager.getInstance().hasProLicense());
                    LicenseInfo licenseInfo = LicenseManager.getInstance().getPurchase("default");
                    // When no purchase is stored under the default key, the line still appears,
                    // with the literal text null.
                    writeLine("Purchase Data: " + (licenseInfo == null ? "null" : licenseInfo.json.toString()));

                    Dispatcher dataDispatcher = Dispatcher.getInstance();
                    String rawData = dataDispatcher.keyValueStore.getString(dataDispatcher.context, "cached_purchase_data", null);
                    if (rawData != null) {
                        writeLine("Purchase Raw Data: " + rawData);
                    }
                } finally {
                    // Clearing the field after closing makes any later writeLine call do nothing,
                    // instead of writing to a closed stream.
                    if (outputStream != null) {
                        IoUtils.closeQuietly(outputStream);
                        outputStream = null;
                    }
                }
                return;
            }
        } else {
            FileLogMapper.logFileError(parentFile, new StringBuilder("Fail to create dir, path: "), LOG, null);
        }
        // Reached when either the folder or the file could not be created
        FileLogMapper.logFileError(outputFile, new StringBuilder("Fail to touch file, path: "), LOG8, null);
    }

    /**
     * Appends one newline-terminated line, encoded with the platform default charset. An
     * IOException is logged and swallowed, so the report goes on with the next line.
     */
    public final void writeLine(String str) {
        try {
            if (outputStream != null) {
                outputStream.write((str + "\n").getBytes());
            }
        } catch (IOException e) {
            LOG8.error(null, e);
        }
    }

}
