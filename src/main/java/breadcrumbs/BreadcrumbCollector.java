/*
 * Handlers are kept and called in registration order. Both methods lock the collector, so a
 * register call waits while a breadcrumb is being handed out.
 */
package breadcrumbs;

import java.util.ArrayList;
import java.util.List;

import handlers.BreadcrumbHandler;

/**
 * Hands each breadcrumb to every registered handler.
 */
public final class BreadcrumbCollector {
    public final List<BreadcrumbHandler> handlers = new ArrayList<>();

    public final synchronized void register(BreadcrumbHandler handler) {
        this.handlers.add(handler);
    }

    public final synchronized void handleBreadcrumb(String breadcrumb) {
        for (BreadcrumbHandler handler : this.handlers) {
            handler.handleBreadcrumb(breadcrumb);
        }
    }
}
