/*
 * Runs Google sign-in and turns its result into an AuthToken holding the user id and ID token.
 * signIn signs out first, and GoogleSignInStarter then launches the sign-in screen with request
 * code 9001. The activity must pass its onActivityResult arguments to onSignInResult, which
 * extracts the account and calls fetchAuthToken. Results reach the caller only through
 * SignInCallback.
 */
package app.network;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import analytics.AnalyticsTracker;
import app.log.Logger2;

import java.util.HashMap;

public final class GoogleSignInHelper {
    public static final Logger2 LOG = Logger2.forClass(GoogleSignInHelper.class);

    public static void signIn(FragmentActivity activity) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        HashMap<String, Object> params = new HashMap<>();
        params.put("source", "google");
        // The start of a cloud login is tracked before any sign-in work, so it is counted even if
        // sign-in later fails.
        tracker.trackEvent("start_login_cloud", params);

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("")
                .requestEmail()
                .build();

        GoogleSignInClient signInClient = GoogleSignIn.getClient(activity, gso);

        // Signing out first clears any cached account before the completion listener launches the
        // sign-in intent.
        signInClient.signOut().addOnCompleteListener(activity, new GoogleSignInStarter(signInClient, activity));
    }

    public static void onSignInResult(int requestCode, int resultCode, Intent data, SignInCallback callback) {
        // Only request code 9001 with RESULT_OK is handled; a cancelled sign-in or any other
        // request returns without calling the callback.
        if (requestCode == 9001 && resultCode == Activity.RESULT_OK) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                fetchAuthToken(account, callback);
            } catch (ApiException e) {
                LOG.error("get token failed", e);
                callback.onError(e);
            }
        }
    }

    public static void fetchAuthToken(@NonNull GoogleSignInAccount account, @NonNull SignInCallback callback) {
        try {
            String firstIdToken = account.getIdToken();
            String idToken = account.getIdToken();
            // A missing or empty ID token is reported through onError rather than returning an
            // AuthToken with no token.
            if (TextUtils.isEmpty(firstIdToken) || TextUtils.isEmpty(idToken)) {
                LOG.error("Get Google auth token failed", null);
                callback.onError(new Exception("Internal exception in fetching auth token"));
            } else {
                LOG.debug("Get Google auth token success");
                String userId = account.getId();
                AuthToken authToken = new AuthToken();
                authToken.userId = userId;
                authToken.idToken = idToken;
                account.getId();
                callback.onSuccess(authToken);
            }
        } catch (Exception e) {
            // Exceptions raised while reading the account are delivered to onError instead of
            // being thrown to the caller.
            callback.onError(e);
        }
    }

    public interface SignInCallback {
        void onSuccess(AuthToken userInfo);

        void onError(Exception e);
    }

    public static final class AuthToken {

        public String userId;
        public String idToken;

    }
}
