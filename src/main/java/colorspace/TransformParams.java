/*
 * Stores seven doubles for one curve exactly as given. Nothing checks their range or order, so a
 * zero or negative exponent or slope is accepted here.
 */
package colorspace;

/**
 * The parameters of a piecewise transfer curve: a power segment at or above threshold and a
 * linear segment below it.
 */
public final class TransformParams {
    public final double scale;
    public final double offset;
    public final double slope;
    public final double threshold;
    public final double shift;
    public final double linearOffset;
    public final double exponent;

    /**
     * All seven parameters are doubles, so swapping two of them still compiles and goes unnoticed.
     */
    public TransformParams(double scale, double offset, double slope, double threshold, double shift,
            double linearOffset, double exponent) {
        this.scale = scale;
        this.offset = offset;
        this.slope = slope;
        this.threshold = threshold;
        this.shift = shift;
        this.linearOffset = linearOffset;
        this.exponent = exponent;
    }
}
