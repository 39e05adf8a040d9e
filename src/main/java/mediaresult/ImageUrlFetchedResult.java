/*
 * Plain public fields with no logic; imageUrls stays null until a caller sets it.
 */
package mediaresult;

import java.util.List;

/**
 * The images the detector found on a page.
 */
public final class ImageUrlFetchedResult {
    public String url;
    public String name;
    public List<String> imageUrls;
}
