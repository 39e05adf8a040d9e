/*
 * Holds one layout resource id, fixed when it is built and read directly through the public field.
 */
package ads5;

/**
 * The layout a native ad is rendered into.
 */
public final class NativeTemplate {

    public final int layoutRes;

    public NativeTemplate(int layoutRes) {
        this.layoutRes = layoutRes;
    }
}
