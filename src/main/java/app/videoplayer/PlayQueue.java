/*
 * Tracks which of count items is current and chooses the next one. It moves in order, or in RANDOM
 * mode walks playlist, a list of indices below count in visiting order. setCount trims indices
 * that no longer fit, adds missing ones and reshuffles whenever the count changes. In random mode,
 * previous and next are both available whenever there are at least two items.
 */
package app.videoplayer;

import java.util.ArrayList;
import java.util.Collections;

import app.player.model.RepeatMode;
import app.util.CollectionUtils2;

public final class PlayQueue {

    public RepeatMode mode;
    /**
     * -1 means nothing is current yet.
     */
    public int currentIndex = -1;
    public int count;
    public final ArrayList playlist;
    public boolean shuffled = false;

    public PlayQueue(RepeatMode mode) {
        this.playlist = new ArrayList();
        this.mode = mode;
    }

    public final boolean hasPrevious() {
        if (this.isRandomMode()) {
            // Random order wraps around, so two or more items always have a neighbor in both
            // directions.
            return this.count > 1;
        } else {
            return this.currentIndex > 0;
        }
    }

    public final boolean hasNext() {
        if (this.isRandomMode()) {
            return this.count > 1;
        } else {
            return this.currentIndex < this.count - 1;
        }
    }

    public final boolean isRandomMode() {
        return this.mode == RepeatMode.RANDOM;
    }

    /**
     * In random mode, moves to the playlist entry after the current index and wraps to the first
     * entry at the end. For example, playlist [2,0,1] with current 1 wraps to 2. Random mode needs
     * a non-empty playlist, because get(0) fails on an empty one. In order mode it advances by one
     * but stays at count-1.
     */
    public final int next() {
        if (this.isRandomMode()) {
            int current = ((Integer)this.currentIndex).intValue();
            // indexOf compares boxed Integers by value. A current index that is not in the list,
            // such as -1, yields -1 and so moves to the first entry.
            int index = this.playlist.indexOf(current);
            if (index >= this.playlist.size() - 1) {
                index = 0;
            } else {
                index += 1;
            }

            this.currentIndex = ((Integer)this.playlist.get(index)).intValue();
        } else {
            if (this.currentIndex < this.count - 1) {
                currentIndex += 1;
            }
        }

        return this.currentIndex;
    }

    /**
     * Adds to the playlist any indices up to count-1 that it lacks. In random mode it shuffles once,
     * or again when forced.
     */
    public final void reshuffle(boolean force) {
        ArrayList<Integer> list = this.playlist;
        if (list.size() < this.count) {
            int count = list.size();
            while(count < this.count) {
                list.add(Integer.valueOf(count));
                ++count;
            }
        }

        if (this.isRandomMode() && (!this.shuffled || force)) {
            Collections.shuffle(this.playlist);
            this.shuffled = true;
        }
    }



    /**
     * An unchanged count does nothing. A shrink drops indices at or above the new count, so going
     * from 5 to 3 removes 3 and 4. Any change then forces a reshuffle, which also appends missing
     * indices when the count grows.
     */
    public final void setCount(int count) {
        boolean count_changed = this.count != count;
        boolean shrink_count = this.count > count;
        this.count = count;
        if (count_changed) {
            if (shrink_count) {
                ArrayList list = this.playlist;
                if (!CollectionUtils2.isNullOrEmpty(list)) {
                    // Every entry at or beyond the new count is removed, by position.
                    for (int i = list.size() - 1; i >= 0; --i) {
                        if (((Integer)list.get(i)).intValue() >= this.count) {
                            list.remove(i);
                        }
                    }
                }
            }

            this.reshuffle(true);
        }

    }
}
