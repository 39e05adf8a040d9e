/*
 * Builds the AdMob adapter from the application; the adapter keeps the application context and
 * creates its format providers at once.
 */
package ads.admob;

import com.drasavik.application.MainApplication;

import ads5.AdPresenter;
import ads5.MediationFactory;

/**
 * Creates the AdMob mediation adapter.
 */
public final class AdmobAdapterFactory implements MediationFactory {

    @Override
    public AdPresenter createAdapter(MainApplication application) {
        return new AdmobAdapter(application);
    }
}
