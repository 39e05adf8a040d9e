/*
 * Declares two Presenter callbacks: a change signal, and a selection that carries a
 * SecurityQuestion.
 */
package app.ui.callback2;

import app.model.SecurityQuestion;
import app.mvp.Presenter;

public interface PlaylistListener extends Presenter {

    void onPlaylistChanged();

    void onPlaylistItemSelected(SecurityQuestion securityQuestion);
}
