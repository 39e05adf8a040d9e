/*
 * Receives either a typed result or a ClientException2 failure.
 */
package cloud.alvania;

import errors.ClientException2;

public interface ResultCallback2<T> {
    void onFailure(ClientException2 clientException);

    void onSuccess(T result);
}
