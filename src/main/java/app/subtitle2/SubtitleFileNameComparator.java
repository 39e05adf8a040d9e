/*
 * Orders files by name ignoring case; listDirectory sorts subfolders with it, e.g. "b" after "A".
 */
package app.subtitle2;

import java.io.File;
import java.util.Comparator;

/**
 * 目录浏览：文件名忽略大小写比较器
 *
 * @see SubtitleFileNameSortComparator
 */
public final class SubtitleFileNameComparator implements Comparator<File> {
    @Override
    public final int compare(File f1, File f2) {
        return f1.getName().compareToIgnoreCase(f2.getName());
    }
}
