package com.welvelix.common.ui.dialog;

import androidx.fragment.app.FragmentActivity;

/**
 * A dialog of the common screens; it builds on ThinkDialogFragment and its Builder.
 */
public class CommonDialogFragment<HOST extends FragmentActivity> extends ThinkDialogFragment<HOST> {
}
