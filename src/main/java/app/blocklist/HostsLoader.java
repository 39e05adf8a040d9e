/*
 * Reads the bundled "hosts" asset on a background thread and adds each line, untrimmed and
 * unfiltered, to the shared HostBlocklist set that isBlocked consults. Blank or comment lines
 * therefore become set entries too. A read error is swallowed, keeping whatever lines were added
 * before it.
 */
package app.blocklist;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Loads the bundled "hosts" asset into {@link HostBlocklist}, one entry per line.
 */
public final class HostsLoader extends AsyncTask<Void, String, Void> {
    public final Context context;

    public HostsLoader(final Context context) {
        this.context = context;
    }

    @Override
    public final Void doInBackground(final Void[] params) {
        try {
            final InputStream is = context.getAssets().open("hosts");
            final InputStreamReader isr = new InputStreamReader(is);
            final BufferedReader reader = new BufferedReader(isr);
            String line;
            while ((line = reader.readLine()) != null) {
                HostBlocklist.hosts.add(line);
            }

            reader.close();
            isr.close();
            is.close();
        } catch (IOException ignore) {
        }

        return null;
    }
}
