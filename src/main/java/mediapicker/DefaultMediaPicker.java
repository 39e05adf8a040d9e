/*
 * Picker over MediaItem objects whose inner comparator sorts pairs so the item with pixel area
 * nearest targetArea comes first; with targetArea left at 0 the smallest items come first.
 */
package mediapicker;

import android.util.Pair;

import java.util.Comparator;

import qw.Logger;

import uw.MediaItem;

public final class DefaultMediaPicker extends MediaPickerBase<MediaItem> {
    private static final String TAG = "DefaultMediaPicker";

    public boolean useRatio;
    public int targetArea;

    /**
     * Упорядочивает пары по близости площади (width * height) второго
     * элемента пары к {@link #targetArea}.
     */
    public final class AreaComparator implements Comparator {

        @Override
        public final int compare(Object o1, Object o2) {
            Pair obj1 = (Pair) o1;
            Pair obj2 = (Pair) o2;
            // With targetArea 2073600, a 1280x720 item scores 1152000 and a 3840x2160 item
            // 6220800, so the smaller one sorts first; equal distances compare as 0.
            int diff1 = (((MediaItem) obj1.second).getIntAttribute("width") * ((MediaItem) obj1.second).getIntAttribute("height"))
                    - targetArea;
            int diff2 = (((MediaItem) obj2.second).getIntAttribute("width") * ((MediaItem) obj2.second).getIntAttribute("height"))
                    - targetArea;
            diff1 = Math.abs(diff1);
            diff2 = Math.abs(diff2);
            Logger.debug(TAG, "AreaComparator: obj1 - %d, obj2 - %d", diff1, diff2);
            if (diff1 < diff2)
                return -1;
            else if (diff1 > diff2)
                return 1;
            else
                return 0;
        }
    }
}
