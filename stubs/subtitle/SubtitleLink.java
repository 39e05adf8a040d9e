// Stand-in for the online subtitle search service: the download link of one found file (a file: URI).
package subtitle;

public final class SubtitleLink {
    public final String url;

    public SubtitleLink(String url) {
        this.url = url;
    }
}
