/*
 * Dialog base class that pauses a parent VideoViewFragment when attached and resumes it when
 * detached, so playback stays halted for the dialog's lifetime. Parents of any other type are left
 * alone.
 */
package app.cast;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import ui.dialog.BaseDialogFragment;

public class ChildDialogFragment extends BaseDialogFragment {

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // 立即获取父 Fragment 并暂停播放
        Fragment parent = this.getParentFragment();
        if (parent instanceof VideoViewFragment) {
            ((VideoViewFragment) parent).pauseIfPlayingLocal();
        }
    }

    @Override
    public final void onDetach() {
        // The resume runs before super.onDetach, pairing each pause from onAttach with one resume.
        Fragment parent = this.getParentFragment();
        if (parent instanceof VideoViewFragment) {
            ((VideoViewFragment) parent).resumeFromPause();
        }
        super.onDetach();
    }
}
