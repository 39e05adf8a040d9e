package app.task;

import com.ironsource.jb_2;

import app.log.Logger2;

import app.util.FileUtils;

import adapters.MessageLog;

import mediainfo.MediaInfoAnalyzer;

import playback.SourcePeriod;

public final class MediaInfoTask implements Runnable {
    public final int i;
    /**
     * Cast per branch: qa_2 for code 0, jb_2 for code 1, SourcePeriod for code 2, and a file path
     * String otherwise.
     */
    public final Object target;
    // Always runs the media analysis branch
    public MediaInfoTask(int i, String target) {
        this.i = 3;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (i) {
            case 0:
                com.inmobi.media.qa_2.a((com.inmobi.media.qa_2) this.target);
                return;
            case 1:
                jb_2.f((jb_2) this.target);
                return;
            case 2:
                ((SourcePeriod) this.target).checkPrepared();
                return;
            default:
                Logger2 log = MediaInfoAnalyzer.LOG;
                String filePath = (String) target;
                // Null and empty paths end the task after one debug line, before any file access.
                if (filePath == null || filePath.isEmpty()) {
                    log.debug("analyzeMediaInfo: filePath is null or empty");
                    return;
                }

                // Check if it's an online URL
                if (filePath.startsWith("http://") || filePath.startsWith("https://")) {
                    // Remote URLs are logged and skipped, because only local files are opened
                    // below.
                    log.debug("analyzeMediaInfo: Online URL, skip local analysis - " + filePath);
                    return;
                }

                // Handle file:// prefix
                if (filePath.startsWith("file://")) {
                    filePath = filePath.substring(7);
                }

                // Check if file exists
                if (!FileUtils.exists(filePath)) {
                    // A missing file stops the task here, so neither the header read nor the
                    // extractor sees it.
                    MessageLog.logWithSuffix("analyzeMediaInfo: file not exists - ", filePath, log);
                    return;
                }

                MessageLog.logWithSuffix("analyzeMediaInfo: analyzing file - ", filePath, log);

                // Detect container format by file header
                String detectedContainer = null;
                try {
                    java.io.FileInputStream fis = new java.io.FileInputStream(filePath);
                    byte[] header = new byte[12];
                    // A single read call may return fewer than 12 bytes; an empty file returns -1,
                    // so no container is detected.
                    int bytesRead = fis.read(header);
                    fis.close();

                    // Each test only inspects bytes that were actually read: with 4 to 7 bytes,
                    // only the TS, MKV and FLV tests can match.
                    if (bytesRead >= 4) {
                        // TS: sync byte 0x47 at offset 0
                        if (header[0] == 0x47) {
                            // Order matters: a file whose first byte is 0x47 is labelled TS before
                            // any later test is tried.
                            detectedContainer = "video/mp2t";
                        }
                        // MP4: 'ftyp' at offset 4
                        else if (bytesRead >= 8 && "ftyp".equals(new String(header, 4, 4))) {
                            detectedContainer = "video/mp4";
                        }
                        // AVI: 'RIFF' at 0-3, 'AVI ' at 8-11
                        else if (bytesRead >= 12 && "RIFF".equals(new String(header, 0, 4)) && "AVI ".equals(new String(header, 8, 4))) {
                            detectedContainer = "video/avi";
                        }
                        // MKV: EBML header 0x1A 0x45 0xDF 0xA3
                        else if (header[0] == 0x1A && header[1] == 0x45 && header[2] == (byte) 0xDF && header[3] == (byte) 0xA3) {
                            detectedContainer = "video/x-matroska";
                        }
                        // FLV: 'FLV' at offset 0
                        else if ("FLV".equals(new String(header, 0, 3))) {
                            detectedContainer = "video/x-flv";
                        }
                    }
                } catch (Exception e) {
                    // A failure here only leaves detectedContainer null; the extractor pass below
                    // still runs.
                    log.error("detectContainerFormat: error - " + e.getMessage(), null);
                }

                // Logs null when no signature matched.
                MessageLog.logWithSuffix("analyzeMediaInfo: containerFormat=", detectedContainer, log);

                // Use MediaExtractor to detect codecs
                android.media.MediaExtractor extractor = null;
                try {
                    extractor = new android.media.MediaExtractor();
                    // setDataSource throws for unreadable or unsupported files, and the catch
                    // below logs that error.
                    extractor.setDataSource(filePath);

                    for (int i = 0; i < extractor.getTrackCount(); i++) {
                        android.media.MediaFormat format = extractor.getTrackFormat(i);
                        String mime = format.getString(android.media.MediaFormat.KEY_MIME);
                        log.debug("analyzeMediaInfo: track " + i + " mime=" + mime);

                        // HEVC check
                        if (mime != null && (mime.toLowerCase().contains("hevc") || mime.toLowerCase().contains("dolby-vision"))) {
                            // Each HEVC or Dolby Vision track adds its own error line, matched as
                            // a case-insensitive substring of the track MIME type.
                            log.error("analyzeMediaInfo: HEVC/H.265 codec detected - browser may not support", null);
                        }
                    }

                    // Container format incompatibility warning
                    if (detectedContainer != null) {
                        // video/mp4 matches none of the tests below, so MP4 files produce no
                        // container warning.
                        String containerLower = detectedContainer.toLowerCase();
                        if (containerLower.contains("mp2t") || containerLower.contains("mpeg-ts")) {
                            log.error("analyzeMediaInfo: MPEG-TS container detected - browser may not support", null);
                        } else if (containerLower.contains("matroska") || containerLower.contains("mkv")) {
                            log.error("analyzeMediaInfo: MKV container detected - browser may not support", null);
                        } else if (containerLower.contains("avi")) {
                            log.error("analyzeMediaInfo: AVI container detected - browser may not support", null);
                        } else if (containerLower.contains("flv")) {
                            log.error("analyzeMediaInfo: FLV container detected - browser may not support", null);
                        } else if (containerLower.contains("wmv")) {
                            log.error("analyzeMediaInfo: WMV container detected - browser may not support", null);
                        }
                    }
                } catch (Exception e) {
                    // Extractor errors are only logged, and the finally block still releases the
                    // extractor.
                    log.error("analyzeMediaInfo: error - " + e.getMessage(), null);
                } finally {
                    // extractor stays null only if the MediaExtractor constructor itself threw.
                    if (extractor != null) {
                        extractor.release();
                    }
                }
                return;
        }
    }

    /**
     * General constructor, used for codes 0 to 2 or any explicit code.
     */
    public MediaInfoTask(Object target, int i) {
        this.i = i;
        this.target = target;
    }
}
