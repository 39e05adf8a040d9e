/*
 * Holds a token string with the fixed prefix UnityScar prepended to the given value.
 */
package app.token;

public final class UnityToken {

    public final String token;

    public UnityToken(String token) {
        this.token = "UnityScar" + token;
    }
}
