/*
 * Base dialog fragment that inflates the ad-load-failure layout and binds its close and retry
 * buttons to click handlers built around this fragment. When the dialog is dismissed, it reports
 * the retryPending flag to onDialogDismissed. Subclasses must supply onRetry and may override
 * onDialogDismissed; the view lifecycle methods are final, so those two hooks are the only
 * extension points.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.common.ui.dialog.CommonDialogFragment;

import app.download.ui.ClickDispatcher;
import app.download.ui.ClickHandler;

import wdownloader.webpage.picture.saver.video.downloader.R;

public abstract class AdLoadFailDialogFragment extends CommonDialogFragment {

    /**
     * Read once, at dismissal, and handed to onDialogDismissed. It starts false, so a dismissal
     * that never changed it reports false.
     */
    public boolean retryPending = false;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_ad_load_fail, container, false);
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        onDialogDismissed(retryPending);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Button closeButton = view.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new ClickHandler(this, 1));

        Button retryButton = view.findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(new ClickDispatcher(this, 1));
    }

    public void onDialogDismissed(boolean retry) {

    }

    public abstract void onRetry();
}
