/*
 * Presenter contract that returns and stores a pair of strings, accepts selected values, and
 * reacts when an item's FeedbackParamsBuilder is chosen.
 */
package player;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import feedback.FeedbackParamsBuilder;

import app.mvp.Presenter;

public interface PlaylistView extends Presenter {
    Pair<String, String> getPairValue();

    void putPair(@NonNull String path, @NonNull String playlist);

    void setSelectedItems(@Nullable String[] pairValue);

    void onItemSelected(@NonNull FeedbackParamsBuilder feedbackParamsBuilder);
}
