/*
 * Runs the blocking user info request on whatever thread executes it, then posts either the result
 * or the client error through MainThreadPoster, so the callback is always reached on the main
 * thread. All fields are set once in the constructor.
 */
package app.cloud.transfer;

import app.ads.AdShowTask;
import app.log.MainThreadPoster;
import cloud.CloudUserApi;
import cloud.alvania.ResultCallback2;
import cloud.alvania.UserInfo;
import errors.ClientException2;

/**
 * Fetches the user info from a worker thread. The callback hears the outcome on the main thread.
 */
public final class FetchUserInfoRunnable implements Runnable {
    public final CloudApiController controller;
    public final String token;
    public final String userId;
    public final ResultCallback2<UserInfo> callback;
    public final int kind;

    public FetchUserInfoRunnable(CloudApiController controller, String token, String userId,
                                 ResultCallback2<UserInfo> callback, int kind) {
        this.controller = controller;
        this.token = token;
        this.userId = userId;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Copied into a final local so the anonymous Runnable below captures the callback
        // directly.
        final ResultCallback2<UserInfo> callback = this.callback;
        try {
            final UserInfo userInfo = CloudUserApi.fetchUserInfo(controller.context, userId, token);
            MainThreadPoster.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(userInfo);
                }
            });
        } catch (ClientException2 e) {
            CloudApiController.LOG.error("fetch user info failed, error:" + e, null);
            // The error and the callback are handed to an AdShowTask of kind 4, posted to the main
            // thread like the success path; only ClientException2 is caught here.
            MainThreadPoster.post(new AdShowTask(4, callback, e));
        }
    }
}
