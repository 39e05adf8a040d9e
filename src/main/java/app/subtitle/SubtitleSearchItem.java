/*
 * One subtitle search result holding file id, name and language, and toString always prints
 * fileSize as 0.
 */
package app.subtitle;

public final class SubtitleSearchItem {

    public int fileId;
    public String fileName;
    public String language;

    public SubtitleSearchItem() {}

    @Override
    public final String toString() {
        return "OpenSubtitleSearchItem{fileId=" + fileId + ", fileName='" + fileName + "', language='" + language + "', fileSize=0}";
    }

    /**
     * Ignores its argument and builds the same empty item as the no-argument constructor.
     */
    public SubtitleSearchItem(int ignored) {}
}
