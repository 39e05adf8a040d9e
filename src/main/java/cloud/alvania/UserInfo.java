/*
 * Converts account details between JSON and fields, turning delete_time seconds into a formatted
 * local date-time string and back.
 */
package cloud.alvania;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserInfo {
    public String deleteTime;
    public String id;
    public String nickName;
    public String packageName;
    public String status;
    public String userType;

    /**
     * Null gives null; missing string keys become empty strings.
     */
    public static UserInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        } else {
            UserInfo info = new UserInfo();
            info.id = json.optString("id");
            info.nickName = json.optString("nick_name");
            info.userType = json.optString("user_type");
            info.status = json.optString("status");
            info.packageName = json.optString("package_name");
            long deleteSeconds = json.optLong("delete_time", 0L);
            // A delete_time of 0 or absent leaves deleteTime null. The seconds are multiplied by
            // 1000 for Date and formatted with the default locale and time zone, so the text
            // depends on device settings.
            if (deleteSeconds != 0L) {
                Date date = new Date(deleteSeconds * 1000L);
                info.deleteTime = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())).format(date);
            }

            return info;
        }
    }

    public final JSONObject toJson() throws JSONException, ParseException {
        JSONObject json = new JSONObject();
        json.put("id", this.id);
        json.put("nick_name", this.nickName);
        json.put("user_type", this.userType);
        json.put("status", this.status);
        json.put("package_name", this.packageName);
        String deleteText = this.deleteTime;
        // Only a non-empty deleteTime is written back, and the text must match the pattern or
        // parse throws ParseException; dividing the milliseconds by 1000 restores whole seconds,
        // matching fromJson when the time zone is unchanged.
        if (deleteText != null && !deleteText.isEmpty()) {
            Date date = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())).parse(this.deleteTime);
            long millis;
            if (date != null) {
                millis = date.getTime();
            } else {
                millis = 0L;
            }

            json.put("delete_time", millis / 1000L);
        }

        return json;
    }
}
