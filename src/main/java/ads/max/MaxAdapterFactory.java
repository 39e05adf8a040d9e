/*
 * Supplies the mediation layer with a new MaxAdapter built from the application each time
 * createAdapter is called.
 */
package ads.max;

import androidx.annotation.NonNull;

import com.drasavik.application.MainApplication;

import ads5.AdPresenter;
import ads5.MediationFactory;

public final class MaxAdapterFactory implements MediationFactory {

    @Override @NonNull
    public final AdPresenter createAdapter(@NonNull MainApplication application) {
        return new MaxAdapter(application);
    }

}
