package ads.async;

import cloud.alvania.ResultCallback2;

import errors.ClientException2;

/**
 * Runs the callback picked by kind; the default (2) reports a failed MD5 to the callback. Target
 * and argument are cast unchecked to the types that kind expects.
 */
public final class AdValueListenerRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object argument;

    public AdValueListenerRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                ResultCallback2 resultCallback2 = (ResultCallback2) this.target;
                Exception exc = (Exception) this.argument;
                // The original exception is kept as the cause of the reported failure.
                resultCallback2.onFailure(new ClientException2(37, exc, "Failed to create md5"));
                return;
        }
    }
}
