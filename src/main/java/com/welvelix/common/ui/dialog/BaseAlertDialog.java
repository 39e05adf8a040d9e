package com.welvelix.common.ui.dialog;

import androidx.fragment.app.FragmentActivity;

/**
 * An alert dialog built by ThinkDialogFragment's Builder.
 */
public class BaseAlertDialog<HOST extends FragmentActivity> extends ThinkDialogFragment<HOST> {
}
