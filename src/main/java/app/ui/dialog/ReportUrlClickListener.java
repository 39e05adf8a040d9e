/*
 * Turns a tap on the feedback text into a confirmation dialog for reporting the page URL, then
 * closes the tips dialog. BottomTipsDialogFragment.newArguments builds the arguments from the
 * title, message, cancel and feedback texts. The URL is added under "URL", where ReportUrlDialog
 * reads it.
 */
package app.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class ReportUrlClickListener implements View.OnClickListener {
    public final PlayVideoTipsDialog fragment;
    public final String url;

    public ReportUrlClickListener(PlayVideoTipsDialog playVideoTipsDialog, String str) {
        this.fragment = playVideoTipsDialog;
        this.url = str;
    }

    @Override
    public final void onClick(View view) {
        PlayVideoTipsDialog playVideoTipsDialog = this.fragment;
        Context requireContext = playVideoTipsDialog.requireContext();
        PlayVideoTipsDialog.ReportUrlDialog reportUrlDialog = new PlayVideoTipsDialog.ReportUrlDialog();
        Bundle newArguments = BottomTipsDialogFragment.newArguments(requireContext.getString(R.string.sure_to_report_url_title), requireContext.getString(R.string.sure_to_report_url_content), requireContext.getString(com.ironsource.adqualitysdk.sdk.R.string.cancel), requireContext.getString(R.string.feedback));
        // The URL is null when the tips dialog had no "url" argument, and ReportUrlDialog's empty
        // check then sends nothing.
        newArguments.putString("URL", this.url);
        reportUrlDialog.setArguments(newArguments);
        // The report dialog is shown before this dialog is dismissed, while getActivity still
        // returns the host.
        reportUrlDialog.showActivity(playVideoTipsDialog.getActivity(), "FeedbackConfirmDialogFragment");
        playVideoTipsDialog.dismiss();
    }
}
