/*
 * Builds the cast help screen: a styled title bar, three expandable answers, and a support email
 * line. Each answer's subtitle gets links for the chromecast_qa, firecast_qa and rokucast_qa
 * strings through CastUtils.setLinkSpans, with one TagRemoveClickListener per link. The email line
 * gets its own clickable span and a click listener on the whole view. openUrl launches a view
 * intent for a given address.
 */
package com.welvelix.thvideoplayer.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ads5.AdManager;

import app.capture.CastHelpLinkSpan;
import app.capture.CastUtils;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.ui.view.CastHelpExpandView;

import player.config.PlayerConfigHolder;

import app.log.Logger2;

import feedback.listener.ActionClickListener;
import feedback.listener.TagRemoveClickListener;

import app.ui.listeners.HelpSource;

import app.mvp.Presenter;

import app.download.ui.MultiActionClickListener5;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class CastHelpActivity extends BaseCastActivity<Presenter> {
    public static final Logger2 LOG = new Logger2("CastHelpActivity");
    public CastHelpExpandView firstExpandView;

    /**
     * Opens the URL with an ACTION_VIEW intent. skipNextAppOpenAd is reached only after a
     * successful launch; if no app handles the intent, the error is logged and nothing else
     * happens.
     */
    public final void openUrl(String url) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        try {
            startActivity(intent);
            AdManager.getInstance().getClass();
            AdManager.skipNextAppOpenAd();
        } catch (ActivityNotFoundException e) {
            String message = "无法打开网页: " + url;
            LOG.error(message, e);
        }
    }
    public CastHelpExpandView secondExpandView;
    public CastHelpExpandView thirdExpandView;
    public TextView emailView;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_cast_help);
        TitleBar titleBar = (TitleBar)this.findViewById(R.id.v_title_bar);
        // Despite its name, leftBackRes holds a colour, not a resource id; it tints both the title
        // text and the icons.
        int leftBackRes = this.getColor(R.color.th_video_player_text_common_color_first);
        int bottomLineColor = this.getColor(R.color.th_video_player_bg_color);
        TitleBar.Configure configure = titleBar.getConfigure();
        titleBar.titleBackgroundColor = bottomLineColor;
        titleBar.titleTextColor = leftBackRes;
        titleBar.iconTintColor = leftBackRes;
        configure.setTitleTextColorRes(R.color.th_video_player_text_common_color_first);
        configure.setTitleTypeface(Typeface.DEFAULT_BOLD);
        MultiActionClickListener5 clickListener = new MultiActionClickListener5(this, 4);
        configure.setBackButton(R.drawable.th_ic_vector_arrow_back, clickListener);
        titleBar.elevation = 0.0F;
        configure.apply();
        this.firstExpandView = this.findViewById(R.id.chev_1);
        this.secondExpandView = this.findViewById(R.id.chev_2);
        this.thirdExpandView = this.findViewById(R.id.chev_3);
        this.emailView = (TextView)this.findViewById(com.ironsource.adqualitysdk.sdk.R.id.email);
        String link = this.getString(R.string.chromecast_qa);
        String firecast = this.getString(R.string.firecast_qa);
        String rokucastQa = this.getString(R.string.rokucast_qa);
        int linkColor= this.getColor(R.color.browser_selected_color);
        int index = R.string.desc_playback_help_1;
        // All three subtitles get the same three links and link colour, and differ only in the
        // description string that is filled in.
        CastUtils.setLinkSpans(this, this.firstExpandView.getSubtitle(), index, link, firecast, rokucastQa, linkColor, new TagRemoveClickListener(this, link, 1), new TagRemoveClickListener(this, firecast, 1), new TagRemoveClickListener(this, rokucastQa, 1));
        CastUtils.setLinkSpans(this, this.secondExpandView.getSubtitle(), R.string.desc_playback_help_3, link, firecast, rokucastQa, linkColor, new TagRemoveClickListener(this, link, 1), new TagRemoveClickListener(this, firecast, 1), new TagRemoveClickListener(this, rokucastQa, 1));
        CastUtils.setLinkSpans(this, this.thirdExpandView.getSubtitle(), R.string.desc_playback_help_4, link, firecast, rokucastQa, linkColor, new TagRemoveClickListener(this, link, 1), new TagRemoveClickListener(this, firecast, 1), new TagRemoveClickListener(this, rokucastQa, 1));
        PlayerConfigHolder.configs.eventsTracker.getClass();
        String email = "help@support.example";
        // The email_qa string resource is used only when the literal is empty.
        if (!TextUtils.isEmpty("help@support.example")) {
            email = email;
        } else {
            email = this.getString(R.string.email_qa);
        }

        TextView emailView = this.emailView;
        int emailLinkColor = this.getColor(R.color.browser_selected_color);
        HelpSource helpSource = new HelpSource();
        String emailLink = this.getString(R.string.cast_help_email, email);
        // Precondition: the formatted cast_help_email text must contain the email verbatim, or
        // indexOf returns -1 and setSpan throws IndexOutOfBoundsException. For example, an email
        // starting at 15 with 20 characters gives a span from 15 to 35.
        int index1 = emailLink.indexOf(email);
        int emailMessage = email.length();
        int endIndex = index1 + emailMessage;
        SpannableString spannableString = new SpannableString(emailLink);
        // Flag 18 is SPAN_INCLUSIVE_INCLUSIVE, and only the email part of the line becomes a link.
        spannableString.setSpan(new CastHelpLinkSpan(helpSource, emailLinkColor), index1, endIndex, 18);
        emailView.setMovementMethod(LinkMovementMethod.getInstance());
        emailView.setText(spannableString);
        emailView.setHighlightColor(this.getColor(R.color.transparent));
        // Besides the link span, a tap anywhere on the view also goes to ActionClickListener.
        this.emailView.setOnClickListener(new ActionClickListener(this, 3));
    }
}
