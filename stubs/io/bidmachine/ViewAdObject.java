// Stand-in for the BidMachine SDK: ViewAdObject, a loaded ad object with its request and measured size.
package io.bidmachine;

/**
 * Keeps a loaded ad's request plus a settable width, height and width measure mode, which defaults
 * to Exactly.
 */
public class ViewAdObject<T> {
    private final AdRequest adRequest;
    private int width;
    private int height;
    private MeasureMode widthMeasureMode = MeasureMode.Exactly;

    public ViewAdObject(ContextProvider contextProvider, AdProcessCallback callback, AdRequest adRequest,
            Object networkConfigParams, T unifiedAd) {
        this.adRequest = adRequest;
    }

    public AdRequest getAdRequest() {
        return adRequest;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidthMeasureMode(MeasureMode widthMeasureMode) {
        this.widthMeasureMode = widthMeasureMode;
    }

    public enum MeasureMode {
        Exactly,
        Match
    }
}
