/*
 * Shows one page of step-by-step instructions chosen by two values, appType and secondTabIndex,
 * which onCreate reads from the fragment arguments. onCreateView uses them to pick one of eight
 * layouts, and onViewCreated then fills that layout's text views with formatted strings. Most step
 * lines go through setTipText so they are colored with the primary color. Both methods switch on
 * the same v_2.a(appType) result, so each layout they pick must contain tv_message,
 * tv_message_one, tv_message_two and tv_message_three.
 */
package app.download.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.datastore.preferences.protobuf.v_2;
import androidx.fragment.app.Fragment;

import app.browser.DefaultBrowserUtil;
import links.AppTypeMapper;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class TipsFragment extends Fragment {

    /**
     * Zero means no type yet: onCreate fills it from the arguments only while it is 0, and
     * onViewCreated leaves the text untouched while it is 0.
     */
    public int appType;
    /**
     * 0 selects the copy-link layout and steps; any other value selects the share variant.
     */
    public int secondTabIndex;

    /**
     * Colors tipText through DefaultBrowserUtil with R.color.primary_color and shows the resulting
     * Spanned in the view with resId. It calls requireView, so it only works once onCreateView has
     * returned a view; before that requireView throws IllegalStateException.
     */
    public final void setTipText(Context context, int resId, String tipText) {
        Spanned spanned = (Spanned) DefaultBrowserUtil.colorizeText(
                context,
                R.color.primary_color, tipText);
        View view = requireView().findViewById(resId);
        // instanceof is false for null, so an id that is missing from the layout, or a view of
        // another type, is skipped quietly here, unlike the direct casts in onViewCreated.
        if (view instanceof AppCompatTextView) {
            ((AppCompatTextView) view).setText(spanned);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields keep their current values.
        if (getArguments() != null) {
            // A non-zero appType set on the field before onCreate wins over the "app_type"
            // argument; a missing key passes 0 to AppTypeMapper.fromIntValue.
            if(appType == 0) {
                appType = AppTypeMapper.fromIntValue(getArguments().getInt("app_type", 0));
            }
            // Always overwritten when arguments exist; a missing key yields 0, which selects the
            // copy-link variant.
            secondTabIndex = getArguments().getInt("second_tab_index");
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int resId = 0;
        // Each of the four results picks a copy-link layout when secondTabIndex is 0 and a share
        // layout for any other value; for example, result 2 with secondTabIndex 1 inflates
        // fragment_tips_twitter_share.
        switch (v_2.a(appType)) {
            case 0: // Facebook
                if (secondTabIndex == 0) {
                    resId = R.layout.fragment_tips_facebook_copy_link;
                } else {
                    resId = R.layout.fragment_tips_facebook_share;
                }
                break;
            case 1: // Instagram
                if (secondTabIndex == 0) {
                    resId = R.layout.fragment_tips_instagram_copy_link;
                } else {
                    resId = R.layout.fragment_tips_instagram_share;
                }
                break;
            case 2: // Twitter
                if (secondTabIndex == 0) {
                    resId = R.layout.fragment_tips_twitter_copy_link;
                } else {
                    resId = R.layout.fragment_tips_twitter_share;
                }
                break;
            case 3: // TikTok
                if (secondTabIndex == 0) {
                    resId = R.layout.fragment_tips_tiktok_copy_link;
                } else {
                    resId = R.layout.fragment_tips_tiktok_share;
                }
                break;
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; the container only supplies layout parameters.
        return inflater.inflate(resId, container, false);
    }

    /**
     * The suppression silences lint's format-argument check for the nested getString calls below.
     */
    @SuppressLint("StringFormatInvalid")
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With appType still 0 the inflated layout keeps its static text.
        if (appType != 0) {
            switch (v_2.a(appType)) {
                case 0: // Facebook
                    if (secondTabIndex == 0) {
                        // In each copy-link variant, steps one and two are colored through
                        // setTipText, while step three and the tv_message header are set as plain
                        // text. Here the text of R.string.the_more_icon is the format argument of
                        // download_facebook_tips_step_one.
                        setTipText(
                                requireContext(),
                                R.id.tv_message_one,
                                getString(R.string.download_facebook_tips_step_one, getString(R.string.the_more_icon))
                        );
                        // The two direct casts after this call throw ClassCastException if the
                        // layout holds another view type at those ids. tv_message names the app by
                        // formatting app_link_detected with R.string.facebook.
                        setTipText(
                                requireContext(),
                                R.id.tv_message_two,
                                getString(R.string.download_tiktok_tips_step_three, getString(R.string.copy_link))
                        );
                        ((AppCompatTextView) requireView().findViewById(R.id.tv_message_three)).setText(
                                getString(R.string.download_tiktok_tips_step_four, getString(com.ironsource.adqualitysdk.sdk.R.string.app_name))
                        );

                        ((AppCompatTextView) requireView().findViewById(R.id.tv_message)).setText(
                                getString(R.string.app_link_detected, getString(R.string.facebook))
                        );

                    } else {
                        // In each share variant, all three steps go through setTipText and only
                        // the header is set as plain text.
                        setTipText(
                                requireContext(),
                                R.id.tv_message_one,
                                getString(R.string.download_facebook_tips_share_step_one, getString(R.string.the_share_icon))
                        );
                        setTipText(
                                requireContext(),
                                R.id.tv_message_two,
                                getString(R.string.tap_the_more_icon, getString(R.string.the_more_icon))
                        );
                        // Step three formats tap_app_icon with the app_name string from the ad
                        // SDK's R class.
                        setTipText(
                                requireContext(),
                                R.id.tv_message_three,
                                getString(R.string.tap_app_icon, getString(com.ironsource.adqualitysdk.sdk.R.string.app_name))
                        );
                        ((AppCompatTextView) requireView().findViewById(R.id.tv_message)).setText(
                                getString(R.string.app_link_detected, getString(R.string.facebook))
                        );
                    }
                    break;
                case 1: // Instagram
                    if (secondTabIndex == 0) {
                        // The Instagram copy-link steps follow the same pattern, with
                        // R.string.link as the argument of step two.
                        setTipText(
                                requireContext(),
                                R.id.tv_message_one,
                                getString(R.string.download_instagram_tips_step_one, getString(R.string.the_more_icon))
                        );
                        setTipText(
                                requireContext(),
                                R.id.tv_message_two,
                                getString(R.string.download_instagram_tips_step_two, getString(R.string.link))
                        );
                        ((AppCompatTextView) requireView().findViewById(R.id.tv_message_three)).setText(
                                getString(R.string.download_tiktok_tips_step_four, getString(com.ironsource.adqualitysdk.sdk.R.string.app_name))
                        );

                        ((AppCompatTextView) requireView().findViewById(R.id.tv_message)).setText(
                                getString(R.string.app_link_detected, getString(R.string.instagram))
                        );
                    } else {
                        // Strings nest two levels deep here: tap_the_more_icon is formatted with
                        // the_more_icon, and that result becomes the argument of
                        // download_instagram_tips_step_one.
                        setTipText(
                                requireContext(),
                                R.id.tv_message_one,
                                getString(R.string.download_instagram_tips_step_one, getString(R.string.tap_the_more_icon, getString(R.string.the_more_icon)))
                        );
                        // Step two reuses tap_the_more_icon but passes the_share_icon, so the same
                        // template names a different icon.
                        setTipText(
                                requireContext(),
                                R.id.tv_message_two,
                                getString(R.string.tap_the_more_icon, getString(R.string.the_share_icon))
                        );
                        setTipText(
                                requireContext(),
                                R.id.tv_message_three,
                                getString(R.string.tap_app_icon, getString(com.ironsource.adqualitysdk.sdk.R.string.app_name))
                        );
                        ((AppCompatTextView) requireView().findViewById(R.id.tv_message)).setText(
                                getString(R.string.app_link_detected, getString(R.string.instagram))
                        );
                    }
                    break;
                case 2: // Twitter
                    // Both Twitter variants share step one, formatted with the_share_icon, and the
                    // header uses R.string.x as the app name.
                    if (secondTabIndex == 0) {
                        setTipText(
                                requireContext(),
                                R.id.tv_message_one,
                                getString(R.string.download_twitter_tips_step_one, getString(R.string.the_share_icon))
                        );
                        setTipText(
                                requireContext(),
                                R.id.tv_message_two,
                                getString(R.string.download_tiktok_tips_step_three, getString(R.string.copy_link))
                        );
                        ((AppCompatTextView) requireView().findViewById(R.id.tv_message_three)).setText(
                                getString(R.string.download_tiktok_tips_step_four, getString(com.ironsource.adqualitysdk.sdk.R.string.app_name))
                        );

                        ((AppCompatTextView) requireView().findViewById(R.id.tv_message)).setText(
                                getString(R.string.app_link_detected, getString(R.string.x))
                        );
                    } else {
                        // Step one is identical to the copy-link variant; only steps two and three
                        // differ.
                        setTipText(
                                requireContext(),
                                R.id.tv_message_one,
                                getString(R.string.download_twitter_tips_step_one, getString(R.string.the_share_icon))
                        );
                        setTipText(
                                requireContext(),
                                R.id.tv_message_two,
                                getString(R.string.tap_the_more_icon, getString(R.string.the_more_icon))
                        );
                        setTipText(
                                requireContext(),
                                R.id.tv_message_three,
                                getString(R.string.tap_app_icon, getString(com.ironsource.adqualitysdk.sdk.R.string.app_name))
                        );
                        ((AppCompatTextView) requireView().findViewById(R.id.tv_message)).setText(
                                getString(R.string.app_link_detected, getString(R.string.x))
                        );
                    }
                    break;
                case 3: // TikTok
                    // Both TikTok variants start with download_tiktok_tips_step_two formatted with
                    // R.string.share.
                    if (secondTabIndex == 0) {
                        setTipText(
                                requireContext(),
                                R.id.tv_message_one,
                                getString(R.string.download_tiktok_tips_step_two, getString(R.string.share))
                        );
                        setTipText(
                                requireContext(),
                                R.id.tv_message_two,
                                getString(R.string.download_tiktok_tips_step_three, getString(R.string.copy_link))
                        );
                        ((AppCompatTextView) requireView().findViewById(R.id.tv_message_three)).setText(
                                getString(R.string.download_tiktok_tips_step_four, getString(com.ironsource.adqualitysdk.sdk.R.string.app_name))
                        );

                        ((AppCompatTextView) requireView().findViewById(R.id.tv_message)).setText(
                                getString(R.string.app_link_detected, getString(R.string.tiktok))
                        );
                    } else {
                        // The share variant switches steps two and three to the tap_the_more_icon
                        // and tap_app_icon templates.
                        setTipText(
                                requireContext(),
                                R.id.tv_message_one,
                                getString(R.string.download_tiktok_tips_step_two, getString(R.string.share))
                        );
                        setTipText(
                                requireContext(),
                                R.id.tv_message_two,
                                getString(R.string.tap_the_more_icon, getString(R.string.the_more_icon))
                        );
                        setTipText(
                                requireContext(),
                                R.id.tv_message_three,
                                getString(R.string.tap_app_icon, getString(com.ironsource.adqualitysdk.sdk.R.string.app_name))
                        );
                        ((AppCompatTextView) requireView().findViewById(R.id.tv_message)).setText(
                                getString(R.string.app_link_detected, getString(R.string.tiktok))
                        );
                    }
                    // Results outside 0 to 3 fall out of the switch without setting any text.
                    break;
            }
        }

    }

}
