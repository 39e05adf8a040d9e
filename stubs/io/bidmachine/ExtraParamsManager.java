// Stand-in for the BidMachine SDK: ExtraParamsManager, only the members the app calls. It keeps the
// extras of the last init response in memory; the retriever reads them.
package io.bidmachine;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ExtraParamsManager {
    private static final ExtraParamsManager INSTANCE = new ExtraParamsManager();

    private final Map<String, String> extras = new HashMap<>();

    public static ExtraParamsManager get() {
        return INSTANCE;
    }

    public synchronized void setExtras(Context context, Map<String, String> values) {
        extras.clear();
        if (values != null) {
            extras.putAll(values);
        }
    }

    public InternalDataRetriever getInternalDataRetriever(Context context) {
        return new InternalDataRetriever();
    }

    public final class InternalDataRetriever {
        public boolean getBoolean(String key, boolean defaultValue) {
            String value;
            synchronized (ExtraParamsManager.this) {
                value = extras.get(key);
            }
            return value == null ? defaultValue : Boolean.parseBoolean(value);
        }
    }
}
