/*
 * Logs at debug level, through the cast controller's logger, whether the cast device showed the
 * image; a null result prints as "null".
 */
package common;

import cast2.ThinkCastController;

import videoplayer.api.Consumer2;

/**
 * Hears whether the cast device started showing a slideshow image.
 */
public final class ImageCallback implements Consumer2<Boolean> {

    @Override
    public void accept(Boolean shown) {
        ThinkCastController.LOG.debug("show image result: " + shown);
    }
}
