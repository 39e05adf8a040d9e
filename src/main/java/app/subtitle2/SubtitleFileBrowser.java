/*
 * Builds the entries shown by a subtitle file picker and finds subtitle files by keyword on device
 * storage. listDirectory returns a directory's visible subfolders then subtitle files, each group
 * sorted by name ignoring case, and at the primary storage root prepends SD card and Download
 * shortcuts; getStorageRoots gives the starting list of roots. getSdCardDirectory derives the SD
 * card mount point from the app's second external files directory and feeds both. searchSubtitles
 * walks up to three directory levels and appends matches to a caller-owned list. Hidden entries
 * and files without a listed extension never appear.
 */
package app.subtitle2;

import android.os.Environment;

import androidx.annotation.NonNull;

import app.model.SubtitleFileEntry;
import app.log.Logger2;
import app.log.MainThreadPoster;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 字幕文件浏览工具类
 *
 * 支持的功能：
 *   1. 系统存储根目录浏览（内部存储 + SD 卡）
 *   2. 列出指定目录下的所有内容（子目录优先，然后按名称排序）
 *   3. 过滤字幕文件（.srt/.ass/.ssa/.vtt/.sub）
 *   4. 跳过隐藏文件
 *   5. 按关键词搜索字幕文件
 */
public final class SubtitleFileBrowser {

    public static final Logger2 LOG = new Logger2("SubtitleFileBrowser");
    /**
     * Lowercase suffixes matched against lowercased names, so "Movie.SRT" is accepted, while
     * "notes.txt" or a bare "srt" with no dot is not.
     */
    public static final String[] SUBTITLE_EXTENSIONS = {
            ".srt", ".ass", ".ssa", ".vtt", ".sub"
    };

    /**
     * 列出目录下的内容
     *
     * 排列规则：
     *   1. SD 卡与"最近下载"快捷入口（仅在内部存储根目录）
     *   2. 子目录（按名称排序）
     *   3. 字幕文件（按名称排序）
     *   4. 其它类型文件：不显示
     *   5. 隐藏文件：不显示
     *
     * @param directory 要列出的目录
     * @return 文件和目录列表
     */
    @NonNull
    public static ArrayList<SubtitleFileEntry>
    listDirectory(@NonNull File directory) {
        // A missing path or a plain file gives a new empty list, never null.
        if (!directory.exists() || !directory.isDirectory()) {
            LOG.error("Invalid directory: " + directory, null);
            return new ArrayList<>();
        }

        ArrayList<SubtitleFileEntry> result = new ArrayList<>();

        // 与 SD 卡目录比较，结果未使用
        if (!directory.equals(Environment.getExternalStorageDirectory())) {
            directory.equals(getSdCardDirectory());
        }

        // 添加 SD 卡选项（仅在内部存储根目录显示）
        if (directory.equals(Environment.getExternalStorageDirectory())) {
            // The shortcut is added only when getSdCardDirectory finds a mounted second volume.
            File sdCard = getSdCardDirectory();
            if (sdCard != null && sdCard.exists()) {
                SubtitleFileEntry sdCardEntry = new SubtitleFileEntry();
                sdCardEntry.name = "SD Card";
                sdCardEntry.path = sdCard.getAbsolutePath();
                sdCardEntry.isDirectory = true;
                result.add(sdCardEntry);
            }
        }

        // 如果在内部存储的根目录，添加"最近下载"文件夹快捷选项
        File downloadDir = new File(Environment.getExternalStorageDirectory(), "Download");
        if (downloadDir.exists() && downloadDir.isDirectory()) {
            // 仅在内部存储根目录显示快捷选项
            if (directory.getAbsolutePath().equals(
                    Environment.getExternalStorageDirectory().getAbsolutePath())) {
                SubtitleFileEntry downloadEntry = new SubtitleFileEntry();
                downloadEntry.name = "Recently downloaded";
                downloadEntry.path = downloadDir.getAbsolutePath();
                downloadEntry.isDirectory = true;
                result.add(downloadEntry);
            }
        }

        // listFiles returns null when the directory can't be read, in which case only the
        // shortcuts, if any, are returned.
        File[] files = directory.listFiles();
        if (files != null) {
            ArrayList<File> dirs = new ArrayList<>();
            ArrayList<File> subFiles = new ArrayList<>();
            // 过滤文件类型
            for (File file : files) {
                // 跳过隐藏文件
                if (file.isHidden()) {
                    // On Android's file system a hidden file is one whose name starts with a dot,
                    // so such folders and files are left out.
                    continue;
                }
                if (file.isDirectory()) {
                    // 子目录
                    dirs.add(file);
                } else {
                    // 仅仅保留字幕文件
                    String name = file.getName().toLowerCase();
                    for (String ext : SUBTITLE_EXTENSIONS) {
                        if (name.endsWith(ext)) {
                            subFiles.add(file);
                            break;
                        }
                    }
                    // 其他文件类型：不显示
                }
            }
            // 对子目录和字幕文件按名称分组排序，
            // 子目录在上，文件在下
            Collections.sort(dirs, new SubtitleFileNameComparator());
            // Both comparators order by name ignoring case, e.g. "a.srt", "B.srt", "c.srt" stay in
            // that order, where a plain compareTo would put "B.srt" first.
            Collections.sort(subFiles, new SubtitleFileNameSortComparator());
            // 添加子目录
            for (File subDir : dirs) {
                SubtitleFileEntry entry = new SubtitleFileEntry();
                entry.name = subDir.getName();
                entry.path = subDir.getAbsolutePath();
                entry.isDirectory = true;
                // 与存储根目录比较，结果未使用
                if (subDir.equals(
                        Environment.getExternalStorageDirectory())) {
                } else if (subDir.equals(getSdCardDirectory())) {
                }
                result.add(entry);
            }
            // 添加字幕文件
            for (File subFile : subFiles) {
                SubtitleFileEntry entry = new SubtitleFileEntry();
                entry.name = subFile.getName();
                entry.path = subFile.getAbsolutePath();
                entry.isDirectory = false;
                result.add(entry);
            }
        }

        // The list order is shortcuts, then subfolders, then subtitle files.
        return result;
    }

    /**
     * 获取内部存储和 SD 卡根目录
     * <p>
     * 返回系统可用的存储根目录列表（内部存储、SD卡）
     *
     * @return 存储根目录列表，封装到SubtitleFileEntry中
     */
    @NonNull
    public static ArrayList<SubtitleFileEntry> getStorageRoots() {
        // 1.创建结果列表
        ArrayList<SubtitleFileEntry> roots = new ArrayList<>();

        // 2.获取默认内部存储（primary storage） 如 /storage/emulated/0
        File internalStorage = Environment.getExternalStorageDirectory();
        // Each root is added only if it exists, so the list can be empty.
        if (internalStorage.exists()) {
            SubtitleFileEntry entry = new SubtitleFileEntry();
            entry.name = "Internal Storage";
            entry.path = internalStorage.getAbsolutePath();
            entry.isDirectory = true;
            roots.add(entry);
        }

        // 3.尝试获取外部存储（如 micro SD 卡），通过工具方法返回可能的外部存储目录（第二个条目）
        File sdCard = getSdCardDirectory();
        if (sdCard != null && sdCard.exists()) {
            SubtitleFileEntry sdEntry = new SubtitleFileEntry();
            sdEntry.name = "SD Card";
            sdEntry.path = sdCard.getAbsolutePath();
            sdEntry.isDirectory = true;
            roots.add(sdEntry);
        }

        return roots;
    }

    /**
     * 获取 SD 卡目录
     *
     * @return SD卡对应的File对象；若未找到返回null
     */
    public static File getSdCardDirectory() {
        // 外部存储挂载点：index 0 => 内部存储, index 1 => 外部（SD卡）
        File[] dirs = MainThreadPoster.appContext.getExternalFilesDirs(null);
        // Index 0 of getExternalFilesDirs is primary storage; a second entry is needed, and
        // Android can put null there when that volume is not mounted.
        if (dirs != null && dirs.length > 1) {
            File sdCard = dirs[1];
            if (sdCard != null && sdCard.exists()) {
                // getExternalFilesDirs 返回的是 .../Android/data/<包名>/files 路径
                // 需要向上提取到 /storage 下的挂载点目录
                File parent = sdCard;
                // Climbs from the app's files folder to the folder directly under /storage:
                // /storage/XXXX-XXXX/Android/data/<pkg>/files becomes /storage/XXXX-XXXX. If no
                // ancestor is /storage the climb stops at the folder just below the root, e.g.
                // /mnt for /mnt/sd/Android/data/<pkg>/files.
                while (parent.getParentFile() != null && !parent.getParentFile().getAbsolutePath().equals("/")) {
                    File next = parent.getParentFile();
                    // 上一级为 /storage 时，当前目录即为挂载点
                    if (next.getAbsolutePath().equals("/storage")) {
                        break;
                    }
                    parent = next;
                }
                return parent;
            }
        }
        return null;
    }

    /**
     * 关键词搜索字幕文件
     *
     * 匹配规则：
     *   字幕文件名（去掉扩展名，仅保留字母数字并转小写）包含关键词，或关键词包含该文件名
     *
     * @param directory 搜索起点目录
     * @param keyword 搜索关键词
     * @param results 结果列表
     * @param depth 当前搜索深度（最多 3 层）
     */
    public static void searchSubtitles(@NonNull File directory,
                                        @NonNull String keyword,
                                        @NonNull ArrayList<SubtitleFileEntry> results,
                                        int depth) {
        // 深度限制：最多 3 层
        if (depth >= 3 || !directory.exists() || !directory.isDirectory()) {
            return;
        }

        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }

        for (File file : files) {
            // 跳过隐藏文件
            if (file.isHidden()) {
                continue;
            }

            // Entries are visited in listFiles order, which is unspecified, so results come out
            // unsorted.
            if (file.isDirectory()) {
                // 递归搜索子目录（深度优先）
                searchSubtitles(file, keyword, results, depth + 1);
            } else {
                // 检查是否是字幕文件
                String name = file.getName().toLowerCase();
                boolean isSubtitle = false;
                for (String ext : SUBTITLE_EXTENSIONS) {
                    if (name.endsWith(ext)) {
                        isSubtitle = true;
                        break;
                    }
                }

                if (!isSubtitle) {
                    continue;
                }

                // 将字幕文件名转换为小写，去除非字母数字字符
                String subtitleName = file.getName();
                // lastDot > 0 keeps a name that starts with its only dot whole instead of cutting
                // it to an empty string.
                int lastDot = subtitleName.lastIndexOf('.');
                if (lastDot > 0) {
                    subtitleName = subtitleName.substring(0, lastDot);
                }
                // Keeps ASCII letters and digits only, e.g. "My.Movie_01.srt" becomes "mymovie01";
                // a name written only in other scripts becomes empty.
                String normalizedSubtitleName = subtitleName.replaceAll("[^a-zA-Z0-9]", "").toLowerCase();

                // 检查关键词是否在字幕文件名中或字幕文件名是否包含关键词
                if (normalizedSubtitleName.contains(keyword) ||
                        (!normalizedSubtitleName.isEmpty() && keyword.contains(normalizedSubtitleName))) {
                    // Matches either way round: keyword "movie" is inside "mymovie01", and keyword
                    // "mymovie01s1" contains it. keyword is used as given, so it needs the same
                    // lowercase alphanumeric form; the isEmpty test keeps an emptied name from
                    // matching every keyword, though an empty keyword still matches every subtitle
                    // file.
                    SubtitleFileEntry result = new SubtitleFileEntry();
                    result.name = file.getName();
                    result.path = file.getAbsolutePath();
                    result.isDirectory = false;
                    results.add(result);
                }
            }
        }
    }
}
