/*
 * Same case-insensitive name order as SubtitleFileNameComparator; listDirectory sorts subtitle
 * files with this one.
 */
package app.subtitle2;

import java.io.File;
import java.util.Comparator;

/**
 * 与 SubtitleFileNameComparator 效果相同，按文件名忽略大小写比较
 */
public final class SubtitleFileNameSortComparator implements Comparator<File> {
    @Override
    public final int compare(File f1, File f2) {
        return f1.getName().compareToIgnoreCase(f2.getName());
    }
}
