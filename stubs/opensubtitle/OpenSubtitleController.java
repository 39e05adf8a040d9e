// Stand-in for the online subtitle search service: its server can't be had, so search and download work on a local
// folder of subtitle files: system property "opensubtitle.local.dir", else filesDir/subtitle-search.
package opensubtitle;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.log.MainThreadPoster;
import app.startup.ConfigItemA;
import app.subtitle.SubtitleSearchItem;
import subtitle.SubtitleLink;

public final class OpenSubtitleController {
    private static final String DIR_PROPERTY = "opensubtitle.local.dir";

    private final ConfigItemA config;
    // Files found by earlier searches, by the fileId their result items carry.
    private final Map<Integer, File> foundFiles = new HashMap<>();
    /**
     * Ids count up from 1 over all searches and foundFiles is never cleared, so a file found twice
     * gets two ids, whereas the online service gives each file one fixed id.
     */
    private int nextFileId = 1;

    public OpenSubtitleController(ConfigItemA config) {
        this.config = config;
    }

    /** The folder searched: the system property, else "subtitle-search" under the app's files dir. */
    private File getFolder() {
        String dir = System.getProperty(DIR_PROPERTY);
        if (dir != null && !dir.isEmpty()) {
            return new File(dir);
        }
        Context context = MainThreadPoster.application;
        return context == null ? null : new File(context.getFilesDir(), "subtitle-search");
    }

    /**
     * Lists the .srt/.ass/.vtt files of the folder whose name holds every word of the query; the language is
     * the name's last part before the extension ("movie.en.srt" is "en"). A file in another language than
     * lang is left out. The folder holds no kind of title, so type filters nothing.
     */
    public ArrayList<SubtitleSearchItem> search(String query, String lang, String type) {
        ArrayList<SubtitleSearchItem> results = new ArrayList<>();
        File folder = getFolder();
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return results;
        }
        String[] words = query == null ? new String[0] : query.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+");
        for (File file : files) {
            String name = file.getName();
            String lower = name.toLowerCase(Locale.ROOT);
            if (!file.isFile() || !(lower.endsWith(".srt") || lower.endsWith(".ass") || lower.endsWith(".vtt"))) {
                continue;
            }
            boolean matches = true;
            for (String word : words) {
                if (!word.isEmpty() && !lower.contains(word)) {
                    matches = false;
                    break;
                }
            }
            String language = languageOf(name);
            if (!matches || (lang != null && !lang.isEmpty() && language != null && !language.equalsIgnoreCase(lang))) {
                continue;
            }
            SubtitleSearchItem item = new SubtitleSearchItem();
            synchronized (foundFiles) {
                item.fileId = nextFileId++;
                foundFiles.put(item.fileId, file);
            }
            item.fileName = name;
            item.language = language;
            results.add(item);
        }
        return results;
    }

    /** The link of a file an earlier search found, or null for an unknown id or a file gone since. */
    public SubtitleLink getDownloadLink(int fileId) {
        File file;
        synchronized (foundFiles) {
            file = foundFiles.get(fileId);
        }
        if (file == null || !file.isFile()) {
            return null;
        }
        // A file URI of the local copy, where the online service's download call gives a temporary
        // download URL.
        return new SubtitleLink(file.toURI().toString());
    }

    /** "movie.en.srt" gives "en", "movie.pt-BR.srt" "pt-BR"; a name without such a part gives null. */
    private static String languageOf(String name) {
        String base = name.substring(0, name.lastIndexOf('.'));
        int dot = base.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        String part = base.substring(dot + 1);
        return part.matches("[A-Za-z]{2,3}([-_][A-Za-z]{2,4})?") ? part : null;
    }
}
