/*
 * Empty serializable base for pickers typed by a MediaItem subtype.
 */
package mediapicker;

import java.io.Serializable;

import uw.MediaItem;

public abstract class MediaPickerBase<T extends MediaItem> implements Serializable {
}
