/*
 * Plain fields with no locking: breadcrumbs and events stay null until assigned, and
 * pendingHandlers is an untyped list.
 */
package connector;

import java.util.ArrayList;

import breadcrumbs.BreadcrumbCollector;
import breadcrumbs.EventReceiver;

/**
 * Crash reporting's link to analytics: breadcrumb handlers added before analytics is there wait in
 * pendingHandlers.
 */
public final class AnalyticsBridge {
    public final ArrayList pendingHandlers = new ArrayList();
    public BreadcrumbCollector breadcrumbs;
    public EventReceiver events;
}
