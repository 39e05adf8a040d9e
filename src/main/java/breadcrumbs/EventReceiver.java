/*
 * EventForwarder implements this by logging each event through EventLogger.
 */
package breadcrumbs;

import android.os.Bundle;

/**
 * Receives analytics events for crash reporting.
 */
public interface EventReceiver {
    void onEvent(Bundle event);
}
