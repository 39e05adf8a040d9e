// The app's own merged class: makes a new, empty instance on every call.
package qm;

public interface j_2 {
    /**
     * Takes no arguments; what it builds is up to the implementing class.
     */
    Object d();
}
