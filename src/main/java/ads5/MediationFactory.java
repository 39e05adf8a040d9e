/*
 * A single-method factory given the application object, returning the adapter that all ad loading
 * goes through.
 */
package ads5;

import com.drasavik.application.MainApplication;

/**
 * Creates the mediation adapter that AdManager loads through.
 */
public interface MediationFactory {
    AdPresenter createAdapter(MainApplication application);
}
