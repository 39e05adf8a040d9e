package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Activity result contracts picked by kind. Kind 3 starts an activity with an intent and gives
 * back its ActivityResult (result code and data); it is the only kind the app uses.
 */
public final class S_2 extends ActivityResultContract<Intent, ActivityResult> {
    public static final int START_ACTIVITY_FOR_RESULT = 3;

    private final ActivityResultContracts.StartActivityForResult startActivity = new ActivityResultContracts.StartActivityForResult();

    public S_2(int kind) {
        if (kind != START_ACTIVITY_FOR_RESULT) {
            throw new IllegalArgumentException("Unknown contract kind " + kind);
        }
    }

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, Intent input) {
        return startActivity.createIntent(context, input);
    }

    @NonNull
    @Override
    public ActivityResult parseResult(int resultCode, @Nullable Intent intent) {
        return startActivity.parseResult(resultCode, intent);
    }
}
