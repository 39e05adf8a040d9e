/*
 * A single-method callback through which an adapter's initialize call reports that setup has
 * finished.
 */
package ads5;

/**
 * Told when a mediation SDK has finished initialising.
 */
public interface InitListener {
    void onInitialized();
}
