/*
 * Tests the subtitle parser on files written to a temporary folder: SRT cue times in milliseconds,
 * ASS dialogue filtering and tag stripping, and an empty result for unsupported or missing files.
 */
package app.subtitle2;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.model.SubtitleCue;

public class SubtitleParserTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The file is written as UTF-8 inside the rule's folder, which the rule deletes after each
     * test. Its path is returned.
     */
    private String write(String name, String text) throws Exception {
        File file = tmp.newFile(name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    /** The player shows a downloaded .srt subtitle: each cue with its times in milliseconds. */
    @Test
    public void srtCuesCarryTheirTimesAndText() throws Exception {
        // The upper-case ".SRT" name shows that the extension is matched regardless of case.
        List<?> cues = SubtitleParser.parse(write("Movie.SRT",
                "1\n00:00:01,500 --> 00:00:03,000\nHello\n\n2\n01:02:03,004 --> 01:02:04,000\nSecond line\n"));
        assertEquals(2, cues.size());
        SubtitleCue second = (SubtitleCue) cues.get(1);
        // 01:02:03,004 is 3600000 + 120000 + 3000 + 4, which gives 3723004 ms.
        assertEquals(3723004L, second.startTime);
        // 01:02:04,000 works out the same way to 3724000 ms.
        assertEquals(3724000L, second.endTime);
        assertEquals("Second line", second.text);
    }

    /** ASS dialogue lines outside [Events], empty after tags, or of zero length are dropped. */
    @Test
    public void assKeepsOnlyTimedDialogueOfTheEventsSection() throws Exception {
        List<?> cues = SubtitleParser.parse(write("a.ass",
                "[Script Info]\nDialogue: 0,0:00:01.00,0:00:02.00,D,,0,0,0,,outside\n"
                        + "[Events]\n"
                        + "Dialogue: 0,0:00:01.00,0:00:02.50,D,,0,0,0,,{\\b1}Hi\\Nthere\n"
                        + "Dialogue: 0,0:00:03.00,0:00:03.00,D,,0,0,0,,zero length\n"
                        + "Dialogue: 0,0:00:04.00,0:00:05.00,D,,0,0,0,,{\\pos(1,2)}\n"));
        // Of the four lines, the one before [Events], the zero-length one (3.00 to 3.00) and the
        // one left empty after removing its tag are dropped.
        assertEquals(1, cues.size());
        SubtitleCue cue = (SubtitleCue) cues.get(0);
        assertEquals(1000L, cue.startTime);
        assertEquals(2500L, cue.endTime);
        // The {\b1} tag is removed and \N becomes a real line break.
        assertEquals("Hi\nthere", cue.text);
    }

    /** An unknown extension or a missing file gives no cues, not an error. */
    @Test
    public void unsupportedOrMissingFileGivesNoCues() throws Exception {
        // The text is valid SRT timing, yet the .txt extension alone gives no cues.
        assertEquals(0, SubtitleParser.parse(write("a.txt", "00:00:01,000 --> 00:00:02,000\nx\n")).size());
        // The file is never created, and parse returns an empty list rather than throwing.
        assertEquals(0, SubtitleParser.parse(new File(tmp.getRoot(), "none.srt").getPath()).size());
    }
}
