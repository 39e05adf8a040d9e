/*
 * Contract for a screen view that a presenter drives: it shows progress, items, banners, errors,
 * dialogs and navigation, and exposes its context. Five members have defaults, so implementers may
 * skip them: the source type, extras, custom tag and default title, plus whatever MvpView
 * supplies.
 */
package app.contract;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import app.billing2.LicenseInfo;
import app.billing2.LicenseType;
import app.billing2.ProductListState;

import info.AccountInfo;
import info.Banner;

import ui.MvpView;

public interface BaseView extends MvpView {
    void clearInput();

    void navigateBack();

    /**
     * The list is a raw ArrayList, so nothing checks the element type when it is passed in.
     */
    void updateItems(ArrayList items, ProductListState state);
    
    Context getContext();

    void refreshContent();

    void hideEmptyMessage();

    void scrollToTop();

    /**
     * Views that do not override this report ANONYMOUS.
     */
    default LicenseType getSourceType() {
        return LicenseType.ANONYMOUS;
    }

    void showSheet(AccountInfo accountInfo);

    void hideProgress();

    void showBanner(Banner banner);

    void showErrorResId(@NonNull int stringId);

    void showEmptyState();
    
    void showToast(String message);
    
    void showError(String msg);
    
    void finishScreen();
    
    @Nullable
    default Bundle getExtras() {
        return null;
    }
    
    default String getCustomTag() {
        return null;
    }

    void showProgress();

    void showFilterOptions(LicenseInfo defaultInfo);

    void dismissKeyboard();
    
    @Nullable
    String getSceneTitle();

    /**
     * Returns the literal "default" unless overridden. It is separate from getSceneTitle, which
     * may return null.
     */
    default String getDefaultTitle() {
        return "default";
    }
    
    void showDialogWithText(
            int id,
            String title,
            String message
                           );
    
    void refreshView();
    
}
