package handlers;

/**
 * Receives breadcrumbs (short notes on what the app did) for crash reports.
 */
public interface BreadcrumbHandler {
    void handleBreadcrumb(String breadcrumb);
}
