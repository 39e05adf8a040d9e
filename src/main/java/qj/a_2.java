// The app's own merged class of Play In-App Review: the error a review request ends with.
package qj;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public final class a_2 extends ApiException {
    /**
     * The status's code becomes this exception's getStatusCode(); k_2 passes -1.
     */
    public a_2(Status status) {
        super(status);
    }
}
