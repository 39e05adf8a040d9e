/*
 * Turns a subtitle file into a list of SubtitleCue objects whose start and end are in
 * milliseconds. parse checks the file and picks parseSrt, parseVtt or parseAss from the lowercase
 * extension. Each of those opens the file with the charset from detectCharset and reads it line by
 * line as a small state machine. A cue is kept only when its end is after its start and some text
 * was collected. Invalid timings and dialogue lines are logged and skipped, a read failure keeps
 * the cues gathered so far, and every path returns a list, empty when nothing usable was found.
 */
package app.subtitle2;

import androidx.annotation.NonNull;

import app.model.SubtitleCue;
import app.log.Logger2;
import app.storage.FileLogMapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Subtitle file parser supporting SRT, VTT, and ASS/SSA formats.
 * Parses subtitle files and returns timed text cues.
 * Detects the format from the file extension.
 */
public final class SubtitleParser {

    /**
     * Shared by every parse method; an empty result is also reported through FileLogMapper with
     * this logger.
     */
    public static final Logger2 LOG = new Logger2("SubtitleParser");

    /**
     * Groups 1 to 4 are the start hours, minutes, seconds and milliseconds, and groups 5 to 8 are
     * the end. A comma separates seconds from milliseconds, and each field has a fixed digit
     * count.
     */
    public static final Pattern SRT_TIME_PATTERN = Pattern.compile(
            "(\\d{2}):(\\d{2}):(\\d{2}),(\\d{3})\\s*-->\\s*(\\d{2}):(\\d{2}):(\\d{2}),(\\d{3})"
    );

    /**
     * Same group layout as SRT_TIME_PATTERN but with a dot before the milliseconds. Hours must be
     * two digits, so a timing written as mm:ss.ttt does not match.
     */
    public static final Pattern VTT_TIME_PATTERN = Pattern.compile(
            "(\\d{2}):(\\d{2}):(\\d{2})\\.(\\d{3})\\s*-->\\s*(\\d{2}):(\\d{2}):(\\d{2})\\.(\\d{3})"
    );

    /**
     * Matches one ASS time with any number of hour digits and two-digit centiseconds.
     */
    public static final Pattern ASS_TIME_PATTERN = Pattern.compile(
            "(\\d+):(\\d{2}):(\\d{2})\\.(\\d{2})"
    );

    static {
        Pattern.compile("Dialogue:\\s*[^,]*,\\s*([^,]+),\\s*([^,]+),\\s*[^,]*,\\s*[^,]*,\\s*[^,]*,\\s*[^,]*,\\s*[^,]*,\\s*[^,]*,\\s*(.*)");
    }

    /**
     * Null and empty input come back unchanged.
     */
    public static String stripAssTags(String text) {
        if (text == null || text.isEmpty()) return text;

        // Brace override blocks are removed first, so tags inside them vanish whole, and the
        // separate removals handle backslash codes outside braces. \N and \n become line breaks
        // before the catch-all that deletes every remaining backslash, which would otherwise eat
        // them. Runs of blank lines then collapse, spaces and tabs squeeze to one, and each line
        // is trimmed. Example: "{\i1}Hi\N  there" becomes "Hi" and "there" on two lines.
        return text
                .replaceAll("\\{[^}]*\\}", "")
                .replaceAll("\\\\p\\d+", "")
                .replaceAll("\\\\N", "\n")
                .replaceAll("\\\\n", "\n")
                .replaceAll("\\\\an\\d+", "")
                .replaceAll("\\\\fs\\d+", "")
                .replaceAll("\\\\c&H[0-9A-Fa-f]+&", "")
                .replaceAll("\\\\b[01]", "")
                .replaceAll("\\\\i[01]", "")
                .replaceAll("\\\\u[01]", "")
                .replaceAll("\\\\s[01]", "")
                .replaceAll("\\\\fad\\([^)]*\\)", "")
                .replaceAll("\\\\fade\\([^)]*\\)", "")
                .replaceAll("\\\\move\\([^)]*\\)", "")
                .replaceAll("\\\\pos\\([^)]*\\)", "")
                .replaceAll("\\\\org\\([^)]*\\)", "")
                .replaceAll("\\\\clip\\([^)]*\\)", "")
                .replaceAll("\\\\t\\([^)]*\\)", "")
                .replaceAll("\\\\", "")
                .replaceAll("\\n\\s*\\n+", "\n")
                .replaceAll("[ \\t]+", " ")
                .replaceAll("(?m)^[ \\t]+|[ \\t]+$", "")
                .trim();
    }

    /**
     * Returns UTF-8 if the file can be opened and read, otherwise the platform default charset.
     *
     * @param file Subtitle file
     * @return Detected charset
     */
    public static Charset detectCharset(File file) {
        // Only the first line is read, and this InputStreamReader constructor replaces undecodable
        // bytes instead of throwing. The default charset is therefore used only when opening or
        // reading fails.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            reader.readLine();
            return StandardCharsets.UTF_8;
        } catch (Exception e) {
            return Charset.defaultCharset();
        }
    }

    /**
     * Parse subtitle file, automatically detect format.
     *
     * @param filePath Subtitle file path
     * @return List of subtitle cues
     */
    @NonNull
    public static ArrayList parse(@NonNull String filePath) {
        ArrayList cues = new ArrayList<>();
        File file = new File(filePath);

        // A missing path or a directory yields an empty list rather than an exception.
        if (!file.exists() || !file.isFile()) {
            LOG.error("Subtitle file not exists: " + filePath, null);
            return cues;
        }

        // Extension matching is case-insensitive, so "Movie.SRT" goes to parseSrt.
        String fileName = file.getName().toLowerCase();

        // Any exception escaping a format parser is logged here and turns into an empty list.
        try {
            if (fileName.endsWith(".srt")) {
                LOG.info("Parsing SRT subtitle file: " + fileName);
                return parseSrt(file);
            } else if (fileName.endsWith(".vtt")) {
                LOG.info("Parsing VTT subtitle file: " + fileName);
                return parseVtt(file);
            } else if (fileName.endsWith(".ass") || fileName.endsWith(".ssa")) {
                LOG.info("Parsing ASS/SSA subtitle file: " + fileName);
                return parseAss(file);
            } else {
                LOG.error("Unsupported subtitle format: " + fileName, null);
                return cues;
            }
        } catch (Exception e) {
            LOG.error("Exception while parsing subtitle file: " + filePath, e);
            return cues;
        }
    }

    /**
     * Parse ASS/SSA format subtitle file
     * ASS format: 1:23:45.67
     */
    @NonNull
    public static ArrayList parseAss(@NonNull File file) {
        Logger2 logger2 = LOG;
        ArrayList list = new ArrayList<>();
        Charset charset = detectCharset(file);
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset))) {
            String line;
            // True only between an "[Events]" header and the next bracketed header; Dialogue lines
            // outside that stretch are ignored.
            boolean isInEventsSection = false;

            while ((line = br.readLine()) != null) {
                line = line.trim();
                // Lines starting with ";" or "!" are comments and are skipped in every section.
                if (line.isEmpty() || line.startsWith(";") || line.startsWith("!")) {
                    continue;
                }

                if (line.startsWith("[Events]")) {
                    isInEventsSection = true;
                    continue;
                }

                if (line.startsWith("[") && !line.startsWith("[Events]")) {
                    isInEventsSection = false;
                    continue;
                }

                if (!isInEventsSection) {
                    continue;
                }

                if (line.startsWith("Dialogue:")) {
                    try {
                        // Nine is the length of "Dialogue:", so content starts at the layer field.
                        String content = line.substring(9).trim();
                        String[] parts = splitAssFields(content);

                        // The fields are Layer, Start, End, Style, Name, three margins, Effect and
                        // Text. A line with fewer than ten fields, such as one with nothing after
                        // its ninth comma, is dropped without a log. Example:
                        // "0,0:00:01.00,0:00:02.50,Default,,0,0,0,,Hi, there" gives start
                        // "0:00:01.00", end "0:00:02.50" and text "Hi, there".
                        if (parts.length >= 10) {
                            String startTimeStr = parts[1].trim();
                            String endTimeStr = parts[2].trim();
                            String text = parts[9].trim();

                            long startTime = parseAssTime(startTimeStr);
                            long endTime = parseAssTime(endTimeStr);
                            
                            // parseAssTime returns -1 on failure, so a negative value marks an
                            // unreadable time.
                            if (startTime >= 0 && endTime >= 0) {
                                text = stripAssTags(text);
                                
                                // Tags are stripped before the emptiness check, so a line holding
                                // only override codes produces no cue.
                                if (!text.isEmpty() && endTime > startTime) {
                                    list.add(new SubtitleCue(startTime, endTime, text));
                                }
                            } else {
                                logger2.error("Invalid ASS time format - start: " + startTimeStr + ", end: " + endTimeStr, (Throwable) null);
                            }
                        }
                    } catch (Exception e) {
                        // Caught per line, so one malformed dialogue line does not stop the rest
                        // of the file.
                        LOG.error("Failed to parse ASS dialogue line: " + line, e);
                    }
                }
            }
        } catch (IOException e) {
            LOG.error("Failed to parse ASS file: " + file.getAbsolutePath(), e);
        } catch (Exception e) {
            LOG.error("Unexpected exception while parsing ASS file: " + file.getAbsolutePath(), e);
        }

        if (list.isEmpty()) {
            FileLogMapper.logFileError(file, new StringBuilder("ASS file parsed but no valid subtitle items found: "), logger2, null);
        } else {
            logger2.info("ASS file parsed successfully, found " + list.size() + " subtitle items");
        }

        return list;
    }
    
    /**
     * Parse ASS time format: 1:23:45.67
     */
    public static long parseAssTime(String timeStr) {
        try {
            Matcher matcher = ASS_TIME_PATTERN.matcher(timeStr);
            // find is used rather than matches, so surrounding characters are tolerated and the
            // first time-like run counts.
            if (matcher.find()) {
                int hours = Integer.parseInt(matcher.group(1));
                int minutes = Integer.parseInt(matcher.group(2));
                int seconds = Integer.parseInt(matcher.group(3));
                int centiseconds = Integer.parseInt(matcher.group(4));
                // Centiseconds are multiplied by 10. Example: "1:23:45.67" gives 3,600,000 +
                // 1,380,000 + 45,000 + 670 = 5,025,670 ms.
                return ((long) hours * 3600000L) + ((long) minutes * 60000L) + ((long) seconds * 1000L) + ((long) centiseconds * 10L);
            }
        } catch (Exception e) {
            LOG.error("Failed to parse ASS time: " + timeStr, e);
        }
        // Reached when nothing matches or a number does not fit an int, as with a very long hour
        // field.
        return -1;
    }

    @NonNull
    public static ArrayList parseSrt(@NonNull File file) {
        Logger2 logger2 = LOG;
        ArrayList list = new ArrayList<>();
        Charset charset = detectCharset(file);
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset))) {
            String line;
            long startTime = 0;
            long endTime = 0;
            StringBuilder text = new StringBuilder();
            // True from a valid timing line until the blank line that ends the cue. Text lines
            // seen while it is false are ignored, including cue numbers before the timing line.
            boolean isParsingCue = false;

            while ((line = br.readLine()) != null) {
                line = line.trim();
                
                // A blank line closes the current cue, and a cue with no text lines is discarded.
                if (line.isEmpty()) {
                    if (isParsingCue && text.length() > 0) {
                        list.add(new SubtitleCue(startTime, endTime, text.toString().trim()));
                        text.setLength(0);
                        isParsingCue = false;
                    }
                    continue;
                }
                
                Matcher matcher = SRT_TIME_PATTERN.matcher(line);
                if (matcher.find()) {
                    startTime = parseSrtTime(matcher, true);
                    endTime = parseSrtTime(matcher, false);
                    
                    // A negative or non-increasing range drops the whole cue, and its text lines
                    // are skipped because isParsingCue is false.
                    if (startTime < 0 || endTime < 0 || endTime <= startTime) {
                        logger2.error("Invalid SRT time range: " + line, (Throwable) null);
                        isParsingCue = false;
                        continue;
                    }
                    
                    isParsingCue = true;
                    // Text gathered for an earlier cue that never met a blank line is discarded
                    // here, not saved.
                    text.setLength(0);
                } else if (isParsingCue) {
                    // Multi-line cues keep their line breaks, because each later line adds a
                    // newline before itself.
                    if (text.length() > 0) {
                        text.append("\n");
                    }
                    
                    // HTML-style tags such as <i> are removed, then brace blocks such as {\an8}.
                    String cleanText = line.replaceAll("<[^>]+>", "");
                    if (cleanText != null && !cleanText.isEmpty()) {
                        cleanText = cleanText.replaceAll("\\{[^}]*\\}", "").trim();
                    }
                    text.append(cleanText);
                }
            }
            
            // Saves the last cue when the file ends without a trailing blank line.
            if (isParsingCue && text.length() > 0) {
                list.add(new SubtitleCue(startTime, endTime, text.toString().trim()));
            }
        } catch (IOException e) {
            LOG.error("Failed to parse SRT file: " + file.getAbsolutePath(), e);
        } catch (Exception e) {
            LOG.error("Unexpected exception while parsing SRT file: " + file.getAbsolutePath(), e);
        }
        if (list.isEmpty()) {
            FileLogMapper.logFileError(file, new StringBuilder("SRT file parsed but no valid subtitle items found: "), logger2, null);
        } else {
            logger2.info("SRT file parsed successfully, found " + list.size() + " subtitle items");
        }
        return list;
    }

    /**
     * Parse SRT time string, return milliseconds
     */
    public static long parseSrtTime(Matcher matcher, boolean isStart) {
        try {
            int hours, minutes, seconds, millis;
            
            // isStart picks groups 1 to 4 for the start time and groups 5 to 8 for the end time.
            if (isStart) {
                hours = Integer.parseInt(matcher.group(1));
                minutes = Integer.parseInt(matcher.group(2));
                seconds = Integer.parseInt(matcher.group(3));
                millis = Integer.parseInt(matcher.group(4));
            } else {
                hours = Integer.parseInt(matcher.group(5));
                minutes = Integer.parseInt(matcher.group(6));
                seconds = Integer.parseInt(matcher.group(7));
                millis = Integer.parseInt(matcher.group(8));
            }
            
            // Example: "00:01:02,500" gives 60,000 + 2,000 + 500 = 62,500 ms.
            return ((long) hours * 3600000L) + ((long) minutes * 60000L) + ((long) seconds * 1000L) + (long) millis;
        } catch (Exception e) {
            LOG.error("Failed to parse SRT time", e);
            return -1;
        }
    }

    /**
     * Parse VTT format subtitle file
     */
    @NonNull
    public static ArrayList parseVtt(@NonNull File file) {
        Logger2 logger2 = LOG;
        ArrayList list = new ArrayList<>();
        Charset charset = detectCharset(file);
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset))) {
            String line;
            long startTime = 0;
            long endTime = 0;
            StringBuilder text = new StringBuilder();
            boolean isParsingCue = false;
            // While true, the WEBVTT line, blank lines, NOTE lines and any other line without
            // "-->" are skipped. The first line containing "-->" ends the header and is then
            // handled as a timing line.
            boolean isHeader = true;

            while ((line = br.readLine()) != null) {
                line = line.trim();

                if (isHeader) {
                    if (line.startsWith("WEBVTT") || line.isEmpty() || line.startsWith("NOTE")) {
                        continue;
                    }
                    
                    if (line.contains("-->")) {
                        isHeader = false;
                    } else {
                        continue;
                    }
                }

                // After the header, blank lines are handled as in parseSrt.
                if (line.isEmpty()) {
                    if (isParsingCue && text.length() > 0) {
                        list.add(new SubtitleCue(startTime, endTime, text.toString().trim()));
                        text.setLength(0);
                        isParsingCue = false;
                    }
                    continue;
                }

                Matcher matcher = VTT_TIME_PATTERN.matcher(line);
                if (matcher.find()) {
                    startTime = parseVttTime(matcher, true);
                    endTime = parseVttTime(matcher, false);
                    
                    // Same rejection rule as parseSrt: the end must be after the start.
                    if (startTime < 0 || endTime < 0 || endTime <= startTime) {
                        logger2.error("Invalid VTT time range: " + line, (Throwable) null);
                        isParsingCue = false;
                        continue;
                    }
                    
                    isParsingCue = true;
                    text.setLength(0);
                } else if (isParsingCue) {
                    // Tags are removed, and a line left empty by that is dropped.
                    String cleanText = line.replaceAll("<[^>]+>", "");
                    if (!cleanText.trim().isEmpty()) {
                        if (text.length() > 0) {
                            text.append("\n");
                        }
                        text.append(cleanText);
                    }
                }
            }

            // Saves a final cue left open at the end of the file.
            if (isParsingCue && text.length() > 0) {
                list.add(new SubtitleCue(startTime, endTime, text.toString().trim()));
            }
        } catch (IOException e) {
            LOG.error("Failed to parse VTT file: " + file.getAbsolutePath(), e);
        } catch (Exception e) {
            LOG.error("Unexpected exception while parsing VTT file: " + file.getAbsolutePath(), e);
        }
        if (list.isEmpty()) {
            FileLogMapper.logFileError(file, new StringBuilder("VTT file parsed but no valid subtitle items found: "), logger2, null);
        } else {
            logger2.info("VTT file parsed successfully, found " + list.size() + " subtitle items");
        }
        return list;
    }

    /**
     * Parse VTT time string, return milliseconds
     */
    public static long parseVttTime(Matcher matcher, boolean isStart) {
        try {
            int hours, minutes, seconds, millis;
            
            if (isStart) {
                hours = Integer.parseInt(matcher.group(1));
                minutes = Integer.parseInt(matcher.group(2));
                seconds = Integer.parseInt(matcher.group(3));
                millis = Integer.parseInt(matcher.group(4));
            } else {
                hours = Integer.parseInt(matcher.group(5));
                minutes = Integer.parseInt(matcher.group(6));
                seconds = Integer.parseInt(matcher.group(7));
                millis = Integer.parseInt(matcher.group(8));
            }
            
            // Example: "00:00:05.250" gives 5,000 + 250 = 5,250 ms.
            return ((long) hours * 3600000L) + ((long) minutes * 60000L) + ((long) seconds * 1000L) + (long) millis;
        } catch (Exception e) {
            LOG.error("Failed to parse VTT time", e);
            return -1;
        }
    }

    /**
     * Splits a Dialogue body on its first nine commas. The field at index 9 takes everything after
     * the ninth comma, commas included, so subtitle text containing commas stays whole.
     */
    public static String[] splitAssFields(String line) {
        ArrayList fields = new ArrayList<>();
        int commaCount = 0;
        int start = 0;
        
        for (int i = 0; i < line.length(); i++) {
            if (line.charAt(i) == ',') {
                // At the tenth comma, the rest of the line after the ninth comma is taken as one
                // field and the scan stops.
                if (commaCount >= 9) {
                    fields.add(line.substring(start));
                    break;
                }
                fields.add(line.substring(start, i));
                start = i + 1;
                commaCount++;
            }
        }
        
        // Adds the text after the last comma consumed. An empty remainder adds nothing, which
        // leaves a line ending in its ninth comma with only nine fields.
        if (commaCount < 10 && start < line.length()) {
            fields.add(line.substring(start));
        }
        
        return (String[]) fields.toArray(new String[0]);
    }
}
