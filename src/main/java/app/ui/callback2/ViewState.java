/*
 * Lists eleven view states, each holding an int code equal to its position, from 0 to 10.
 */
package app.ui.callback2;

public enum ViewState {
    LOADING(0),
    OPEN(1),
    CREATE(2),
    DELETE(3),
    DOWNLOAD(4),
    MOVE(5),
    FETCH(6),
    RENAME(7),
    DETAIL(8),
    LICENSE(9),
    LOGIN(10);

    /**
     * The code comes from the constructor argument rather than ordinal(), so reordering the
     * constants would not change any code.
     */
    public final int code;

    ViewState(int code) {
        this.code = code;
    }
}
