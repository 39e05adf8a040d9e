/*
 * A plain data holder with public fields; its two checks derive state from the nickname and the
 * token alone.
 */
package app.deviceinfo;

/**
 * The signed-in cloud account: who it is, how it signed in and its session token.
 */
public class CloudAccount {
    public String id;
    public String nickname;
    public String email;
    public String phone;
    public int registerType;
    public String recoveryEmail;
    public String packageName;
    public boolean status;
    public String token;
    public boolean oauthLogin;
    public String oauthProvider;
    public String oauthUserEmail;

    /**
     * True when the account has a nickname to show in place of its email.
     */
    public boolean hasDisplayName() {
        return nickname != null && !nickname.isEmpty();
    }

    public boolean isLoggedIn() {
        // Only the token counts: an account with a token but status false still reports logged in.
        return token != null;
    }
}
