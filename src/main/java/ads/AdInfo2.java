/*
 * Immutable holder for one ad's type, link, text, image link and optional position, each field set
 * once by the constructor.
 */
package ads;

public final class AdInfo2 {
    public final String type;
    public final String url;
    public final String text;
    public final String imageUrl;
    public final Integer position;

    public AdInfo2(String type, String url, String text, String imageUrl, Integer position) {
        this.type = type;
        this.url = url;
        this.text = text;
        this.imageUrl = imageUrl;
        this.position = position;
    }
}
