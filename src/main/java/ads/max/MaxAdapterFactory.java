package ads.max;

import androidx.annotation.NonNull;

import com.drasavik.application.MainApplication;

import ads.AdPresenter;
import ads.AdapterFactory;

public final class MaxAdapterFactory implements AdapterFactory {

    @Override @NonNull
    public final AdPresenter createAdapter(@NonNull MainApplication application) {
        // MaxAdapter keeps only the application context of what it is given.
        return new MaxAdapter(application);
    }

}
