/*
 * An exception carrying an integer error code and, when built from a message, an optional JSON
 * body from which getContactHint pulls a contact value.
 */
package app.account.error;

import android.text.TextUtils;

import org.json.JSONObject;

public final class AccountException extends Exception {
    public final int errorCode;
    public JSONObject body;

    public AccountException(String str, JSONObject jSONObject, int i) {
        super(str);
        this.errorCode = i;
        this.body = jSONObject;
    }

    /**
     * Tries a non-empty "email" first, then a non-empty "phone_number"; returns null when the body
     * is null or both are missing or empty.
     */
    public final String getContactHint() {
        JSONObject jSONObject = this.body;
        if (jSONObject == null) {
            return null;
        }
        String optString = jSONObject.optString("email", (String) null);
        if (TextUtils.isEmpty(optString)) {
            optString = jSONObject.optString("phone_number", (String) null);
        }
        if (TextUtils.isEmpty(optString)) {
            return null;
        }
        return optString;
    }

    public AccountException(int i, Exception exc) {
        super(exc);
        this.errorCode = i;
    }

}
