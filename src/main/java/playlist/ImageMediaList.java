package playlist;

import app.playlist.MediaList;

/**
 * A media list of pictures: the cast guide opens the image player for it whatever the cast type.
 */
public abstract class ImageMediaList implements MediaList {
}
