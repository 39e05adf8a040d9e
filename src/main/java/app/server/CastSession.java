/*
 * Process-wide cast state reached through Holder.instance; INSTANCE is the same object.
 * getFileInfos turns the current MediaList into CastFileModel entries on every call. clear, reset
 * and stop empty the state in widening steps: clear drops the list, index, type, shuffle order and
 * mode, reset also forgets the play state, and stop does exactly what reset does.
 */
package app.server;

import app.cast.model.CastFileModel;
import app.cast.model.CastPlayMode;
import app.playlist.MediaList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The media being cast to a web browser: the list, its play order and position, the play mode,
 * and whether the browser last reported it playing. A screen that takes the casting over reads
 * it back from here.
 */
public final class CastSession {

    public enum PlayState {
        PLAYING, PAUSING
    }

    /** The one session of the app. */
    public static final class Holder {
        public static final CastSession instance = new CastSession();
        public static final CastSession INSTANCE = instance;
    }

    public MediaList mediaList;
    public int currentIndex;
    public int mediaType;
    public final ArrayList<Integer> shuffledList = new ArrayList<>();
    public CastPlayMode playMode = CastPlayMode.List;
    public volatile PlayState state;

    /** The files of the media list, in list order; empty without an open list. */
    public List<CastFileModel> getFileInfos() {
        List<CastFileModel> files = new ArrayList<>();
        MediaList list = mediaList;
        // A closed list gives an empty result, the same as no list.
        if (list == null || list.isClosed()) {
            return files;
        }
        // The field is read once into a local, so a clear on another thread during the loop does
        // not null the list here. A list of three gives three models, all carrying the session's
        // single mediaType.
        for (int i = 0; i < list.getCount(); i++) {
            CastFileModel file = new CastFileModel();
            file.path = list.getPath(i);
            file.name = list.getName(i);
            file.duration = list.getDuration(i);
            file.file = file.path == null ? null : new File(file.path);
            file.type = mediaType;
            files.add(file);
        }
        return files;
    }

    /** Forgets the list, its order and position, and the play mode. */
    public void clear() {
        mediaList = null;
        currentIndex = 0;
        mediaType = 0;
        shuffledList.clear();
        playMode = CastPlayMode.List;
    }

    /** Starts a new session: nothing of the last one is kept. */
    public void reset() {
        clear();
        state = null;
    }

    /** The browser casting ended: the session is dropped. */
    public void stop() {
        reset();
    }
}
