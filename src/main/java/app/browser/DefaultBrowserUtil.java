/*
 * Stateless static helpers for the main screens. Locale codes pass through toLocale before they
 * are named for display. The browser checks either resolve the current system default or request
 * it, and requestSetAsDefault hands its intent to a launcher the caller supplies, so the result
 * goes back to the caller. The text helpers set or clear a shader on a TextView's paint, or build
 * coloured spans.
 */
package app.browser;

import android.app.role.RoleManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.log.MainThreadPoster;

import java.net.URISyntaxException;
import java.util.Locale;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * Helpers of the main screens: the default browser role, languages, list display and sort names,
 * dialogs and coloured text.
 */
public final class DefaultBrowserUtil {

    /**
     * "zh_TW" gives the locale zh-TW, "de" the locale de.
     */
    public static Locale toLocale(String code) {
        // Splits on underscores; any third part is ignored.
        String[] parts = code.split("_");
        if (parts.length > 1) {
            return new Locale(parts[0], parts[1]);
        }
        return new Locale(code);
    }

    /**
     * The language's own name for itself; null stands for the system language.
     */
    public static String getLanguageDisplayName(String code) {
        if (code == null) {
            // Read from the application context held by MainThreadPoster, so no activity is
            // needed.
            return MainThreadPoster.application.getString(R.string.follow_system);
        }
        Locale locale = toLocale(code);
        // Names the language in that language itself, so "de" gives "Deutsch" and not the name in
        // the device's language.
        String name = locale.getDisplayName(locale);
        if (TextUtils.isEmpty(name)) {
            return code;
        }
        // Capitalizes only the first character, under the language's own rules, so "français"
        // becomes "Français".
        return name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }

    public static boolean isDefaultBrowser(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // When no default browser has been chosen, resolveActivity returns the system chooser,
        // whose package is different, so the result is false.
        return info != null && info.activityInfo != null && context.getPackageName().equals(info.activityInfo.packageName);
    }

    /**
     * Asks the system to make this app the default browser: the browser role where the system
     * has it, else the default apps settings. Throws ActivityNotFoundException when neither
     * screen exists.
     */
    public static void requestSetAsDefault(FragmentActivity activity, ActivityResultLauncher<Intent> launcher) {
        // RoleManager exists only from API 29, so older systems always go to the settings screen.
        if (Build.VERSION.SDK_INT >= 29) {
            RoleManager roleManager = activity.getSystemService(RoleManager.class);
            // When the role is unavailable or already held, the settings screen opens instead of
            // the role request.
            if (roleManager != null && roleManager.isRoleAvailable(RoleManager.ROLE_BROWSER)
                    && !roleManager.isRoleHeld(RoleManager.ROLE_BROWSER)) {
                launcher.launch(roleManager.createRequestRoleIntent(RoleManager.ROLE_BROWSER));
                return;
            }
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS);
        // Checked before launching, so a missing settings screen surfaces as the documented
        // exception and not as a failure inside the launcher.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            throw new ActivityNotFoundException("No default apps settings");
        }
        launcher.launch(intent);
    }

    /**
     * Dismisses the dialog fragment shown under the tag, if there is one.
     */
    public static void dismissDialog(FragmentActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // dismissAllowingStateLoss does not throw after the activity has saved its state; a
        // fragment that is missing or is not a dialog is left alone.
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    /**
     * Paints the text with a horizontal gradient of the colours, at the given positions.
     */
    public static void applyGradient(TextView textView, int[] colors, float[] positions) {
        // The width comes from the current text, so call this after the text is set; text set
        // later keeps the old gradient width.
        float width = textView.getPaint().measureText(textView.getText().toString());
        // The gradient ends at the text size vertically, so it runs slightly diagonal; colors and
        // positions must have equal lengths, or positions can be null for even spacing.
        Shader shader = new LinearGradient(0, 0, width, textView.getTextSize(), colors, positions, Shader.TileMode.CLAMP);
        // The shader stays on the view's paint until invalidateTextGradient clears it.
        textView.getPaint().setShader(shader);
        textView.invalidate();
    }

    /** Takes a gradient set by applyGradient off the text again. */
    public static void invalidateTextGradient(TextView textView) {
        textView.getPaint().setShader(null);
        textView.invalidate();
    }

    public static void setGradientTextColor(TextView textView, int[] colors, float[] positions) {
        applyGradient(textView, colors, positions);
    }

    /**
     * The text in the colour; parts between "[" and "]" (the brackets dropped) or, with no
     * brackets, the whole text.
     */
    public static CharSequence colorizeText(Context context, int colorResId, String text) {
        int color = context.getColor(colorResId);
        // Only the first "[" and the first "]" after it count; any later pair keeps its brackets
        // and is not coloured.
        int start = text.indexOf('[');
        int end = text.indexOf(']', start + 1);
        // With no "[", or no "]" after it, the whole text is coloured.
        if (start < 0 || end < 0) {
            SpannableString whole = new SpannableString(text);
            whole.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return whole;
        }
        // For example, "a[bc]d" has start 1 and end 4 and gives "abcd".
        String plain = text.substring(0, start) + text.substring(start + 1, end) + text.substring(end + 1);
        SpannableString spannable = new SpannableString(plain);
        // The span runs from start to end - 1 because removing "[" shifts the inner text left by
        // one; in the example it covers 1 to 3, which is "bc".
        spannable.setSpan(new ForegroundColorSpan(color), start, end - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Display mode 1 is a list, 2 a grid and any other a grid of large items.
     */
    public static int getDisplayModeIcon(int displayMode) {
        // Any value other than 1 or 2, 0 included, gives the large-item icon.
        switch (displayMode) {
            case 1:
                return R.drawable.ic_vector_display_mode_list;
            case 2:
                return R.drawable.ic_vector_display_mode_grid;
            default:
                return R.drawable.ic_vector_display_mode_large;
        }
    }

    /**
     * Sort types: 1 and 2 by date, 3 and 4 by name, 5 and 6 by size.
     */
    public static String getSortTypeName(int sortType, Context context) {
        // Values outside 1 to 6, 0 included, also read as size.
        switch (sortType) {
            case 1:
            case 2:
                return context.getString(R.string.sort_by_date);
            case 3:
            case 4:
                return context.getString(R.string.sort_by_name);
            default:
                return context.getString(R.string.sort_by_size);
        }
    }

    /** The label of a sort choice, in the order of MediaThumbs.getSortOrder (0 to 5). */
    public static String getChoiceText(int choice, Context context) {
        // Choices out of range, negative ones included, fall to the smallest-size label.
        switch (choice) {
            case 0:
                return context.getString(R.string.sort_choice_date_newest);
            case 1:
                return context.getString(R.string.sort_choice_date_oldest);
            case 2:
                return context.getString(R.string.sort_choice_name_az);
            case 3:
                return context.getString(R.string.sort_choice_name_za);
            case 4:
                return context.getString(R.string.sort_choice_size_largest);
            default:
                return context.getString(R.string.sort_choice_size_smallest);
        }
    }

    public static String getSortName(int sortType, Context context) {
        return getSortTypeName(sortType, context);
    }

    /**
     * How many items of a file type a page shows before more can be loaded: a grid of pictures
     * or videos (types 1 and 2) shows more than a list of other files.
     */
    public static int getItemThreshold(int fileType) {
        // For example, type 1 gives 60 and type 3 gives 30.
        return fileType == 1 || fileType == 2 ? 60 : 30;
    }

    /**
     * The intent a link stands for: an intent: URL is parsed as an intent, any other URL is viewed;
     * null when the URL cannot be parsed.
     */
    public static Intent getUrlIntent(String url) {
        try {
            // The prefix check is case-sensitive, so "INTENT:" is treated as an ordinary URL.
            if (url.startsWith("intent:")) {
                return Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            }
            // Uri.parse does not throw, so only the intent: branch can lead to null.
            return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } catch (URISyntaxException e) {
            return null;
        }
    }
}
