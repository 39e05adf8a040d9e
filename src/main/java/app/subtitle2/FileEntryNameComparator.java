/*
 * Sorts SubtitleFileEntry items by their name field ignoring case, so "b.srt" follows "A.srt".
 */
package app.subtitle2;

import app.model.SubtitleFileEntry;

import java.util.Comparator;

/**
 * 按条目名称忽略大小写比较
 */
public final class FileEntryNameComparator implements Comparator<SubtitleFileEntry> {
    @Override
    public final int compare(SubtitleFileEntry e1, SubtitleFileEntry e2) {
        return e1.name.compareToIgnoreCase(e2.name);
    }
}
