/*
 * Implementations receive each purchase's revenue data.
 */
package app.facebook;

/**
 * Told of each tracked in-app purchase's revenue.
 */
public interface RevenueListener {
    void onIapRevenue(IapRevenueData data);
}
