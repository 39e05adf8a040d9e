/*
 * Completion listener that launches the Google sign-in screen once the preceding sign-out task
 * finishes, using request code 9001, which GoogleSignInHelper.onSignInResult checks for.
 */
package app.network;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class GoogleSignInStarter implements OnCompleteListener<Void> {
    public final GoogleSignInClient client;
    public final Activity activity;

    public GoogleSignInStarter(GoogleSignInClient client, Activity activity) {
        this.client = client;
        this.activity = activity;
    }

    /**
     * The task's outcome is not checked, so sign-in starts whether or not the sign-out succeeded.
     */
    @Override
    public final void onComplete(@NonNull Task<Void> task) {
        Intent signInIntent = client.getSignInIntent();
        activity.startActivityForResult(signInIntent, 9001);
    }
}
